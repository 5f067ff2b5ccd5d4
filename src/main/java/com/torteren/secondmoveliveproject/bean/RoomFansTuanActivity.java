/*
 * Screen with a title bar and nothing else: it uses the title-only layout, sets the fan-club title
 * in initData, and initView adds no views.
 */
package com.torteren.secondmoveliveproject.bean;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 房间粉丝团
 */
public class RoomFansTuanActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        initTitle("粉丝团", "", true);
    }

    @Override
    protected void initView() {
    }
}
