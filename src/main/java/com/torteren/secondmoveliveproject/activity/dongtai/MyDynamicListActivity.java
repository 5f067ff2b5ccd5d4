/*
 * Shows the user's own posts in a paged list with pull-to-refresh and load-more, and lets the user
 * like, unlike or delete a post. getPersonalDTData fetches the page held in pageon: page 1
 * replaces dyNamicDataBeans, a later page is appended, and the list is then handed to the adapter.
 * Like and delete requests change that same list by position once the server answers with code 0.
 * check switches between the list and the empty view by the adapter's item count. Every resume
 * reloads from page 1.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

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
import com.torteren.secondmoveliveproject.adapter.MyDynamicAdapter;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean;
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
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的 动态列表页面
 * */
public class MyDynamicListActivity extends BaseNewActivity {


    @BindView(R.id.recyview_dynamicList)
    RecyclerView recyview_dynamicList;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    private MyDynamicAdapter myDynamicAdapter;
    /**
     * Last page requested. It starts at 1, load-more raises it, and it drops back when that page
     * fails.
     */
    private int pageon = 1;
    /**
     * Positions passed from the adapter's callbacks index straight into this list, so it has to
     * stay in the order that is shown.
     */
    private List<DyNamicListDataBean.DataBean> dyNamicDataBeans = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamic_list;
    }

    @Override
    protected void initData() {
        initTitle("我的动态", "", true);
    }

    @Override
    protected void initView() {
        //刷新
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageon = 1;
                getPersonalDTData();
            }
        });
        //加载更多
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request, so the response handler sees
                // a page above 1 and takes the append branch; a failed load gives it back.
                pageon++;
                getPersonalDTData();
                // This runs before the reply for the new page arrives, so it reflects the list as
                // it stood.
                check();
            }
        });
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                stateLayout.showLoddingView();
            }

            @Override
            public void loginClick() {

            }
        });

        //===列表===
        myDynamicAdapter = new MyDynamicAdapter(this);
        recyview_dynamicList.setAdapter(myDynamicAdapter);
        recyview_dynamicList.setLayoutManager(new LinearLayoutManager(MyDynamicListActivity.this, RecyclerView.VERTICAL, false));
        myDynamicAdapter.setOnclickDZ(new MyDynamicAdapter.OnclickDTDianZan() {
            @Override
            public void OnclickDianZan(int posstion) {//点赞.
                // A dzstate of 1 means the post is already liked, so type 2 asks to unlike it. Any
                // other state sends type 1 to like it.
                if (dyNamicDataBeans.get(posstion).getDzstate() == 1) {//点赞过
                    OnclickDZ(posstion, "2");
                } else {//未点赞过
                    OnclickDZ(posstion, "1");
                }
            }

            @Override
            public void OnclickRemove(int posstion) {
                dialogAnchorManagement(posstion);
            }
        });

        // The hideLoading in the reply of the fetch started from onResume matches this
        // showLoading.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, from page 1 (a page reached by load-more
        // would otherwise be appended a second time on return from a post).
        pageon = 1;
        getPersonalDTData();
    }

    // 删除动态提示框
    private View inflatetManagement;
    private PopupWindow popupManagement;

    /**
     * Each call inflates a new bottom popup and replaces both fields. The delete button's listener
     * captures posstion, so it deletes the row that was tapped when the popup opened.
     */
    private void dialogAnchorManagement(int posstion) {
        inflatetManagement = View.inflate(MyDynamicListActivity.this, R.layout.room_dongtai_remove_layout, null);
        popupManagement = new PopupWindow(inflatetManagement, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupManagement.setFocusable(true);
        popupManagement.setOutsideTouchable(true);

        popupManagement.setAnimationStyle(R.style.anim_menu_bottombar);

        //设置背景颜色
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to 0.8 while the popup is open. The dismiss listener restores 1
        // for either button and for an outside tap, since the popup is outside-touchable.
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        //设置popuWindow关闭监听，当popuWindow关闭，恢复1f透明度
        popupManagement.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        inflatetManagement.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window's alpha before the delete request shows its
                // loader.
                popupManagement.dismiss();
                upRemoveDT(posstion);
            }
        });
        inflatetManagement.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagement.dismiss();
            }
        });
        //添加显示
        popupManagement.showAtLocation((View) findViewById(R.id.all_linyout), Gravity.BOTTOM, 0, 0);

    }

    //接口调用---->删除动态
    private void upRemoveDT(int posstion) {
        showLoading();
        PostRequest apiService = EasyHttp.post(BaseNetWorkAllApi.APP_delDongtai)
                .params("id", dyNamicDataBeans.get(posstion).getId() + "")
                .accessToken(true).timeStamp(true);
        apiService.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 0 removes the row. The server's msg is shown in either case.
                    if (jsonObject.getInt("code") == 0) {
                        // Removing by index moves every later row up one, so the position must
                        // still point to the same post when the reply comes.
                        dyNamicDataBeans.remove(posstion);
                        myDynamicAdapter.notifyDataSetChanged();
                        check();
                    }
                    ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // ==========================动态点赞和取消点赞=======================
    private void OnclickDZ(int position, String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("dongtaiId", dyNamicDataBeans.get(position).getId() + "");
        httpParams.put("type", type + "");

        showLoading();
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====动态点赞onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                Log.i("====动态点赞onSuccess==", "==" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        // The toggle is decided from the local state at reply time. For example,
                        // dzstate 1 with givenum 5 becomes dzstate 2 with givenum 4, and dzstate 2
                        // with 4 becomes dzstate 1 with 5.
                        if (dyNamicDataBeans.get(position).getDzstate() == 1) {
                            dyNamicDataBeans.get(position).setDzstate(2);
                            int new_givenum = dyNamicDataBeans.get(position).getGivenum() - 1;
                            dyNamicDataBeans.get(position).setGivenum(new_givenum);
                        } else {
                            dyNamicDataBeans.get(position).setDzstate(1);
                            int new_givenum = dyNamicDataBeans.get(position).getGivenum() + 1;
                            dyNamicDataBeans.get(position).setGivenum(new_givenum);
                        }

                        // A full refresh redraws the like icon and the count of the changed row.
                        myDynamicAdapter.notifyDataSetChanged();

                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 获取个人动太主页的列表数据.
     * */
    private void getPersonalDTData() {
        // The answer is read against the page it asks for: a refresh or a resume may set pageon
        // back to 1 while a load-more is still on its way.
        final int page = pageon;
        HttpParams httpParams = new HttpParams();
        // Both values go as strings, and pageno equals page at this point.
        httpParams.put("userid", userDataBean.getUserId() + "");
        httpParams.put("pageno", pageon + "");

        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getTdongtai)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====动态列表=onError==", e.getMessage() + "==");

                // On failure, only the spinner that matches the request's page is stopped, and
                // the state layout switches to its no-network view.
                if (page == 1) {
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishRefresh();//刷新结束
                    }
                } else {
                    // The page is given back only if pageon has not moved since the request. For
                    // example, page 2 failing while pageon is still 2 returns it to 1. If a
                    // refresh has already set pageon to 1, it stays at 1.
                    if (page == pageon) {
                        pageon--;
                    }
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishLoadMore();//刷新结束
                    }
                }
                if (stateLayout != null) {
                    stateLayout.showNoNetworkView();
                }
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                Log.i("=====我的动态列表=onSuccess==", "===" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        // The whole reply is mapped onto DyNamicListDataBean, and getData returns
                        // this page's posts.
                        DyNamicListDataBean dyNamicListDataBean = gson.fromJson(response, DyNamicListDataBean.class);

                        List<DyNamicListDataBean.DataBean> data=dyNamicListDataBean.getData();

                        // Page 1 replaces the list, and the current later page is appended. Any
                        // other page falls to the stale case below. For example, after a load-more
                        // sets pageon to 2, a reply for page 2 is appended only while pageon is
                        // still 2.
                        if (page == 1) {
                            dyNamicDataBeans.clear();
                            dyNamicDataBeans.addAll(data);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh();//刷新结束
                            }
                        }else if (page == pageon) {
                            // An empty later page tells the layout there is nothing more to load.
                            // Appending it then adds nothing.
                            if (data.size() == 0) {
                                if (smartrefreshlayout != null) {
                                    smartrefreshlayout.finishLoadMoreWithNoMoreData();//刷新结束
                                }
                            }
                            dyNamicDataBeans.addAll(data);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();//刷新结束
                            }
                        } else if (smartrefreshlayout != null) {
                            // A load-more overtaken by a refresh or a resume: its page belongs to
                            // the list before, so it is dropped.
                            smartrefreshlayout.finishLoadMore();//刷新结束
                        }
                        // This runs after all three branches, so a dropped stale page still
                        // re-renders the unchanged list.
                        myDynamicAdapter.refreshData(dyNamicDataBeans);
                        myDynamicAdapter.notifyDataSetChanged();
                        // Called after the render, so the empty view follows the new item count.
                        check();
                    } else {
                        if (page == 1) {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh();//刷新结束
                            }
                        } else {
                            // As in onError, a load-more's page is given back only while pageon
                            // still equals it.
                            if (page == pageon) {
                                pageon--;
                            }
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();//刷新结束
                            }
                        }
                        // Non-zero codes leave the list as it was and only stop the spinner, give a
                        // load-more's page back and show the message.
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //去除空数据时的界面
    private void check() {
        // Decides by the adapter's item count, not by the size of dyNamicDataBeans.
        if (myDynamicAdapter.getItemCount() == 0) {//列表空数据时.
            smartrefreshlayout.setVisibility(View.GONE);
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }

        } else {
            // With items present, the state layout is hidden and the list shown. This also
            // replaces a no-network view left by an earlier failed fetch.
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
