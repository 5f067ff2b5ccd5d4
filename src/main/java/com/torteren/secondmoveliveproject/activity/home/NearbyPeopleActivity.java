/*
 * Screen built on the shared activity_title_only layout whose only set-up is a title bar reading
 * 附近的人; initView does nothing.
 */
package com.torteren.secondmoveliveproject.activity.home;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 附近的人
 */
public class NearbyPeopleActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("附近的人", "", true);
    }

    @Override
    protected void initView() {
    }
}
