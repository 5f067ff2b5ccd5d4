/*
 * Shows the shared title-only layout with 任务中心 passed to initTitle as its title; initView adds no
 * views or behaviour.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.R;

/**
 * 任务中心
 */
public class TaskCenterActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("任务中心", "", true);
    }

    @Override
    protected void initView() {
    }
}
