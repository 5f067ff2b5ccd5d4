/*
 * Drives a home screen tab. On view setup it starts a single city location fix and fires separate
 * POST requests for the banner, the notice marquee, a paged list of nearby users, the featured
 * room status and the room categories. Each reply with code 0 fills its own list field and redraws
 * its own widget. Pull-to-refresh resets the nearby page to 1 and reloads the banner, notices and
 * nearby users, while load-more asks for the next page. The category reply builds a ViewPager of
 * child fragments with a matching tab strip, and a tap on the featured room refetches its status
 * before entering it, directly or after a server password check.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.SearchUserInfoActivity;
import com.torteren.secondmoveliveproject.activity.VideoOnlineMatchingActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomMasterActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivity;
import com.torteren.secondmoveliveproject.activity.home.NearbyPeopleActivity;
import com.torteren.secondmoveliveproject.activity.message.SystemMessageActivity;
import com.torteren.secondmoveliveproject.activity.videolive.CreationRoomActivity;
import com.torteren.secondmoveliveproject.adapter.BottomHomeOneAdapter;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.HomeBannerBean;
import com.torteren.secondmoveliveproject.bean.HomeVoiceRoomBean;
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean;
import com.torteren.secondmoveliveproject.bean.RoomTypeDataBean;
import com.torteren.secondmoveliveproject.bean.SystemNoticeBean;
import com.torteren.secondmoveliveproject.magicindicator.MagicIndicator;
import com.torteren.secondmoveliveproject.magicindicator.buildins.UIUtil;
import com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torteren.secondmoveliveproject.utils.ActivityUiUtil;
import com.torteren.secondmoveliveproject.utils.FilletTransformation;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.torteren.secondmoveliveproject.view.Round10ImageView;
import com.torteren.secondmoveliveproject.view.ScaleTransitionPagerTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpHeaders;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.qcloudnew.tim.uikit.dialog.CheckUpDialog;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用vierpage + 多fragment
 */
public class HomePageOneFragment extends BaseFragment {

