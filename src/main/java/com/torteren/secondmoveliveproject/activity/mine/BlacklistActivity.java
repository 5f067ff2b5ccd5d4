/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 黑名单; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 黑名单
 */
public class BlacklistActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("黑名单", "", true);
    }

    @Override
    protected void initView() {
    }
}
