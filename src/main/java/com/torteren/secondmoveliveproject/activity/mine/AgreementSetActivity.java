/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 协议设置; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 协议设置
 */
public class AgreementSetActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("协议设置", "", true);
    }

    @Override
    protected void initView() {
    }
}
