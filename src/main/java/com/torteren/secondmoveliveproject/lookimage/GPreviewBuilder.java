/*
 * Shows a list of images full screen in a dialog on a black background, one page per image, with a
 * text indicator near the top. Callers chain from, any setters and start. The setters only record
 * options. start builds the view tree, the pager adapter and the page listener afresh each time it
 * runs. The adapter and the indicator text both read this builder's list and options.
 */
package com.torteren.secondmoveliveproject.lookimage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.lookimage.bean.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：全屏黑底，左右滑动查看多张图片，顶部显示序号（“2/5”）或圆点。
 * 用法：GPreviewBuilder.from(activity).setData(list).setCurrentIndex(i).setType(Number).start()
 */
public class GPreviewBuilder {

    /**
     * Chooses how indicatorText renders the position. Dot is the default.
     */
    public enum IndicatorType {
        //圆点
        Dot,
        //数字 “当前/总数”
        Number
    }

    private final Activity activity;
    /**
     * setData copies the caller's elements into this list, so later changes to the caller's list
     * do not reach the preview.
     */
    private final List<IThumbViewInfo> data = new ArrayList<>();
    private int currentIndex;
    /**
     * When true, a tap on any image dismisses the dialog. When false, taps do nothing.
     */
    private boolean singleFling;        //点击图片关闭预览
    /**
     * Only consulted when exactly one image is shown. With false, the indicator is hidden in that
     * case.
     */
    private boolean singleShowType = true; //只有一张图时是否显示指示器
    private IndicatorType type = IndicatorType.Dot;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /**
     * Replaces earlier data rather than appending. Null leaves the list empty, and then start
     * shows nothing.
     */
    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        return this;
    }

    /**
     * No range check is done here; start clamps the index into the list.
     */
    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        this.singleFling = singleFling;
        return this;
    }

    public GPreviewBuilder setSingleShowType(boolean singleShowType) {
        this.singleShowType = singleShowType;
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        this.type = type;
        return this;
    }

    /**
     * 打开预览
     */
    public void start() {
        // Returns without showing anything when there is no activity, the activity is finishing,
        // or there are no images.
        if (activity == null || activity.isFinishing() || data.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.GPreviewDialogStyle);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        final ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.gpreview_pager);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView indicator = new TextView(activity);
        indicator.setId(R.id.gpreview_indicator);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        // Converts 40dp to pixels, truncating. At density 3 the indicator sits 120px below the
        // top.
        int top = (int) (40 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = top;
        root.addView(indicator, lp);
        // Hidden only for a single image with singleShowType false. With two or more images the
        // indicator always shows.
        if (data.size() == 1 && !singleShowType) {
            indicator.setVisibility(View.GONE);
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide.with(activity) ties the image load to the activity's lifecycle.
                Glide.with(activity).load(data.get(position).getUrl()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (singleFling) {
                            dialog.dismiss();
                        }
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are discarded, not reused, so coming back to a page builds a new view and
                // loads its image again.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText(indicatorText(position));
            }
        });
        // Clamps the starting page into range. With 5 images, 7 becomes 4 and -1 becomes 0.
        int index = Math.max(0, Math.min(currentIndex, data.size() - 1));
        pager.setCurrentItem(index, false);
        // The text is set directly because selecting page 0 on a freshly adapted pager is no
        // change and fires no onPageSelected.
        indicator.setText(indicatorText(index));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Stretches the dialog window to both screen edges so the black root fills it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    /**
     * With Number, the result is position + 1 over the size: position 1 of 5 gives "2/5".
     * Otherwise it returns one symbol per image, separated by spaces, with the filled one at
     * position: 3 images at position 1 give "○ ● ○".
     */
    private CharSequence indicatorText(int position) {
        if (type == IndicatorType.Number) {
            return (position + 1) + "/" + data.size();
        }
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) {
                dots.append(' ');
            }
            dots.append(i == position ? '●' : '○');
        }
        return dots.toString();
    }
}