    /**
     * Tab strip for the category pager; its navigator is built in homeTabViewPage and it is fed
     * scroll events by a page change listener there.
     */
    @BindView(R.id.magic_tab)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager_home_tab)
    ViewPager viewpager_home_tab;
    /**
     * Created only when a category reply arrives; setFragment adds one child fragment per category
     * to it, so it is null until then.
     */
    BottomHomeOneAdapter mAdapter;

    /**
     * Three-column grid whose adapter, set up in initView, hides the left spacer only on the first
     * cell.
     */
    @BindView(R.id.recy_video_live)
    RecyclerView recy_video_live;

    @BindView(R.id.xBanner)
    XBanner xBanner;

    /**
     * Vertical list of nearby users, drawn by baseRVAdapterFans from dataBeanListFans.
     */
    @BindView(R.id.recy_viewFans)
    RecyclerView recy_viewFans;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    /**
     * Filled by the location callback with gpsCity, on success and on failure alike.
     */
    @BindView(R.id.tv_address)
    TextView tv_address;//用户位置
    /**
     * Made visible or hidden by getVideoLiveData depending on whether the featured room reports
     * status 2.
     */
    @BindView(R.id.tv_isOnline)
    TextView tv_isOnline;//是否有主播直播

    /**
     * 公共组件
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Navigator behind magicIndicator; setFragment calls notifyDataSetChanged on it after the
     * fragments are added, so the tab count follows roomTypedataBeanList.size().
     */
    CommonNavigator mNavigator;
    private BaseRVAdapter baseRVAdapterFans;

    /**
     * One-based page of the nearby list. Refresh resets it to 1, load-more raises it before the
     * request, and a failed request steps it back, so page 3 failing leaves it at 2 and the next
     * load-more asks for 3 again.
     */
    private int fansPage = 1;
    /**
     * Replaced in place on each banner reply with code 0; the banner loader indexes into it by
     * position, so it must hold the same items passed to setData.
     */
    private List<HomeBannerBean.DataBean> bannerBeanList = new ArrayList<>();
    /**
     * Category list whose order fixes both the tab order and the child fragment order.
     */
    private List<RoomTypeDataBean.DataBean.ListBean> roomTypedataBeanList = new ArrayList<>();
    /**
     * Handed to baseRVAdapterFans at creation and changed in place by getNearbyData before
     * notifyDataSetChanged, so it is cleared and refilled rather than reassigned.
     */
    private List<NearbyPeopleBean.DataBean> dataBeanListFans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page_one;
    }

    /**
     * The order matters. getNearbyData's reply calls notifyDataSetChanged on baseRVAdapterFans,
     * which is created further down in this method, so that assignment must stay inside initView.
     */
    @Override
    protected void initView() {
        // Starts the location client; its callback later updates tv_address and uploads the
        // position.
        initLocation();
        //视频直播
        recy_video_live.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        List<String> stringList = new ArrayList<>();
        // Backed by a local list that this fragment never adds to.
        BaseRVAdapter rvAdapter = new BaseRVAdapter(getActivity(), stringList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_recy_video_live_item;
            }

            @Override
            public void onBind(BaseViewHolder baseViewHolder, int position) {
                // Only position 0 hides the spacer; position 3, which starts the second row of the
                // grid, still shows it.
                if (position == 0) {
                    baseViewHolder.getView(R.id.view_left).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.view_left).setVisibility(View.VISIBLE);
                }

                baseViewHolder.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        };
        recy_video_live.setAdapter(rvAdapter);

        // These requests run independently, and their replies may arrive in any order; each one
        // touches only its own list and widget.
        getBannerData();
        getGongGaoData();
        getNearbyData(); //附近人列表
        getVideoLiveData(false);
        getRoomTypeData(); //房间分类标签

        // The loading view stays until the nearby reply calls check, which shows the empty view or
        // hides the layout, or until a nearby error shows the no-network view.
        stateLayout.showLoddingView();

        // A refresh reloads banner, notices and nearby page 1 only; room categories and the
        // featured room are not requested again.
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Drops the current banner child views before the banner reply calls setData
                // again.
                xBanner.removeAllViews();
                fansPage = 1;
                getBannerData();
                getGongGaoData();
                getNearbyData();

                // Closes the refresh indicator at once instead of waiting for the three replies.
                smartrefreshlayout.finishRefresh(true);
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onError in getNearbyData lowers it again
                // if the request fails.
                fansPage++;
                getNearbyData();
                // Runs on the list as it is before the new page arrives; the reply calls check
                // again afterwards.
                check(); // 检测状态
            }
        });

        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // The retry button of the state view only switches it back to the loading view.
                stateLayout.showLoddingView();
            }

            @Override
            public void loginClick() {

            }
        });

        //附近的人
        recy_viewFans.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Each bind reads the row's bean again from dataBeanListFans by position, so the list must
        // not change between notifyDataSetChanged and drawing.
        baseRVAdapterFans = new BaseRVAdapter(getActivity(), dataBeanListFans) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_new_neardy_item_layout;
            }

            @Override
            public void onBind(BaseViewHolder baseViewHolder, int position) {
                Round10ImageView head_image_fujin = baseViewHolder.getView(R.id.head_image_fujin);
                TextView tv_name = baseViewHolder.getTextView(R.id.tv_name_fj);
                ImageView iv_sexFJ = baseViewHolder.getImageView(R.id.iv_sexFJ);
                ImageView iv_guizu = baseViewHolder.getImageView(R.id.iv_guizu);
                TextView view_isOnline = baseViewHolder.getTextView(R.id.view_isOnline);
                TextView tv_onlineText = baseViewHolder.getTextView(R.id.tv_onlineText);
                TextView tv_Xinxi_age = baseViewHolder.getTextView(R.id.tv_Xinxi_age);
                TextView tv_Xinxi_ziye = baseViewHolder.getTextView(R.id.tv_Xinxi_ziye);
                TextView tv_Xinxi_shouru = baseViewHolder.getTextView(R.id.tv_Xinxi_shouru);
                TextView tv_qianming = baseViewHolder.getTextView(R.id.tv_qianming);

                //头像
                HelperGlide.loadImg(getActivity(), dataBeanListFans.get(position).getUsericon() + "", head_image_fujin);
                // String concatenation turns a null nick into the text "null" rather than
                // throwing.
                tv_name.setText(dataBeanListFans.get(position).getUsernick() + "");

                // Sex value 1 and value 2 get their own icons; 0, negatives or any other number
                // fall through to the default icon.
                if (dataBeanListFans.get(position).getUsersex() == 1) {
                    iv_sexFJ.setImageResource(R.drawable.man_icon);
                } else if (dataBeanListFans.get(position).getUsersex() == 2) {
                    iv_sexFJ.setImageResource(R.drawable.girl_icon);
                } else {
                    iv_sexFJ.setImageResource(R.drawable.sex_icon_moren);
                }
                //实名认证
                if (dataBeanListFans.get(position).getStatus() == 1) {
                    // The badge shows only when status is 1; every other value hides it, so
                    // recycled rows are reset both ways.
                    baseViewHolder.getImageView(R.id.iv_shimingRZ).setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder.getImageView(R.id.iv_shimingRZ).setVisibility(View.GONE);
                }
                // Values 0 and 1 use the same background and differ only in text; 2 uses a second
                // drawable. Any other value sets neither text nor background, so the row keeps
                // what it had.
                if (dataBeanListFans.get(position).getOnlinestatus() == 0) {//1在线 0直播中 2不在线
                    tv_onlineText.setText("直播中");
                    view_isOnline.setBackground(getResources().getDrawable(R.drawable.online_zaixian_ztbg));
                } else if (dataBeanListFans.get(position).getOnlinestatus() == 1) {
                    tv_onlineText.setText("在线");
                    view_isOnline.setBackground(getResources().getDrawable(R.drawable.online_zaixian_ztbg));
                } else if (dataBeanListFans.get(position).getOnlinestatus() == 2) {
                    tv_onlineText.setText("不在线");
                    view_isOnline.setBackground(getResources().getDrawable(R.drawable.online_buzaixian_bg));
                }
                //等级
                HelperGlide.loadNoErrorImage(getActivity(), dataBeanListFans.get(position).getMedal() + "", iv_guizu);
                //年龄
                tv_Xinxi_age.setText("  " + dataBeanListFans.get(position).getAge() + "岁");
                //职业
                if (dataBeanListFans.get(position).getZhiyename() != null && !dataBeanListFans.get(position).getZhiyename().equals("")) {
                    // Set only when the name is non-null and non-empty; otherwise the text is left
                    // as it was, which is the layout default or the value from the row this view
                    // last showed.
                    tv_Xinxi_ziye.setText(" | " + dataBeanListFans.get(position).getZhiyename());
                }
                if (dataBeanListFans.get(position).getNianshouru() != null && !dataBeanListFans.get(position).getNianshouru().equals("")) {
                    // Same rule as the profession text: null or empty income leaves the view
                    // untouched.
                    tv_Xinxi_shouru.setText(" | " + dataBeanListFans.get(position).getNianshouru());
                }

                if (dataBeanListFans.get(position).getQianming() != null && !dataBeanListFans.get(position).getQianming().equals("")) {
                    // A null or empty signature leaves the text view unchanged.
                    tv_qianming.setText(dataBeanListFans.get(position).getQianming());
                }

                //头像点击
                head_image_fujin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping one's own row opens the profile with only the self flag; any
                        // other row passes that user's id as a string together with the other
                        // flag.
                        if (dataBeanListFans.get(position).getUserid() == userDataBean.getUserId()) {
                            startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                        } else {
                            startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("userid", dataBeanListFans.get(position).getUserid() + "").putExtra("isSelfOrOther", "other"));
                        }

                    }
                });
                // The row's profile area leads to the same screen with the same self-or-other
                // choice as the avatar.
                baseViewHolder.getView(R.id.ll_jinruZhuye).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dataBeanListFans.get(position).getUserid() == userDataBean.getUserId()) {
                            startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                        } else {
                            startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("userid", dataBeanListFans.get(position).getUserid() + "").putExtra("isSelfOrOther", "other"));
                        }

                    }
                });

                //聊天
                baseViewHolder.getView(R.id.rl_chatLL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat target id comes from texcode, not from userid, and type 1 marks
                        // a one-to-one chat.
                        ChatInfo info = new ChatInfo();
                        info.setType(1);//单聊
                        info.setId(dataBeanListFans.get(position).getTexcode() + "");//用户id
                        info.setChatName(dataBeanListFans.get(position).getUsernick() + "");//用户昵称
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatInfo", info);
                        // NEW_TASK is added to the intent before it is started from the fragment.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        };
        recy_viewFans.setAdapter(baseRVAdapterFans);

    }

    /**
     * 参加声音房
     */
    @OnClick({R.id.rl_isOnline, R.id.rl_OnliveView})
    public void rl_joinAudioRoom() {
        // Both entries fetch the featured room again with isGoRoom set, so entry uses fresh status
        // and password flags, not values from the first load.
        getVideoLiveData(true);
    }

    @OnClick(R.id.iv_creationRoom)
    public void iv_creationRoom() {
        startActivity(new Intent(getActivity(), CreationRoomActivity.class));
    }

    @OnClick(R.id.rl_OnlineVideo)
    public void rl_OnlineVideo() {
        // Opens the video matching screen; nothing is passed to it.
        startActivity(new Intent(getActivity(), VideoOnlineMatchingActivity.class));
    }

    @OnClick(R.id.rl_signin)
    public void rl_signin() {
        // The sign-in entry opens NearbyPeopleActivity.
        startActivity(new Intent(getActivity(), NearbyPeopleActivity.class));
    }

    @OnClick(R.id.ll_searchUser)
    public void ll_searchUser() {
        startActivity(new Intent(getActivity(), SearchUserInfoActivity.class));
    }

    /**
     * 系统公告
     */
    @OnClick(R.id.btn_syatemGG)
    public void btn_syatemGG() {
        startActivity(new Intent(getActivity(), SystemMessageActivity.class));
    }

    /**
     * 设置Banner数据
     */
    private void setBannerData() {
        // setData takes no tip texts, and the auto-play interval is 1500 ms.
        xBanner.setData(bannerBeanList, null);
        xBanner.setAutoPalyTime(1500);

        //广告  轮播
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Glide.with(getActivity())
                        .load(bannerBeanList.get(position).getImage())
                        .placeholder(R.drawable.bannerr_eoor_iconeee)
                        .apply(RequestOptions.bitmapTransform(new FilletTransformation(10)))
                        .into((ImageView) view);
            }
        });

        //圆角
        xBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline's corner radius comes from the dp_10 dimension and follows the
                // banner's current width and height.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getResources().getDimension(R.dimen.dp_10));
            }
        });

        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {

            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                if (position > bannerBeanList.size()) {

                }
            }
        });
    }

    /**
     * 获取Banner数据列表
     */
    private void getBannerData() {
        // Requests banners with state "2"; accessToken and timeStamp are set the same way on every
        // call in this class.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getBanner)
                .params("state", "2")
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // hideLoading runs on both outcomes, since getVideoLiveData may have called
                // showLoading.
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code 0 updates the banner; any other code shows the server's msg, and a
                    // JSON parse error is only printed.
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        List<HomeBannerBean.DataBean> list = gson.fromJson(s, HomeBannerBean.class).getData();
                        // Clearing and refilling keeps the same list object the banner loader
                        // reads from.
                        bannerBeanList.clear();
                        bannerBeanList.addAll(list);
                        setBannerData(); //banner返回数据

                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastshowUtils.showToastSafe(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取  公告
     */
    private void getGongGaoData() {
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_message_list)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        // Notices sit one level deeper than banners, under data.list.
                        List<SystemNoticeBean.DataBean.ListBean> list = gson.fromJson(s, SystemNoticeBean.class).getData().getList();

                        // Flipping stops before the marquee's own notice list is cleared, so it
                        // never shows a list that is being changed.
                        marqueeView.stopFlipping();
                        List title = marqueeView.getNotices();
                        title.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // Each title goes in at index 0, so the order is reversed: server
                            // titles A, B, C are shown as C, B, A.
                            title.add(0, list.get(i).getTitle());
                        }
                        // Restarts the marquee with the rebuilt list.
                        marqueeView.startWithList(title);
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 附近人数列表
     */
    private void getNearbyData() {
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        // The token is sent as an explicit header as well as through accessToken(true); a null
        // token becomes the text "null".
        headers.put("token", userDataBean.getToken() + "");
        // The page number travels as a string parameter taken from fansPage at the moment of the
        // call.
        params.put("pageno", "" + fansPage);
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_appfujinren_list)
                .params(params)
                .accessToken(true)
                .headers(headers)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                // Page 1 errors close the refresh; later pages undo the raise from onLoadMore, so
                // page 4 becomes 3. The null checks cover replies that arrive after the view is
                // gone.
                if (fansPage == 1) {
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishRefresh(true);
                    }
                } else {
                    fansPage--;
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishLoadMore();
                    }
                }
                if (stateLayout != null) {
                    // Shown on every error, even when earlier pages are already listed.
                    stateLayout.showNoNetworkView();
                }
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        List<NearbyPeopleBean.DataBean> list = gson.fromJson(s, NearbyPeopleBean.class).getData();
                        // Page 1 replaces the list; later pages append to it.
                        if (fansPage == 1) {
                            dataBeanListFans.clear();
                            dataBeanListFans.addAll(list);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        } else {
                            // An empty later page marks the end, and finishLoadMore is still
                            // called afterwards.
                            if (list.size() == 0) {
                                if (smartrefreshlayout != null) {
                                    smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            dataBeanListFans.addAll(list);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                        // The whole list is redrawn whether the page replaced or extended it.
                        baseRVAdapterFans.notifyDataSetChanged();
                    } else {
                        // On a non-zero code only the indicators are closed; fansPage is stepped
                        // back only in onError.
                        if (fansPage == 1) {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        } else {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                    }
                    // Runs after both code branches but not when the reply fails to parse.
                    check(); // 检测状态
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检测状态
     */
    private void check() {
        //数据为空时
        if (baseRVAdapterFans.getItemCount() == 0) {
            // Only the nearby list's item count decides this: zero shows the empty view, and any
            // count hides the whole state layout.
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pauses the marquee when the fragment is not the visible page of a parent pager. The null
     * checks cover calls made before the view is bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (marqueeView != null) {
                marqueeView.startFlipping();
            }
        } else {
            if (marqueeView != null) {
                marqueeView.stopFlipping();
            }
        }
    }

    /**
     * The same pause and resume rule applies when the fragment is shown or hidden by a fragment
     * transaction.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (marqueeView != null) {
                marqueeView.startFlipping();
            }
        } else {
            if (marqueeView != null) {
                marqueeView.stopFlipping();
            }
        }
    }

    /**
     * 以下是精确到市
     */
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location is only logged; tv_address is left unchanged.
            if (null != location) {

                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == 0) {
                    // Coordinates are turned into strings here for the upload.
                    String gpsLongitude = String.valueOf(location.getLongitude());
                    String gpsLatitude = String.valueOf(location.getLatitude());
                    String address = location.getAddress();
                    // The buffer only builds log text; the upload uses the separate values.
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");

                    // On success the city from reverse geocoding is stored and then sent to the
                    // server.
                    gpsCity = location.getCity();
                    Log.i("#######定位成功====", sb.toString());
                    getUpDataGpsData(gpsLongitude, gpsLatitude, location.getCity()); // 上传位置


                } else {
                    // On failure a fixed placeholder text is stored and nothing is uploaded.
                    gpsCity = "未知";
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    Log.i("#######定位失败====", sb.toString());
                }

                // Runs for success and failure alike, showing either the city or the placeholder.
                tv_address.setText("" + gpsCity);
            } else {
                Log.i("#######定位失败#######", "loc is null");
            }
        }
    };
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * 初始化
     */
    private void initLocation() {
        // Any exception while creating or starting the client is logged, and the fragment then
        // runs with no location.
        try {//初始化AMapLocationClientOption对象
            locationClient = new AMapLocationClient(getActivity());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
            // startLocation sets the same options again before starting.
            startLocation();
        } catch (Exception e) {
            Log.e("=============", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for one high-accuracy fix that includes address data, so the callback gets a city
        // name, with a 30000 ms network timeout. setLocationProtocol is static, so it applies to
        // every location client in the process, not only this option object.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否使用gps，默认false   true  在优先定位模式下，设置为true的时候会在优先等待收集GPS信息，如果不需要使用GPS信息，可以设置为false
        mOption.setGpsFirst(false);

        //可选，设置网络请求超时时间，默认为30秒，在仅设备模式下无效
        mOption.setHttpTimeOut(30000);
        //可选，设置定位间隔。默认为2秒
        mOption.setInterval(3000);
        //可选，设置是否返回逆地理地址信息。默认是true
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位。默认是false
        mOption.setOnceLocation(true);
        //可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(false);
        //可选， 设置网络请求的协议（http或者https）。默认为http
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用传感器。默认是false
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setWifiScan(true);
        //可选，设置是否使用缓存定位，默认为true
        mOption.setLocationCacheEnable(true);
        //可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    /******************************
     * 更新位置信息
     *******************************/
    private String gpsCity;

    /**
     * The parameter gpsCity hides the field of the same name; the value sent is the city passed
     * in. The reply changes no state here, and errors are only logged.
     */
    private void getUpDataGpsData(String gpsLongitude, String gpsLatitude, String gpsCity) {
        HttpParams params = new HttpParams();
        params.put("lon", gpsLongitude + "");
        params.put("lat", gpsLatitude + "");
        params.put("shi", gpsCity + "");
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_updateWeiZhi)
                .params(params)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====更新位置onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();

                    } else {

                        String msg = jsonObject.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Location cleanup runs after the base class's onDestroy.
        super.onDestroy();
        destroyLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check and the nulling below let this run more than once without touching a
        // released client.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopAutoPlay in onStop, so the banner only rotates while the fragment is
        // resumed.
        xBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        xBanner.stopAutoPlay();
    }

    /**
     * 情感专家id
     *
     * @param isGoRoom 是否进入房间
     */
    private void getVideoLiveData(boolean isGoRoom) {
        // showLoading here is matched by hideLoading in both callbacks.
        showLoading();
        // Login code read from shared preferences, with an empty default; it is compared to the
        // room's txcode and passed as the host's code.
        String mSelfUserId = SharedPreferencesUtils.getString(getActivity(), "logincode", "");
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_home_getEmotionExpert)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====情感专家=onError==", e.getMessage() + "==");
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.i("====情感专家=onSucce==", mSelfUserId + "===" + s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        HomeVoiceRoomBean homeVoiceRoomBean = gson.fromJson(s, HomeVoiceRoomBean.class);

                        // On every code-0 reply, including the silent first load from initView,
                        // destoryActivity is called for four room keys before the status is
                        // checked.
                        BaseAppLication.destoryActivity("VoiceAudienceRoom");
                        BaseAppLication.destoryActivity("VoiceMasterRoom");
                        BaseAppLication.destoryActivity("VideoAudienceRoom");
                        BaseAppLication.destoryActivity("VideoMasterRoom");

                        // Status 2 hides the badge, and the toast appears only when the user
                        // tapped to enter.
                        if (homeVoiceRoomBean.getData().getKbzhuangtai() == 2) {
                            //直播状态 1 直播中 2不在线
                            tv_isOnline.setVisibility(View.GONE);
                            if (isGoRoom) {
                                ToastshowUtils.showToastSafe("主播不在线");
                            }
                        } else {
                            tv_isOnline.setVisibility(View.VISIBLE);
                            if (isGoRoom) {
                                // getpasstate  1 房间设置密码
                                if (homeVoiceRoomBean.getData().getPassstate() == 1) {
                                    showJoinRoomPassDialog(homeVoiceRoomBean, mSelfUserId);
                                } else {
                                    //直播类型 2 视频直播 1 语音直播
                                    if (homeVoiceRoomBean.getData().getRoomtype() == 1) {
                                        //txcode 腾讯id
                                        if (homeVoiceRoomBean.getData().getTxcode() == Integer.parseInt(mSelfUserId)) {
                                            startActivity(new Intent(getActivity(), VoiceRoomMasterActivity.class)
                                                    .putExtra("userRoomId", homeVoiceRoomBean.getData().getId() + "") //房间号
                                                    .putExtra("tengxunCode", mSelfUserId + ""));
                                        } else {
                                            startActivity(new Intent(getActivity(), VoiceRoomNewAudienceActivity.class)
                                                    .putExtra("userRoomId", homeVoiceRoomBean.getData().getId() + "") //房间号
                                                    .putExtra("tengxunCode", homeVoiceRoomBean.getData().getTxcode() + ""));
                                        }
                                    } else {

                                    }
                                }
                            }
                        }
                    } else if (code == 1001) {
                        BaseNewActivity.logout(getActivity());
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 房间密码dialog
     */
    private CheckUpDialog dialogRoomPass;

    /**
     * A new dialog is built on each call and stored in the field, so both buttons dismiss the
     * current one.
     */
    private void showJoinRoomPassDialog(HomeVoiceRoomBean homeVoiceRoomBea, String mSelfUserId) {
        dialogRoomPass = new CheckUpDialog(getActivity(), R.style.MyDialog);
        dialogRoomPass.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRoomPass.setContentView(R.layout.joinroom_password_layout);

        // Final so the click handlers can read and reset the input.
        final EditText et_RoomPass = dialogRoomPass.findViewById(R.id.et_RoomPass);
        dialogRoomPass.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast; no request is sent.
                if (TextUtils.isEmpty(et_RoomPass.getText().toString())) {
                    ToastshowUtils.showToastSafe("请输入密码");
                } else {
                    // The server checks the password; the room data does not carry it.
                    EasyHttp.post(BaseNetWorkAllApi.APP_checkRoomPass)
                            .params("roomid", "" + homeVoiceRoomBea.getData().getId())
                            .params("roompass", et_RoomPass.getText().toString())
                            .accessToken(true)
                            .timeStamp(true)
                            .execute(new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    // A network error shows the exception text and leaves the
                                    // dialog open for another try.
                                    ToastshowUtils.showToastSafe(e.getMessage());
                                }

                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        // On code 0 entry follows the same type and txcode rule as
                                        // getVideoLiveData, then the dialog closes.
                                        if (new JSONObject(response).getInt("code") == 0) {
                                            if (homeVoiceRoomBea.getData().getRoomtype() == 1) {
                                                //txcode 腾讯id
                                                if (homeVoiceRoomBea.getData().getTxcode() == Integer.parseInt(mSelfUserId)) {
                                                    startActivity(new Intent(getActivity(), VoiceRoomMasterActivity.class)
                                                            .putExtra("userRoomId", homeVoiceRoomBea.getData().getId() + "")//房间号
                                                            .putExtra("tengxunCode", mSelfUserId + ""));
                                                } else {
                                                    startActivity(new Intent(getActivity(), VoiceRoomNewAudienceActivity.class)
                                                            .putExtra("userRoomId", homeVoiceRoomBea.getData().getId() + "")//房间号
                                                            .putExtra("tengxunCode", homeVoiceRoomBea.getData().getTxcode() + ""));
                                                }
                                            } else {

                                            }
                                            dialogRoomPass.dismiss();
                                        } else {
                                            // A wrong password keeps the dialog open, clears the
                                            // input and turns the hint red so the user can try
                                            // again.
                                            ToastshowUtils.showToastSafe("密码错误");
                                            et_RoomPass.setText("");
                                            et_RoomPass.setHint("密码错误");
                                            et_RoomPass.setHintTextColor(getResources().getColor(R.color.red));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
        dialogRoomPass.findViewById(R.id.tv_quqxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses; nothing is sent.
                dialogRoomPass.dismiss();
            }
        });

        dialogRoomPass.show();
    }

    //首页的房间分类
    private void homeTabViewPage() {
        // Each call builds a new adapter on the child fragment manager, so the child fragments
        // belong to this fragment's lifecycle.
        mAdapter = new BottomHomeOneAdapter(getChildFragmentManager());
        viewpager_home_tab.setAdapter(mAdapter);

        mNavigator = new CommonNavigator(getContext());
        mNavigator.setAdjustMode(false);
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows roomTypedataBeanList at the time the navigator asks.
                return roomTypedataBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(roomTypedataBeanList.get(index).getName());
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("====", index + "==");
                        // A tap moves the pager with animation, and the page listener below then
                        // moves the indicator.
                        viewpager_home_tab.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline is 15 dp wide and 2 dp high, placed 4 dp from the bottom, and in
                // MODE_EXACTLY keeps the set width whatever the title width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#B37CFF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(mNavigator);
        // The indicator is not bound to the pager, so scroll, select and state events are
        // forwarded to it here.
        viewpager_home_tab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        // Posted so the pager's layout params exist before they are changed.
        viewpager_home_tab.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = viewpager_home_tab.getLayoutParams();
                // Pager height is screen height minus ActivityUiUtil.dip2px of 168; if that
                // returns 504 on a 2000-pixel-high display, the pager becomes 1496 pixels high.
                layoutParams.height = getActivity().getResources().getDisplayMetrics().heightPixels - ActivityUiUtil.dip2px(getActivity(), 168);
                viewpager_home_tab.setLayoutParams(layoutParams);
            }
        });

        // Fragments are added only after the adapter and navigator exist, since setFragment
        // notifies both.
        setFragment();
    }

    /**
     * 加载各个fragment
     */

    private void setFragment() {
        // Once tabs exist, nested scrolling is turned on and load-more is turned off, so pulling
        // up no longer loads more nearby pages.
        smartrefreshlayout.setEnableNestedScroll(true);
        smartrefreshlayout.setEnableLoadMore(false);

        for (int i = 0; i < roomTypedataBeanList.size(); i++) {
            // One RoomLiveTypeFragment per category, given its id as a string, in the same order
            // as the tab titles.
            mAdapter.addFragment(RoomLiveTypeFragment.getFragment(roomTypedataBeanList.get(i).getId() + ""));
        }
        mAdapter.notifyDataSetChanged();
        // The offscreen limit equals the category count, so with 5 categories all 5 child
        // fragments stay alive.
        viewpager_home_tab.setOffscreenPageLimit(roomTypedataBeanList.size());
        // The navigator is told after the adapter, so the tab titles are rebuilt from the same
        // list.
        mNavigator.notifyDataSetChanged();
    }

    /**
     * 获取  房间类型
     */
    private void getRoomTypeData() {
        // Categories are fetched with no parameters besides token and timestamp.
        HttpParams params = new HttpParams();
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getRoomAllCat)
                .params(params)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        List<RoomTypeDataBean.DataBean.ListBean> list = gson.fromJson(s, RoomTypeDataBean.class).getData().getList();
                        // Each successful reply replaces the list and rebuilds the pager with a
                        // new adapter and navigator through homeTabViewPage.
                        roomTypedataBeanList.clear();
                        roomTypedataBeanList.addAll(list);
                        homeTabViewPage(); // 按序加载fragment页面

                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastshowUtils.showToastSafe(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
