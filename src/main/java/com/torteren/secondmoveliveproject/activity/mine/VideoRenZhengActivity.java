/*
 * Shows the video verification screen by setting its layout and title, with no views, clicks or
 * requests of its own.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

//视频认证
public class VideoRenZhengActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_ren_zheng;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        initTitle("视频认证", "", true);
    }
}
