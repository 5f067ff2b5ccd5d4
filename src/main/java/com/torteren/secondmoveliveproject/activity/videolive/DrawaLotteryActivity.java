/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 抽奖; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.videolive;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 房间抽奖
 */
public class DrawaLotteryActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("抽奖", "", true);
    }

    @Override
    protected void initView() {
    }
}
