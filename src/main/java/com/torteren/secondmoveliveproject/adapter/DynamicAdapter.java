/*
 * Binds feed entries into item_dynamic rows, showing avatar, name, sex icon, time, an optional
 * distance, the text, an image grid, the like state and the like and comment counts. Taps on the
 * avatar, like and share report the holder's current adapter position through OnclickDTDianZan, so
 * the page owns the data change and the notify. Taps on the row or the comment area open
 * DynamicDetailsActivity with the entry id. The static bindImages builds the nested image grid and
 * is shared with MyDynamicAdapter; its image taps open GPreviewBuilder on every image of that
 * entry.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.HotDynamicBean;
import com.torteren.secondmoveliveproject.lookimage.GPreviewBuilder;
import com.torteren.secondmoveliveproject.lookimage.bean.ImageViewInfo;
import com.torteren.secondmoveliveproject.utils.HelperGlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表（热门、附近）：头像进个人主页，点赞、分享回调给页面，点条目进动态详情
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> {

    /**
     * Used for inflating, loading images and starting activities; bindImages casts it to Activity
     * when an image is tapped, so it has to be an Activity context.
     */
    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 before refreshData is called; refreshData swaps in
     * the page's own list by reference and may set it to null.
     */
    private List<HotDynamicBean.DataBean> dataList = new ArrayList<>();
    /**
     * May stay null; each click handler checks it, and clicks then do nothing.
     */
    private OnclickDTDianZan onclickDTDianZan;

    public DynamicAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保留页面传进来的同一个列表，页面改了数据后 notify 即可
     */
    public void refreshData(List<HotDynamicBean.DataBean> list) {
        // Nothing is notified here either, so the caller must notify after this call as well.
        this.dataList = list;
    }

    public void setOnclickDZ(OnclickDTDianZan onclickDTDianZan) {
        this.onclickDTDianZan = onclickDTDianZan;
    }

    /**
     * Each callback receives the adapter position read at click time, which indexes the same list
     * the page passed to refreshData.
     */
    public interface OnclickDTDianZan {
        void OnclickDianZan(int pos);//点赞、取消点赞

        void OnclickIntentPetsonl(int pos);//去个人主页

        void OnclickShareWx(int pos);//分享
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The bean is captured for the detail click, so that listener uses the entry bound at this
        // time, not the current position.
        final HotDynamicBean.DataBean bean = dataList.get(position);
        // String concatenation turns a null value into the text "null" rather than passing null
        // on.
        HelperGlide.loadHead(context, "" + bean.getPic(), holder.iv_head);
        holder.tv_name.setText("" + bean.getNick());
        // Only 1 and 2 pick a sex icon; any other value, 0 included, shows the default icon.
        if (bean.getSex() == 1) {
            holder.iv_sex.setImageResource(R.drawable.man_icon);
        } else if (bean.getSex() == 2) {
            holder.iv_sex.setImageResource(R.drawable.girl_icon);
        } else {
            holder.iv_sex.setImageResource(R.drawable.sex_icon_moren);
        }
        holder.tv_time.setText("" + bean.getCreatetime());
        //附近动态才有距离
        if (TextUtils.isEmpty(bean.getJuli())) {
            // Visibility is set in both branches because holders are recycled, and a row without a
            // distance must not keep the previous row's label.
            holder.tv_juli.setVisibility(View.GONE);
        } else {
            holder.tv_juli.setVisibility(View.VISIBLE);
            holder.tv_juli.setText(bean.getJuli());
        }
        holder.tv_message.setText("" + bean.getMessage());
        // getImageList must not return null, since bindImages calls size() on it.
        bindImages(context, holder.recy_images, bean.getImageList());
        // Only dzstate 1 shows the red icon; every other value shows the grey one.
        holder.iv_dianzan.setImageResource(bean.getDzstate() == 1 ? R.drawable.guanzhu_icon_red : R.drawable.guanzhu_icon_huise);
        holder.tv_dianzanNum.setText("" + bean.getGivenum());
        holder.tv_pinglunNum.setText("" + bean.getCommentnum());

        // Listeners are set again on each bind so a recycled holder never keeps an old row's
        // handler; NO_POSITION is skipped because it occurs while a row is being removed or is not
        // yet laid out.
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickDTDianZan != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onclickDTDianZan.OnclickIntentPetsonl(holder.getAdapterPosition());
                }
            }
        });
        holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickDTDianZan != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onclickDTDianZan.OnclickDianZan(holder.getAdapterPosition());
                }
            }
        });
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickDTDianZan != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onclickDTDianZan.OnclickShareWx(holder.getAdapterPosition());
                }
            }
        });
        //点条目或评论进详情
        View.OnClickListener openDetails = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes out as a string under "dongtaiId"; a null id would be sent as
                // "null".
                context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", "" + bean.getId()));
            }
        };
        // The avatar, like and share views handle their own clicks, so tapping them does not also
        // open details.
        holder.itemView.setOnClickListener(openDetails);
        holder.ll_pinglun.setOnClickListener(openDetails);
    }

    @Override
    public int getItemCount() {
        // The null check is needed because refreshData accepts null.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 动态图片九宫格：3张及以上3列，1~2张2列；点图片看大图
     */
    static void bindImages(final Context context, RecyclerView recy_images, final List<String> imageList) {
        // Returns before any layout manager or adapter is set, so an empty list only hides the
        // grid.
        if (imageList.size() == 0) {
            recy_images.setVisibility(View.GONE);
            return;
        }
        recy_images.setVisibility(View.VISIBLE);
        // The grid does not scroll by itself, leaving scrolling to the outer list.
        recy_images.setNestedScrollingEnabled(false);
        // One or two images give 2 columns and three or more give 3, so 4 images lay out as a row
        // of 3 and a row of 1.
        recy_images.setLayoutManager(new GridLayoutManager(context, imageList.size() >= 3 ? 3 : 2));
        // A new adapter and layout manager are set on each bind because the holder may have shown
        // another entry before.
        recy_images.setAdapter(new BaseRVAdapter<String>(context, imageList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.image_look_show_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ImageView circle_image = holder.getView(R.id.circle_image);
                HelperGlide.loadImg(context, imageList.get(position), circle_image);
                circle_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview list is built at tap time from every URL of the entry, so
                        // the viewer can swipe through all of them.
                        List<ImageViewInfo> dataSource = new ArrayList<>();
                        for (String url : imageList) {
                            ImageViewInfo imageViewInfo = new ImageViewInfo();
                            imageViewInfo.setUrl(url);
                            dataSource.add(imageViewInfo);
                        }
                        // setCurrentIndex(position) opens the viewer on the tapped image.
                        GPreviewBuilder.from((Activity) context)
                                .setData(dataSource)
                                .setSingleFling(true)
                                .setSingleShowType(false)
                                .setCurrentIndex(position)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
            }
        });
    }

    /**
     * Views are looked up once when the holder is created and reused on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_time;
        TextView tv_juli;
        TextView tv_message;
        RecyclerView recy_images;
        View ll_dianzan;
        ImageView iv_dianzan;
        TextView tv_dianzanNum;
        View ll_pinglun;
        TextView tv_pinglunNum;
        View ll_share;

        ViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_juli = itemView.findViewById(R.id.tv_juli);
            tv_message = itemView.findViewById(R.id.tv_message);
            recy_images = itemView.findViewById(R.id.recy_images);
            ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
            iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
            tv_dianzanNum = itemView.findViewById(R.id.tv_dianzanNum);
            ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
            tv_pinglunNum = itemView.findViewById(R.id.tv_pinglunNum);
            ll_share = itemView.findViewById(R.id.ll_share);
        }
    }
}
