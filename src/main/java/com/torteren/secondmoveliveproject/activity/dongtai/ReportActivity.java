/*
 * Report screen that sets the activity_report layout and a title bar reading 举报; initView adds
 * nothing more.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 举报（动态、用户、房间），只有标题栏
 */
public class ReportActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {
        initTitle("举报", "", true);
    }

    @Override
    protected void initView() {

    }
}
