/*
 * Loads one user's posts page by page into MyDynamicAdapter and lets the viewer like or unlike
 * them. onResume resets pageno to 1 and reloads, while load-more increments it first.
 * getDongtaiData sends the user id from showUserid with the page, then replaces or extends
 * dataBeans before check switches the empty view. A like tap goes through OnclickDZ, which updates
 * the local bean only when the server returns code 0. showUserid casts the host activity, so the
 * host decides whose posts are loaded.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.adapter.MyDynamicAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页的“动态”页：这个用户发的动态（可点赞，点条目进详情）。只能挂在 PersonalDetailsActivity 上。
 */
public class PersonalDetaulsFragment extends BaseFragment {

    /**
     * Callbacks and check test these for null before use, so a reply that arrives after the views
     * are cleared skips the view updates.
     */
    @BindView(R.id.recy_dongtai)
    RecyclerView recy_dongtai;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    private MyDynamicAdapter myDynamicAdapter;
    /**
     * One-based page number: set to 1 on every resume and raised by load-more.
     */
    private int pageno = 1;
    /**
     * Handed to the adapter after every successful page; like updates change these beans in place.
     */
    private List<DyNamicListDataBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_dongtai;
    }

    @Override
    protected void initData() {
        //只有加载更多，刷新跟随页面的 onResume
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageno++;
                getDongtaiData();
            }
        });
    }

    @Override
    protected void initView() {
        myDynamicAdapter = new MyDynamicAdapter(getActivity());
        // Turns off the adapter's remove option, which fits the empty OnclickRemove below.
        myDynamicAdapter.setShowRemove(false);
        recy_dongtai.setNestedScrollingEnabled(false);
        recy_dongtai.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recy_dongtai.setAdapter(myDynamicAdapter);
        myDynamicAdapter.setOnclickDZ(new MyDynamicAdapter.OnclickDTDianZan() {
            @Override
            public void OnclickDianZan(int posstion) {
                // dzstate 1 means liked, so the request asks for type 2 (unlike); any other state
                // asks for type 1 (like).
                OnclickDZ(posstion, dataBeans.get(posstion).getDzstate() == 1 ? "2" : "1");
            }

            @Override
            public void OnclickRemove(int posstion) {
                //个人主页不提供删除
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume reloads from page 1 without the loading overlay.
        super.onResume();
        pageno = 1;
        getDongtaiData();
    }

    /**
     * 自己的主页用自己的 id，别人的主页用页面上的 userid
     */
    private String showUserid() {
        // The cast throws ClassCastException under any other host activity.
        PersonalDetailsActivity activity = (PersonalDetailsActivity) getActivity();
        // Lookup order: on your own profile, the logged-in user's id; otherwise the activity's
        // userid value if it is not null; failing that, the intent's userid extra, which
        // concatenation turns into the text null when the extra is absent.
        if ("self".equals(activity.toisSelfOrOtherValue())) {
            return "" + userDataBean.getUserId();
        }
        if (activity.toUseridValue() != null) {
            return activity.toUseridValue();
        }
        return "" + activity.getIntent().getStringExtra("userid");
    }

    private void getDongtaiData() {
        HttpParams httpParams = new HttpParams();
        // The target user id and the page number are the only parameters.
        httpParams.put("userid", showUserid());
        httpParams.put("pageno", pageno + "");
        EasyHttp.post(BaseNetWorkAllApi.APP_getTdongtai)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("=====个人动态=onError==", e.getMessage() + "==");
                        if (smartrefreshlayout != null) {
                            smartrefreshlayout.finishLoadMore();
                        }
                        if (stateLayout != null) {
                            stateLayout.setVisibility(View.VISIBLE);
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                List<DyNamicListDataBean.DataBean> data = new Gson().fromJson(s, DyNamicListDataBean.class).getData();
                                // Page 1 clears the list first and every page then appends to it,
                                // so an empty first page leaves an empty list for check.
                                if (pageno == 1) {
                                    dataBeans.clear();
                                }
                                dataBeans.addAll(data);
                                if (smartrefreshlayout != null) {
                                    // Only an empty later page ends paging; an empty page 1 just
                                    // closes the spinner.
                                    if (pageno > 1 && data.size() == 0) {
                                        smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                myDynamicAdapter.refreshData(dataBeans);
                                myDynamicAdapter.notifyDataSetChanged();
                                check();
                            } else {
                                // A non-zero code leaves the list unchanged, closes the spinner
                                // and toasts msg without calling check.
                                if (smartrefreshlayout != null) {
                                    smartrefreshlayout.finishLoadMore();
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //点赞取消点赞，type：1点赞，2取消点赞
    private void OnclickDZ(final int position, String type) {
        HttpParams httpParams = new HttpParams();
        // position indexes dataBeans both when the request is built and when the reply arrives.
        httpParams.put("dongtaiId", dataBeans.get(position).getId() + "");
        httpParams.put("type", type);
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
                                DyNamicListDataBean.DataBean bean = dataBeans.get(position);
                                // For example, a liked post with givenum 3 becomes state 2 with 2,
                                // and an unliked post with 3 becomes state 1 with 4.
                                if (bean.getDzstate() == 1) {
                                    bean.setDzstate(2);
                                    bean.setGivenum(bean.getGivenum() - 1);
                                } else {
                                    bean.setDzstate(1);
                                    bean.setGivenum(bean.getGivenum() + 1);
                                }
                                myDynamicAdapter.notifyDataSetChanged();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only the state layout is switched, and the refresh container stays visible. Nothing happens
     * once the views are unbound.
     */
    private void check() {
        if (stateLayout == null) {
            return;
        }
        if (myDynamicAdapter.getItemCount() == 0) {
            stateLayout.setVisibility(View.VISIBLE);
            stateLayout.showEmptyView();
        } else {
            stateLayout.setVisibility(View.GONE);
        }
    }
}
