/*
 * Shows the shared title-only layout with 我的语音房 passed to initTitle as its title; initView adds no
 * views or behaviour.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.R;

/**
 * 语音房主播端
 */
public class VoiceRoomMasterActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("我的语音房", "", true);
    }

    @Override
    protected void initView() {
    }
}
