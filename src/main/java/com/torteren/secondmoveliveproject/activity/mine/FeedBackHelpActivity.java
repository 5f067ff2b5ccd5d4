/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 帮助与反馈; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 帮助与反馈
 */
public class FeedBackHelpActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("帮助与反馈", "", true);
    }

    @Override
    protected void initView() {
    }
}
