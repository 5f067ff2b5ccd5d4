/*
 * Shows the shared title-only layout with 视频直播间 passed to initTitle as its title; initView adds no
 * views or behaviour here.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.R;

/**
 * 视频房观众端
 */
public class VideoLiveRoomAudienceActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("视频直播间", "", true);
    }

    @Override
    protected void initView() {
    }
}
