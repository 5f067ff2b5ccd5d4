/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 房间成员; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.videolive;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 房间成员列表
 */
public class RoomAdminAllListActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("房间成员", "", true);
    }

    @Override
    protected void initView() {
    }
}
