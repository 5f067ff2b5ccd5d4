/*
 * Shows one category's rooms in a two-column grid, pages through them with load-more, and opens
 * the tapped room. initData reads the category id that getFragment stored in the arguments.
 * initView builds the grid and sends the first request. getRoomData posts the category, page
 * number, a fixed page size of 20 and type 1. pageno and roomList hold the paging state: page 1
 * replaces the list, later pages append to it, and check then switches between the grid and the
 * empty view.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.VoiceRoomMasterActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMinimalityEvent;
import com.torteren.secondmoveliveproject.bean.VideoLiveRoomDataBean;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.torteren.secondmoveliveproject.view.Round10ImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页房间分类的一页：该分类下的语音房间（分页），点击进入房间（自己的房间以房主身份进入）。
 */
public class RoomLiveTypeFragment extends BaseFragment {

    /**
     * getRoomData's onSuccess returns early when mRefreshLayout is null, and onError checks both
     * layouts for null before touching them.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView recy_videolive;
    StateLayout stateLayout;

    private BaseRVAdapter baseRVAdapter;
    /**
     * The adapter reads this list directly, so changes appear only after notifyDataSetChanged; it
     * is filled only by getRoomData.
     */
    private final List<VideoLiveRoomDataBean.DataBean> roomList = new ArrayList<>();
    /**
     * One-based page counter shared by load-more, retry and the request. It is raised before a
     * load-more request and lowered again if that page fails or comes back empty, so the next
     * load-more asks for the same page number.
     */
    private int pageno = 1;
    private String catId;

    /**
     * Stores the category id in the arguments bundle under catId, where initData reads it back.
     */
    public static Fragment getFragment(String catId) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        RoomLiveTypeFragment fragment = new RoomLiveTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_live_type;
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when there are no arguments or no catId entry, and that
        // value is still sent as catid.
        catId = getArguments() == null ? "" : getArguments().getString("catId", "");
    }

    @Override
    protected void initView() {
        // Two rooms per row.
        recy_videolive.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // 下拉刷新交给首页外层，这里只负责加载更多
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request; getRoomData steps it back on failure
                // or on an empty page.
                pageno++;
                getRoomData();
            }
        });
        // Each cell shows the room image, online count with the 人 suffix, city and room name; a
        // null city is shown as an empty string.
        baseRVAdapter = new BaseRVAdapter<VideoLiveRoomDataBean.DataBean>(getActivity(), roomList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.rect_video_live_item_layout;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                VideoLiveRoomDataBean.DataBean room = roomList.get(position);
                Round10ImageView iv_videoImage = holder.getView(R.id.iv_videoImage);
                TextView tv_CityName = holder.getTextView(R.id.tv_CityName);
                HelperGlide.loadImg(getActivity(), room.getRoomimg() + "", iv_videoImage);
                holder.getTextView(R.id.tv_PeoNum).setText(room.getOnlinenum() + "人");
                tv_CityName.setText(room.getShi() != null ? room.getShi() + "" : "");
                holder.getTextView(R.id.tv_VideoRoomName).setText(room.getRoomname() + "");
                holder.getView(R.id.rl_videoItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterRoom(roomList.get(position));
                    }
                });
            }
        };
        recy_videolive.setAdapter(baseRVAdapter);
        // Retry from the error or empty view starts again from page 1 and shows the loading view
        // until the response arrives.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                pageno = 1;
                stateLayout.showLoddingView();
                getRoomData();
            }

            @Override
            public void loginClick() {
            }
        });
        // First request for page 1, sent once the grid and adapter are in place.
        getRoomData();
    }

    /**
     * 与 VideoRoomLiveFragment 的语音分支相同：先关掉已开的房间，自己的房间进房主页，否则进观众页
     */
    private void enterRoom(VideoLiveRoomDataBean.DataBean room) {
        // Any open voice or video room screen, host or audience, is closed before a new room
        // screen starts.
        BaseAppLication.destoryActivity("VoiceAudienceRoom");
        BaseAppLication.destoryActivity("VoiceMasterRoom");
        BaseAppLication.destoryActivity("VideoAudienceRoom");
        BaseAppLication.destoryActivity("VideoMasterRoom");
        // Ownership is decided by comparing the stored logincode string with the room's
        // tengxuncode as text.
        String selfId = SharedPreferencesUtils.getString(getActivity(), "logincode", "");
        if (selfId.equals(room.getTengxuncode() + "")) {
            // The saved Save_Master_isOnline flag is reset to false before the host screen opens.
            SharedPreferencesUtils.saveBoolean(getActivity(), "Save_Master_isOnline", false);
            startActivity(new Intent(getActivity(), VoiceRoomMasterActivity.class)
                    .putExtra("userRoomId", room.getId() + "").putExtra("tengxunCode", room.getTengxuncode() + ""));
        } else {
            // The audience path first posts a RoomMinimalityEvent with closeRoomFloat false on the
            // default EventBus, then opens the audience screen with the same two extras as the
            // host path.
            RoomMinimalityEvent event = new RoomMinimalityEvent();
            event.setCloseRoomFloat(false);
            EventBus.getDefault().post(event);
            startActivity(new Intent(getActivity(), VoiceRoomNewAudienceActivity.class)
                    .putExtra("userRoomId", room.getId() + "").putExtra("tengxunCode", room.getTengxuncode() + ""));
        }
    }

    //该分类的语音房间
    private void getRoomData() {
        // The request carries an access token and a timestamp, and the category id is sent as
        // catid.
        EasyHttp.post(BaseNetWorkAllApi.APP_getRoomByCat)
                .params("catid", catId + "")
                .params("pageno", pageno + "")
                .params("pagesize", "20")
                .params("type", "1")
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("=====分类房间=onError==", e.getMessage() + "==");
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMore();
                        }
                        // Undoes the increment from onLoadMore so a retry asks for the same page.
                        // For example, a failure on page 3 leaves pageno at 2. Page 1 is never
                        // lowered.
                        if (pageno > 1) {
                            pageno--;
                        }
                        // The no-network view appears only when nothing has loaded yet; a failed
                        // later page leaves the existing grid on screen.
                        if (stateLayout != null && roomList.isEmpty()) {
                            stateLayout.setVisibility(View.VISIBLE);
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mRefreshLayout == null) {
                            return; // 视图已解绑
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                // Gson parses the whole body again to get the rooms. A missing
                                // data array becomes an empty list, so the branches below never
                                // see null.
                                List<VideoLiveRoomDataBean.DataBean> list = new Gson().fromJson(s, VideoLiveRoomDataBean.class).getData();
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                // Page 1 replaces the list even when the result is empty, which
                                // lets check show the empty view.
                                if (pageno == 1) {
                                    roomList.clear();
                                    roomList.addAll(list);
                                    mRefreshLayout.finishLoadMore();
                                } else if (list.isEmpty()) {
                                    pageno--;
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    roomList.addAll(list);
                                    mRefreshLayout.finishLoadMore();
                                }
                                baseRVAdapter.notifyDataSetChanged();
                                check();
                            } else {
                                // A non-zero code closes the spinner and toasts the server's msg;
                                // roomList is left as it was.
                                mRefreshLayout.finishLoadMore();
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs after each successful page: with no rooms the refresh container is hidden and the empty
     * view is shown, otherwise the grid is shown again.
     */
    private void check() {
        if (roomList.isEmpty()) {
            mRefreshLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.VISIBLE);
            stateLayout.showEmptyView();
        } else {
            stateLayout.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
