/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 我的团队; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 我的团队
 */
public class MyTeamActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("我的团队", "", true);
    }

    @Override
    protected void initView() {
    }
}
