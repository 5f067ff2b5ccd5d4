/*
 * Shows a title-only screen titled 我的背包 through the base activity's layout and title hooks;
 * initView adds nothing.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.R;

/**
 * 我的背包
 */
public class MyBackpackActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("我的背包", "", true);
    }

    @Override
    protected void initView() {
    }
}
