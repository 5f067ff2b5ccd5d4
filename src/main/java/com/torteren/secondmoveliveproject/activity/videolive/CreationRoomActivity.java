/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 创建房间; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.videolive;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 创建房间
 */
public class CreationRoomActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("创建房间", "", true);
    }

    @Override
    protected void initView() {
    }
}
