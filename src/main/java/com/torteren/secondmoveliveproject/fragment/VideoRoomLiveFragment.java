/*
 * Shows one category of live rooms as a two-column grid, loaded from the server twenty at a time,
 * and opens the room the user taps. getFragment stores the category and the live type ("1" for
 * voice, anything else for video) as arguments. initData reads the category, and initView builds
 * the grid, the listeners and the adapter, then requests page one. getVideoLiveData sends the
 * current pageno; its callback replaces or extends the shared list, updates the adapter and lets
 * check switch between the grid and the empty view.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.VideoLiveRoomAudienceActivity;
import com.torteren.secondmoveliveproject.activity.VideoLiveRoomMasterActivity;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoRoomLiveFragment extends BaseFragment {
    private BaseRVAdapter baseRVAdapter;
    /**
     * The adapter is built on this same list, so it reads these entries directly; page one
     * replaces the contents and later pages are appended.
     */
    private List<VideoLiveRoomDataBean.DataBean> listBeansVideoRoom = new ArrayList<>();
    /**
     * 1-based page number sent to the server. It is set to 1 on refresh, raised on load-more, and
     * lowered again when that load fails.
     */
    private int pageno = 1;
    /**
     * Category id, read once in initData and sent as catid; the live type, by contrast, is read
     * from the arguments on every use.
     */
    String roomType;//类型
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recy_videolive_view)
    RecyclerView recy_videolive_view;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * The keys "RoomType" and "liveType" must match the keys read in initData, onClick and
     * getVideoLiveData, and those reads fall back to "1" (voice) when liveType is absent.
     */
    public static VideoRoomLiveFragment getFragment(String roomType, String liveTypes) {
        Bundle bundle = new Bundle();
        bundle.putString("RoomType", roomType);
        bundle.putString("liveType", liveTypes);
        VideoRoomLiveFragment contentFragment = new VideoRoomLiveFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_room_live;
    }

    @Override
    protected void initData() {
        // Needs arguments to be set, so the fragment should be created with getFragment; if none
        // are set, getArguments returns null and this line throws.
        roomType = getArguments().getString("RoomType");
    }

    @Override
    protected void initView() {
        // Two columns with vertical scrolling, so each room card fills one cell.
        recy_videolive_view.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        // Pulling down does not start a refresh, so the refresh listener below is not triggered by
        // a user pull; load-more stays enabled.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageno = 1;
                getVideoLiveData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // The page number is raised before the request goes out; a failed load gives it back.
                pageno++;
                getVideoLiveData();
                // Runs against the list as it is before the new page arrives; check runs again
                // after a page loads successfully.
                check();
            }
        });
        // Binds each entry of listBeansVideoRoom to a card. position indexes that same list, so
        // any change to the list must be followed by notifyDataSetChanged.
        baseRVAdapter =new BaseRVAdapter<VideoLiveRoomDataBean.DataBean>(getActivity(), listBeansVideoRoom) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.rect_video_live_item_layout;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Round10ImageView ivVideoImageShow = holder.getView(R.id.iv_videoImage);
                TextView tvPeoNum = holder.getTextView(R.id.tv_PeoNum);
                TextView tvRoomName = holder.getTextView(R.id.tv_VideoRoomName);
                TextView tvCityName = holder.getTextView(R.id.tv_CityName);
                // Appending "" turns a null field into the text "null" instead of throwing; the
                // city field uses a null check and shows blank text instead.
                HelperGlide.loadImg(getActivity(), listBeansVideoRoom.get(position).getRoomimg() + "", ivVideoImageShow);
                // The online count followed by 人, so 35 shows as "35人".
                tvPeoNum.setText(listBeansVideoRoom.get(position).getOnlinenum() + "人");
                if (listBeansVideoRoom.get(position).getShi() != null) {
                    tvCityName.setText(listBeansVideoRoom.get(position).getShi() + "");
                } else {
                    tvCityName.setText("");
                }
                tvRoomName.setText(listBeansVideoRoom.get(position).getRoomname() + "");
                holder.getView(R.id.rl_videoItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All four room-screen tags are passed to destoryActivity before a new
                        // room screen is started.
                        BaseAppLication.destoryActivity("VoiceAudienceRoom");
                        BaseAppLication.destoryActivity("VoiceMasterRoom");
                        BaseAppLication.destoryActivity("VideoAudienceRoom");
                        BaseAppLication.destoryActivity("VideoMasterRoom");
                        // The saved "logincode" (an empty string if absent) is compared with the
                        // room's tengxuncode: a match opens the host screen, anything else the
                        // audience screen.
                        String userSelfId = SharedPreferencesUtils.getString(getActivity(), "logincode", "");//当前用户Id
                        // A liveType of "1" opens the voice screens and any other value the video
                        // screens; every branch passes the same two extras, userRoomId and
                        // tengxunCode.
                        if (getArguments().getString("liveType", "1").equals("1")) {//语音
                            if (userSelfId.equals(listBeansVideoRoom.get(position).getTengxuncode() + "")) {
                                // On the owner path, Save_Master_isOnline is set to false before
                                // the host screen starts.
                                SharedPreferencesUtils.saveBoolean(getActivity(), "Save_Master_isOnline", false);
                                startActivity(new Intent(getActivity(), VoiceRoomMasterActivity.class)
                                        .putExtra("userRoomId", listBeansVideoRoom.get(position).getId() + "").putExtra("tengxunCode", listBeansVideoRoom.get(position).getTengxuncode() + ""));
                            } else {
                                // On the audience path, an event with closeRoomFloat false is
                                // posted on the default EventBus before the audience screen
                                // starts.
                                RoomMinimalityEvent roomMinimalityEvent = new RoomMinimalityEvent();
                                roomMinimalityEvent.setCloseRoomFloat(false);
                                EventBus.getDefault().post(roomMinimalityEvent);
                                startActivity(new Intent(getActivity(), VoiceRoomNewAudienceActivity.class)
                                        .putExtra("userRoomId", listBeansVideoRoom.get(position).getId() + "").putExtra("tengxunCode", listBeansVideoRoom.get(position).getTengxuncode() + ""));
                            }
                        } else {
                            if (userSelfId.equals(listBeansVideoRoom.get(position).getTengxuncode() + "")) {
                                SharedPreferencesUtils.saveBoolean(getActivity(), "Save_Master_isOnline", false);
                                startActivity(new Intent(getActivity(), VideoLiveRoomMasterActivity.class)
                                        .putExtra("userRoomId", listBeansVideoRoom.get(position).getId() + "").putExtra("tengxunCode", listBeansVideoRoom.get(position).getTengxuncode() + ""));
                            } else {
                                RoomMinimalityEvent roomMinimalityEvent = new RoomMinimalityEvent();
                                roomMinimalityEvent.setCloseRoomFloat(false);
                                EventBus.getDefault().post(roomMinimalityEvent);
                                startActivity(new Intent(getActivity(), VideoLiveRoomAudienceActivity.class)
                                        .putExtra("userRoomId", listBeansVideoRoom.get(position).getId() + "").putExtra("tengxunCode", listBeansVideoRoom.get(position).getTengxuncode() + ""));
                            }
                        }
                    }
                });
            }
        };
        recy_videolive_view.setAdapter(baseRVAdapter);
        // The first load, for page 1, runs after the adapter is attached, so the callback's
        // notifyDataSetChanged reaches the grid.
        getVideoLiveData();
    }

    //视频直播房间数据
    private void getVideoLiveData() {
        // Sends catid, pageno, a pagesize of 20 and type (liveType, default "1") with token and
        // timestamp. The callbacks read the pageno field when the answer arrives, so if a refresh
        // or load-more changes pageno before an earlier answer comes back, that answer takes the
        // branch for the new value.
        EasyHttp.post(BaseNetWorkAllApi.APP_getRoomByCat)
                .params("catid", roomType + "")
                .params("pageno", pageno + "")
                .params("pagesize", 20 + "")
                .params("type", getArguments().getString("liveType", "1"))
                .accessToken(true)//请求需要携带token
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====直播房间=onError==", e.getMessage() + "==");
                        // A failure on page 1 only ends the refresh. A failure on a later page
                        // gives its number back: a failed page 3 leaves pageno at 2, so the next
                        // load-more asks for page 3 again.
                        if (pageno == 1) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(true);
                            }
                        } else {
                            pageno--;
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        if (stateLayout != null) {
                            // Every error, on any page, shows the no-network view, and the list
                            // keeps the entries it already holds.
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("====直播房间=Center==", roomType + "===" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A code of 0 means success and any other value takes the branch
                            // below; a body without "code" throws JSONException and goes to the
                            // catch.
                            int coode = jsonObject.getInt("code");
                            if (coode == 0) {
                                // The whole body is parsed again, this time with Gson into the
                                // bean. data must be present, because a null list makes the addAll
                                // or size call below throw NullPointerException.
                                VideoLiveRoomDataBean videoLiveRoomDataBean = new Gson().fromJson(s, VideoLiveRoomDataBean.class);
                                List<VideoLiveRoomDataBean.DataBean> list = videoLiveRoomDataBean.getData();
                                // Page 1 replaces the list, so after a refresh 20 old rooms give
                                // way to the 20 new ones; later pages are appended to the end.
                                if (pageno == 1) {
                                    listBeansVideoRoom.clear();
                                    listBeansVideoRoom.addAll(list);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);
                                    }
                                } else {
                                    // An empty later page marks the end of the list, so load-more
                                    // stops asking for more; pageno keeps the number of that empty
                                    // page.
                                    if (list.size() == 0) {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    listBeansVideoRoom.addAll(list);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                                // The adapter is notified first, and check then uses its item
                                // count to decide between the grid and the empty view.
                                baseRVAdapter.notifyDataSetChanged();
                                check();
                            } else {
                                // A non-zero code still stops the spinner, then shows the server's
                                // "msg" text; a body missing "msg" throws JSONException, is caught
                                // and printed, and the spinners stop there too.
                                if (pageno == 1) {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);
                                    }
                                } else {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON ends both the refresh and the
                            // load-more, with the refresh marked as failed, and leaves the list
                            // unchanged.
                            e.printStackTrace();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    private void check() {
        // With no items, the refresh layout is hidden and the empty view shown; with items, the
        // reverse. A hidden refresh layout cannot be pulled, so load-more cannot start from the
        // empty state.
        if (baseRVAdapter.getItemCount() == 0) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.GONE);
            }
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            // Views are null-checked as in the empty branch: a page can answer after they were unbound.
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
