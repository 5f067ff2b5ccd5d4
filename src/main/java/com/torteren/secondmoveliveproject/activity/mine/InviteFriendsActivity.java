/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 邀请好友; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("邀请好友", "", true);
    }

    @Override
    protected void initView() {
    }
}
