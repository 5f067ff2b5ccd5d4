/*
 * Shows the shared title-only layout with 搜索 passed to initTitle as its title; initView adds no
 * views or behaviour.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.R;

/**
 * 搜索用户
 */
public class SearchUserInfoActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("搜索", "", true);
    }

    @Override
    protected void initView() {
    }
}
