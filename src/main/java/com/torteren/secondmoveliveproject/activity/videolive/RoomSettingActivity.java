/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 房间设置; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.videolive;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 房间设置
 */
public class RoomSettingActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("房间设置", "", true);
    }

    @Override
    protected void initView() {
    }
}
