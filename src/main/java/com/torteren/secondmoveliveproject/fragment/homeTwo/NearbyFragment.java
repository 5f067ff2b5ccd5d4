/*
 * Lists nearby posts with pull-to-refresh and load-more. The user can like or unlike a post, open
 * its author's profile, or share an invite link to WeChat. onResume, the state view's retry and
 * pull-to-refresh reset pageNum to 1 and call getNearbyDTData, while load-more increments pageNum
 * first. The response replaces or extends dataBeanList, which is handed to DynamicAdapter, and
 * check then switches between the list and the empty view. A like tap calls OnclickDZ, which sends
 * the opposite of the current like state and flips the local bean only after the server answers
 * with code 0.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.adapter.DynamicAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.HotDynamicBean;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近动态：和热门动态同一个列表接口，leixing=2 并带上自己的经纬度，按距离排序
 */
public class NearbyFragment extends BaseFragment {

    /**
     * Filled by NearbyFragment_ViewBinding and set to null on unbind, which is why the callbacks
     * and check test these for null.
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recy_nearbyView)
    RecyclerView recy_nearbyView;
    private DynamicAdapter dynamicAdapter;
    /**
     * A value of 1 means a full reload and anything larger means load-more; finishSpinner and the
     * success handler both branch on it.
     */
    private int pageNum = 1;
    /**
     * The adapter gets this list after every successful page, and like toggles change its beans in
     * place.
     */
    private List<HotDynamicBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Created in initView; wechatShare sends through it, so initView must have run before any
     * share.
     */
    private IWXAPI wxApi;
    /**
     * Holds the current share popup so its buttons can dismiss it; every share tap builds a new
     * one.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby_dynamic;
    }

    @Override
    protected void initData() {
        // Retry from the error or empty view shows the loading overlay and reloads page 1.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                showLoading();
                pageNum = 1;
                getNearbyDTData();
            }

            @Override
            public void loginClick() {

            }
        });
        // Pull-to-refresh reloads page 1, and finishSpinner later closes it with finishRefresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getNearbyDTData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is advanced before the request, so finishSpinner and onSuccess treat the
                // reply as a later page.
                pageNum = pageNum + 1;
                getNearbyDTData();
            }
        });
    }

    @Override
    protected void initView() {
        // Creates the WeChat API object and registers it with the app id; both calls use the same
        // id string.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        dynamicAdapter = new DynamicAdapter(getActivity());
        recy_nearbyView.setAdapter(dynamicAdapter);
        recy_nearbyView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        dynamicAdapter.setOnclickDZ(new DynamicAdapter.OnclickDTDianZan() {
            @Override
            public void OnclickDianZan(int pos) {
                // dzstate 1 means liked, so a liked post sends type 2 (unlike) and any other state
                // sends type 1 (like).
                if (dataBeanList.get(pos).getDzstate() == 1) {
                    OnclickDZ(pos, "2");
                } else {
                    OnclickDZ(pos, "1");
                }
            }

            @Override
            public void OnclickIntentPetsonl(int pos) {
                // The author's id is compared with userDataBean.getUserId(). On a match, your own
                // profile opens as self; otherwise the author's profile opens with their userid as
                // other.
                if (dataBeanList.get(pos).getUserid() == userDataBean.getUserId()) {
                    startActivity(new Intent(getActivity(), PersonalDetailsActivity.class)
                            .putExtra("isSelfOrOther", "self"));
                } else {
                    startActivity(new Intent(getActivity(), PersonalDetailsActivity.class)
                            .putExtra("userid", dataBeanList.get(pos).getUserid() + "")
                            .putExtra("isSelfOrOther", "other"));
                }
            }

            @Override
            public void OnclickShareWx(int pos) {
                // The post position is ignored; every share sends the same invite link.
                GoYaoqingDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the loading overlay and refetches page 1, so the list is reloaded
        // every time the fragment resumes.
        showLoading();
        pageNum = 1;
        getNearbyDTData();
    }

    //分享弹窗，和热门动态相同
    private void GoYaoqingDialog() {
        // While the popup is open, the host window is dimmed to alpha 0.8. The dismiss listener
        // restores alpha 1, so every way of closing it, by button or by an outside tap, undoes the
        // dimming.
        View inflate = View.inflate(getActivity(), R.layout.wx_dialog_layout, null);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // Shown at the bottom of this fragment's root view.
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        inflate.findViewById(R.id.ll_wixinfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Flag 0 sends to a chat session; the other button passes 1 for the timeline.
                wechatShare(0);
            }
        });
        inflate.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                wechatShare(1);
            }
        });
    }

    //微信分享邀请链接：0好友，1朋友圈
    private void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The link is the invite-register address with the current user's code appended.
        webpage.webpageUrl = BaseNetWorkAllApi.APP_YaoQingRegister + userDataBean.getCode();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getResources().getString(R.string.app_name);
        msg.description = "邀请好友";
        // The launcher icon is used as the share thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any flag other than 0 goes to the timeline scene.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    //点赞取消点赞，type：1点赞，2取消点赞
    private void OnclickDZ(int pos, String type) {
        // pos indexes dataBeanList both when the request is built and again when the reply
        // arrives.
        HttpParams httpParams = new HttpParams();
        httpParams.put("dongtaiId", dataBeanList.get(pos).getId() + "");
        httpParams.put("type", type);
        // The loading overlay stays up for the round trip; both callbacks hide it.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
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
                                HotDynamicBean.DataBean bean = dataBeanList.get(pos);
                                // After success the local state flips: unliking subtracts 1 from
                                // givenum and liking adds 1. For example, a liked post with 5
                                // likes becomes state 2 with 4.
                                if (bean.getDzstate() == 1) {
                                    bean.setDzstate(2);
                                    bean.setGivenum(bean.getGivenum() - 1);
                                } else {
                                    bean.setDzstate(1);
                                    bean.setGivenum(bean.getGivenum() + 1);
                                }
                                dynamicAdapter.notifyDataSetChanged();
                            }
                            // The server's msg is toasted for every code, success or not.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取附近动态
    private void getNearbyDTData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageno", pageNum + "");
        httpParams.put("leixing", "2");//附近
        // Location is sent only when known. A null value or the literal text null leaves that
        // parameter out, and lon and lat are checked separately.
        if (userDataBean.getLon() != null && !userDataBean.getLon().equals("null")) {
            httpParams.put("lon", "" + userDataBean.getLon());
        }
        if (userDataBean.getLat() != null && !userDataBean.getLat().equals("null")) {
            httpParams.put("lat", "" + userDataBean.getLat());
        }
        EasyHttp.post(BaseNetWorkAllApi.APP_dynamic_list)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====附近动态onError==", "==" + e.getMessage());
                        // Closes whichever spinner is open and shows the no-network view, even
                        // when a list is already loaded.
                        finishSpinner();
                        if (stateLayout != null) {
                            stateLayout.setVisibility(View.VISIBLE);
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                // Gson parses the whole body again into HotDynamicBean to get the
                                // posts.
                                List<HotDynamicBean.DataBean> data = new Gson().fromJson(s, HotDynamicBean.class).getData();
                                if (pageNum == 1) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(data);
                                    finishSpinner();
                                } else {
                                    dataBeanList.addAll(data);
                                    // An empty later page ends paging with
                                    // finishLoadMoreWithNoMoreData; otherwise the load-more
                                    // spinner simply closes.
                                    if (data.size() == 0 && mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        finishSpinner();
                                    }
                                }
                                dynamicAdapter.refreshData(dataBeanList);
                                dynamicAdapter.notifyDataSetChanged();
                            } else {
                                // Code 1001 logs the user out through BaseNewActivity. Other
                                // non-zero codes only close the spinner and toast the msg.
                                if (code == 1001) {
                                    BaseNewActivity.logout(getActivity());
                                }
                                finishSpinner();
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // Runs for every parsed response, so the empty view appears whenever
                            // the adapter holds nothing.
                            check();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * When pageNum is 1, the pull-to-refresh is ended as successful; any other page ends
     * load-more. Nothing happens once the views are unbound.
     */
    private void finishSpinner() {
        if (mRefreshLayout == null) {
            return;
        }
        if (pageNum == 1) {
            mRefreshLayout.finishRefresh(true);
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Decides by the adapter's item count rather than by dataBeanList, and each view change is
     * guarded against unbound views.
     */
    private void check() {
        if (dynamicAdapter.getItemCount() == 0) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.GONE);
            }
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
