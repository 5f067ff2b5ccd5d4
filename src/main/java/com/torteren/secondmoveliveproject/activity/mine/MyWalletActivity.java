/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 我的钱包; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("我的钱包", "", true);
    }

    @Override
    protected void initView() {
    }
}
