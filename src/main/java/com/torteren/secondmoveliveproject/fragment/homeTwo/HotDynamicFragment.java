/*
 * Shows a paged feed of hot posts in a RecyclerView, loaded from APP_dynamic_list with
 * pull-to-refresh and load-more, and lets the user like or unlike a post, open its author's
 * profile, or share an invite link to WeChat. Loading starts from onResume and from the refresh
 * listeners, which set pageNum and call getHotDTData. getHotDTData replaces or extends
 * dataBeanList and hands it to the adapter, and check then shows either the list or the empty
 * state. The adapter reports taps by position, and the like, profile and share handlers use that
 * position to index dataBeanList, so the list must match what the adapter shows.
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
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.adapter.DynamicAdapter;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.HotDynamicBean;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门动态
 */

public class HotDynamicFragment extends BaseFragment {
    /**
     * Hot dynamics feed. Every request resets or advances pageNum before calling getHotDTData, and
     * the callbacks read the page that request asked for to decide replace versus append.
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recy_hotView)
    RecyclerView recy_hotView;
    /**
     * Created in initView; after each successful feed response it receives dataBeanList through
     * refreshData.
     */
    private DynamicAdapter dynamicAdapter;
    /**
     * The last page asked for; 1 means the next good response replaces the list instead of
     * appending to it.
     */
    private int pageNum = 1;
    private int PAGE_SIZE = 20;
    /**
     * The one list behind the feed; adapter positions index into it, and the like handler edits
     * its entries in place.
     */
    private List<HotDynamicBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Created and registered in initView; wechatShare sends its requests through it.
     */
    private IWXAPI wxApi;
    /**
     * popupWindow and inflate are rebuilt on every open of the share dialog, and the option
     * listeners close the dialog through this field.
     */
    private PopupWindow popupWindow;
    private View inflate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_dynamic;
    }


    /**
     * Only wires listeners; the first page itself is requested from onResume.
     */
    @Override
    protected void initData() {
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {

            }

            @Override
            public void loginClick() {

            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Going back to page 1 makes onSuccess clear dataBeanList before adding the new
                // data.
                pageNum = 1;
                getHotDTData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is advanced before the request; a failed load rolls it back, so a retry
                // after page 3 fails asks for page 3 again.
                pageNum = pageNum + 1;
                getHotDTData();
                check();
            }
        });


    }

    /**
     * Sets up the WeChat API and the adapter, and sends each tap to the like, profile or share
     * handler with the tapped position.
     */
    @Override
    protected void initView() {

        //初始化微信api
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        //适配器
        dynamicAdapter = new DynamicAdapter(getActivity());
        recy_hotView.setAdapter(dynamicAdapter);
        recy_hotView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //item点击监听
        dynamicAdapter.setOnclickDZ(new DynamicAdapter.OnclickDTDianZan() {
            @Override
            public void OnclickDianZan(int pos) {

                //点赞取消点赞
                if (dataBeanList.get(pos).getDzstate() == 1) {
                    OnclickDZ(pos, "2");
                } else {
                    OnclickDZ(pos, "1");
                }
            }

            @Override
            public void OnclickIntentPetsonl(int pos) {

                //前往个人详情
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

                //邀请弹窗
                GoYaoqingDialog();
            }
        });
    }

    //弹窗
    private void GoYaoqingDialog() {
        inflate  = View.inflate(getActivity(),R.layout.wx_dialog_layout,null);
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

        // The anchor is looked up in the hosting activity's layout, not the fragment's, so the
        // activity must contain rl_alllayout.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.rl_alllayout), Gravity.BOTTOM, 0, 0);
        inflate.findViewById(R.id.ll_wixinfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing first also runs the dismiss listener, so the window is back to full
                // brightness before WeChat opens.
                popupWindow.dismiss();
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

    //微信分享
    private void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = BaseNetWorkAllApi.APP_YaoQingRegister + userDataBean.getCode();//邀请码
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getResources().getString(R.string.app_name);//标题
        msg.description = "邀请好友";//描述信息
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);//图片
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags the request so its reply can be told apart from
        // others.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ?
                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);

    }

    //刷新数据
    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        pageNum = 1;
        getHotDTData();
    }

    //点赞取消点赞
    private void OnclickDZ(int pos, String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("dongtaiId", dataBeanList.get(pos).getId() + "");//动态id
        httpParams.put("type", type + "");//动态类型。1点赞，2取消点赞
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====动态点赞onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("====动态点赞onSuccess==", "==" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                // The flip goes by the state held when the reply arrives; for
                                // example dzstate 1 with givenum 5 becomes dzstate 2 with givenum
                                // 4, and dzstate 2 with 5 becomes 1 with 6.
                                if (dataBeanList.get(pos).getDzstate() == 1) {
                                    dataBeanList.get(pos).setDzstate(2);
                                    int givenum = dataBeanList.get(pos).getGivenum() - 1;
                                    dataBeanList.get(pos).setGivenum(givenum);
                                } else {
                                    dataBeanList.get(pos).setDzstate(1);
                                    int givenum = dataBeanList.get(pos).getGivenum() + 1;
                                    dataBeanList.get(pos).setGivenum(givenum);
                                }
                                // A full refresh because only the list entry changed, and the
                                // adapter holds the same list.
                                dynamicAdapter.notifyDataSetChanged();
                            }
                            // The server's msg is shown whether the request succeeded or was
                            // refused.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取热门动态
    private void getHotDTData() {
        // The answer is read against the page it asks for: a refresh or a resume may set pageNum
        // back to 1 while a load-more is still on its way.
        final int page = pageNum;
        HttpParams httpParams = new HttpParams();
        // The page sent is the pageNum set just before the call, the same value stored in page
        // above.
        httpParams.put("pageno", pageNum + "");
        EasyHttp.post(BaseNetWorkAllApi.APP_dynamic_list)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====热门动态onError==", "==" + e.getMessage());
                        // This closes whichever indicator matches the request kind, refresh on
                        // page 1 and load-more otherwise, so the header or footer spinner does not
                        // stay open. The null checks cover callbacks that arrive after the views
                        // are unbound. A failed load-more gives its page back.
                        if (page == 1) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(true);
                            }
                        } else {
                            if (page == pageNum) {
                                pageNum--;
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        if (stateLayout != null) {
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            // Only code 0 carries a feed; the body is checked for it first and
                            // then parsed again by Gson into HotDynamicBean.
                            if (code == 0) {
                                Gson gson = new Gson();
                                HotDynamicBean bean = gson.fromJson(s, HotDynamicBean.class);
                                List<HotDynamicBean.DataBean> data = bean.getData();
                                if (page == 1) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(data);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);
                                    }
                                } else if (page == pageNum) {
                                    // An empty page tells the footer there is nothing more to
                                    // load; the empty data is still added and the load is still
                                    // finished.
                                    if (data.size() == 0) {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    dataBeanList.addAll(data);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                } else if (mRefreshLayout != null) {
                                    // A load-more overtaken by a refresh or a resume: its page
                                    // belongs to the list before, so it is dropped.
                                    mRefreshLayout.finishLoadMore();
                                }
                                // The same list object is passed each time, so the adapter sees
                                // later in-place changes from the like handler.
                                dynamicAdapter.refreshData(dataBeanList);
                                dynamicAdapter.notifyDataSetChanged();
                            } else {
                                // A code of 1001 logs the user out. The refresh indicator is still
                                // finished and the msg is still toasted. A refused load-more gives
                                // its page back.
                                if (code == 1001) {
                                    BaseNewActivity.logout(getActivity());
                                }
                                if (page == 1) {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);
                                    }
                                } else {
                                    if (page == pageNum) {
                                        pageNum--;
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // Runs after every parsed reply, success or refusal, so the empty view
                            // matches the list size at that point.
                            check();
                        } catch (JSONException e) {
                            // A body that is not valid JSON closes both indicators, and
                            // finishRefresh(false) marks the refresh as failed; check is skipped
                            // here.
                            e.printStackTrace();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });

    }

    /**
     * With no items it hides the refresh layout and shows the state layout's empty view; otherwise
     * it hides the state layout and shows the list. The null checks cover calls made after the
     * views are unbound.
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
