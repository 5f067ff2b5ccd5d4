/*
 * Lets the user write a post of up to 200 characters, attach up to six images and upload it as one
 * multipart request. The image grid is backed by selectList, whose last entry is always an empty
 * LocalMedia that acts as the add-image tile. Picker results come back through onActivityResult,
 * which inserts the new images ahead of that tile. The grid, the result handler and sendDongtai
 * all skip the last entry for this reason. Tapping the title bar's right action checks the text
 * and then calls sendDongtai, which closes the screen when the server returns code 0.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.lookimage.GPreviewBuilder;
import com.torteren.secondmoveliveproject.lookimage.bean.ImageViewInfo;
import com.torteren.secondmoveliveproject.utils.ActivityUiUtil;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.NewGlideEngine;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.torteren.secondmoveliveproject.utils.selectPhoto.GlideEngine;
import com.selector.picture.lib.PictureSelector;
import com.selector.picture.lib.entity.LocalMedia;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseDynamicActivity extends BaseNewActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recy_imageView)
    RecyclerView recy_imageView;
    @BindView(R.id.tv_textNum)
    TextView tv_textNum;
    @BindView(R.id.edit_commit)
    EditText edit_commit;

    /**
     * Picked images followed by one trailing placeholder; every loop here stops at size() - 1 so
     * the placeholder is never shown as a photo or uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private BaseRVAdapter baseRVAdapter;
    /**
     * Paths from the latest picker result, replaced on each result and read only inside
     * onActivityResult.
     */
    private List<String> mCurrentSelectedPath = new ArrayList<>();


    @Override
    protected void initData() {
        tv_title.setText("发布动态");
        // The text is trimmed before it is measured, so leading or trailing spaces do not count
        // toward the counter.
        edit_commit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String contents = editable.toString().trim();
                int len = contents.length();
                // The toast fires only when the trimmed length is exactly 200, not above it.
                if (len == 200) {
                    ToastshowUtils.showToastSafe("最多输入200字");
                }
                tv_textNum.setText(len + "/200");
            }
        });
    }

    @Override
    protected void initView() {
        // Starts the list with just the placeholder tile, so a fresh screen shows a single add
        // button.
        selectList.clear();
        LocalMedia localMedia = new LocalMedia();
        selectList.add(localMedia);
        recy_imageView.setLayoutManager(new GridLayoutManager(this, 3));
        // Binds each cell against the shared selectList, so picker results, removals and uploads
        // all see the same list.
        baseRVAdapter = new BaseRVAdapter<LocalMedia>(ReleaseDynamicActivity.this, selectList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_pic_layoutimage;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                ImageView iv_image = holder.getImageView(R.id.iv_image);
                ImageView iv_remove = holder.getImageView(R.id.iv_remove);
                RelativeLayout rl_all = holder.getView(R.id.rl_all);

                // The last cell is the placeholder, so it gets the add icon and no remove button;
                // other cells load their file path with a corner radius of 10.
                if (position == selectList.size() - 1) {
                    iv_remove.setVisibility(View.GONE);
                    iv_image.setImageResource(R.drawable.haoyou_dongtai_addimage);
                } else {
                    iv_remove.setVisibility(View.VISIBLE);
                    HelperGlide.loadRound(ReleaseDynamicActivity.this, selectList.get(position).getPath(), iv_image, 10);
                }
                // Index 6 can only be the placeholder once six images are present (size 7), so
                // hiding it caps the grid at six photos.
                if (position == 6) {
                    iv_image.setVisibility(View.GONE);
                } else {
                    iv_image.setVisibility(View.VISIBLE);
                }
                // The listener captures the position from bind time; notifyDataSetChanged rebinds
                // every cell, so the remaining cells get fresh indexes after a removal.
                iv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectList.size() <= 0) {
                            return;
                        }
                        // Only the placeholder tile opens the picker, and only if
                        // requestPermission() returns true. maxSelectable(7 - size) leaves room
                        // for six photos: with only the placeholder it allows 6, with three photos
                        // it allows 3.
                        if (position == selectList.size() - 1) {
                            if (requestPermission()){
                                Matisse.from(ReleaseDynamicActivity.this)
                                        .choose(MimeType.ofImage(), false)
                                        .countable(true)
                                        .capture(true)
                                        .theme(R.style.Matisse_Dracula)
                                        .captureStrategy(
                                                new CaptureStrategy(true, "com.kxr.fri.provider"))
                                        .maxSelectable(7 - selectList.size()) // 设置最多可选择数
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new NewGlideEngine())
                                        .showSingleMediaType(true)
                                        .originalEnable(true)
                                        .maxOriginalSize(1)
                                        .autoHideToolbarOnSingleTap(true)
                                        .forResult(188);
                            }
                        } else {
                            // Builds the preview list from the real photos only, so the tapped
                            // position maps directly onto the preview index.
                            List<ImageViewInfo> urls = new ArrayList<>();
                            urls.clear();
                            for (int i = 0; i < (selectList.size() - 1); i++) {
                                ImageViewInfo info = new ImageViewInfo();
                                info.setUrl(selectList.get(i).getPath() + "");
                                urls.add(info);
                            }
                            GPreviewBuilder.from(ReleaseDynamicActivity.this)
                                    .setData(urls)
                                    .setSingleFling(true)
                                    .setSingleShowType(false)
                                    .setCurrentIndex(position)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();

                        }
                    }
                });
            }
        };
        recy_imageView.setAdapter(baseRVAdapter);
    }

    @OnClick(R.id.rl_back)
    public void rl_back() {
        finish();
    }

    /**
     * Opens an alternative gallery picker that allows several images, at most max(0, 7 - size).
     * The result goes to request code 188, the same code that onActivityResult handles.
     */
    private void commonAction(int mSelectMode) {

        PictureSelector.create(ReleaseDynamicActivity.this)
                .openGallery(mSelectMode)
                .theme(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(Math.max(0, 7 - selectList.size()))
                .minSelectNum(1)// 最少选择张数
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isGif(true)
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(0, 0)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent arrives when the picker is closed without a selection, so the list is left
        // as it was.
        if (data == null) {
            return;
        }
        if (requestCode == 188) {
            // Each path is wrapped in a new LocalMedia that holds only its path, which is all the
            // grid and the upload use.
            mCurrentSelectedPath = Matisse.obtainPathResult(data);
            List<LocalMedia> localMediaList = new ArrayList<>();
            for (String path : mCurrentSelectedPath) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                localMediaList.add(localMedia);
                Log.e("=====path==", path + "==");
            }
            // 选择的图片在加上之前已经有的
            for (int i = 0; i < selectList.size(); i++) {
                // Appending the old list, placeholder included, after the new picks keeps the
                // placeholder last. For example, [A, placeholder] plus picks [B, C] becomes [B, C,
                // A, placeholder].
                localMediaList.add(selectList.get(i));
            }
            // The list is cleared and refilled in place rather than replaced, because the adapter
            // holds this same list instance.
            selectList.clear();
            selectList.addAll(localMediaList);
            baseRVAdapter.notifyDataSetChanged();
        }

    }

    @OnClick(R.id.rl_right)
    public void rl_right() {
        // Returns early when isFastClick() reports false, so repeated taps do not send several
        // requests.
        if (!ActivityUiUtil.isFastClick()) {
            return;
        }
        // Checks the raw, untrimmed text, so only a field of length zero is rejected here.
        if (TextUtils.isEmpty(edit_commit.getText().toString())) {
            ToastshowUtils.showToastSafe("请填写发布内容");
            return;
        }
        /**
         * 网络请求发布动态
         */
        sendDongtai();
    }

    //发布动态
    private void sendDongtai() {
        HttpParams params = new HttpParams();
        UIProgressResponseCallBack progressCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Converts bytes sent into a whole percentage that is only logged; for example,
                // 50000 of 200000 bytes gives 25.
                int percent = (int) (bytesRead * 100 / contentLength);
                Log.e("====IMage=jsonObject==", percent + "==");
            }
        };
        // Coordinates are sent only when present and not the literal text "null"; city is always
        // sent empty.
        if (userDataBean.getLon() != null && !userDataBean.getLon().equals("null")) {
            params.put("lon", "" + userDataBean.getLon());
        }
        if (userDataBean.getLat() != null && !userDataBean.getLat().equals("null")) {
            params.put("lat", "" + userDataBean.getLat());
        }
        params.put("city", "");
        params.put("message", edit_commit.getText().toString());
        // Each real photo is added as another part under the same "image" key, with its file name
        // and the shared progress callback; the placeholder is skipped.
        for (int i = 0; i < selectList.size() - 1; i++) {
            params.put("image", new File(selectList.get(i).getPath()), new File(selectList.get(i).getPath()).getName(), progressCallBack);
        }

        // The loading dialog shown here is hidden in both onError and onSuccess.
        showLoading("正在发布...");

        // Posts with the access token and timestamp options turned on; the reply arrives as a raw
        // string and is parsed by hand.
        EasyHttp.post(BaseNetWorkAllApi.APP_addDongtai)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====发布动态onError==", "==" + e.getMessage());
                        ToastshowUtils.showToastSafe("发布失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("====发布动态onSuccess==", "==" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Code 0 closes the screen. The server's msg is shown as a toast for
                            // any code, but if parsing fails the exception is only printed and the
                            // screen stays open.
                            if (jsonObject.getInt("code") == 0) {
                                finish();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Layout resource handed to BaseNewActivity for this screen.
        return R.layout.activity_release_dynamic;
    }
}
