/*
 * Hosts the video live room list for the middle tab: the layout supplies a container, and initView
 * places one VideoRoomLiveFragment in it, asking for all categories and video rooms through the
 * two constants.
 */
package com.torteren.secondmoveliveproject.fragment;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseFragment;

/**
 * 中间的"直播"页：标题栏下放一个视频直播房间列表（VideoRoomLiveFragment，全部分类，视频房间）。
 */
public class HomeLiveFragment extends BaseFragment {

    /** 房间分类 "0" = 全部分类 */
    static final String ALL_CATEGORIES = "0";
    /** 直播类型 "2" = 视频直播（"1" 为语音） */
    static final String LIVE_TYPE_VIDEO = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_live;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The child fragment manager restores its fragments when the view is recreated, so the
        // list is added only while the container is empty; otherwise two lists would stack.
        if (getChildFragmentManager().findFragmentById(R.id.fl_live_rooms) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_live_rooms, VideoRoomLiveFragment.getFragment(ALL_CATEGORIES, LIVE_TYPE_VIDEO))
                    .commit();
        }
    }
}
