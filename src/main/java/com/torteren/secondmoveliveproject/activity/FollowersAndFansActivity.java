/*
 * Shows a title-only screen whose title depends on the isFollowerOrFans extra.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.R;

/**
 * 关注 / 粉丝列表（extra isFollowerOrFans：Follower 关注，Fans 粉丝）
 */
public class FollowersAndFansActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("isFollowerOrFans");
        // Only the exact string "Fans" selects 粉丝; a missing extra (null) or any other value, such
        // as "Follower", gives 关注.
        initTitle("Fans".equals(type) ? "粉丝" : "关注", "", true);
    }

    @Override
    protected void initView() {
    }
}
