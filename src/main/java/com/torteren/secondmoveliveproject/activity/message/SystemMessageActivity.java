/*
 * Shows system messages as a paged list with pull-to-refresh and load-more. One pageno counter is
 * shared: refresh resets it to 1, load-more increments it, and the retry button reuses it.
 * getSystemData posts that page number, replaces the list on page 1 or appends to it otherwise,
 * and steps pageno back after a failure or a non-zero code. check switches between the list and
 * StateLayout's empty view based on the adapter's item count. Each row shows an image, a time, a
 * title and HTML content, and its details link opens SystemMessageDetailsActivity.
 */
package com.torteren.secondmoveliveproject.activity.message;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.StstemMessageBean;
import com.torteren.secondmoveliveproject.utils.FilletTransformation;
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
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseNewActivity{
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.recyview_message)
    RecyclerView recyview_message;
    /**
     * The adapter is built over dataBeanList itself, so rows change by editing that list in place
     * and calling notifyDataSetChanged; assigning a new list would leave the adapter on the old
     * one.
     */
    private BaseRVAdapter baseRVAdapter;
    private List<StstemMessageBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * A 1-based page number shared by refresh, load-more, retry and the response handling.
     */
    private int pageno=1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initData() {
        initTitle("系统消息","",true);
    }

    @Override
    protected void initView() {
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                pageno = 1;
                getSystemData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number goes up before the request is made; a failed request rolls it
                // back, so a retry asks for the same page again.
                pageno++;
                getSystemData();
                // This check runs right after the request is sent, against the items already
                // loaded; onSuccess runs it again once the page arrives.
                check();
            }
        });
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // Shows the loading view and asks for the current page again.
                stateLayout.showLoddingView();
                // After a failed first load pageno is still 1, so a retry asks for page 1 again.
                getSystemData();
            }

            @Override
            public void loginClick() {

            }
        });
        recyview_message.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        baseRVAdapter = new BaseRVAdapter(this,dataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder,final int position) {
                ImageView imageView = holder.getImageView(R.id.iv_system_image);
                // String concatenation turns a null field into the text "null" rather than passing
                // null on, here and in the text fields below.
                Glide.with(SystemMessageActivity.this).load(""+dataBeanList.get(position).getImage()).placeholder(R.drawable.bannerr_eoor_iconeee).apply(RequestOptions.bitmapTransform(new FilletTransformation(10))).into(imageView);
                holder.getTextView(R.id.tv_messageTime).setText(""+dataBeanList.get(position).getCreatetime());
                holder.getTextView(R.id.tv_messageTitle).setText(""+dataBeanList.get(position).getTitle());
                TextView textView = holder.getTextView(R.id.tv_messageContent);
                RichText.fromHtml(""+dataBeanList.get(position).getMessage()).into(textView);
                // A new listener is set on every bind. It uses the position captured at bind time
                // to pick the message.
                holder.getView(R.id.ll_lookXiangqing).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "System" as MessageType makes the details screen choose its message
                        // title; the HTML text is passed as is.
                        startActivity(new Intent(SystemMessageActivity.this,SystemMessageDetailsActivity.class).putExtra("MessageType","System").putExtra("messageContent",""+dataBeanList.get(position).getMessage()));


                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_system_message_item;
            }
        };
        recyview_message.setAdapter(baseRVAdapter);

        // The first load shows the loading indicator and asks for page 1; both callbacks hide it
        // again.
        showLoading();
        getSystemData();
    }


    /**
     * 获取系统消息
     */
    private void getSystemData() {
        EasyHttp.post(BaseNetWorkAllApi.APP_appsystem)
                .params("pageno",""+pageno)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====系统消息=onError==", e.getMessage() + "==");
                        // A failed first page ends the refresh, while a failed later page rolls
                        // pageno back and ends the load-more. Either way the no-network view is
                        // then shown. Views are null-checked before each use.
                        if(pageno==1){
                            if(smartrefreshlayout!=null){
                                smartrefreshlayout.finishRefresh();
                            }
                        }else{
                            pageno--;
                            if(smartrefreshlayout!=null){
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                        if(stateLayout!=null){
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int  code = jsonObject.getInt("code");
                            if(code==0){
                                // The whole response is parsed a second time with Gson, this time
                                // into StstemMessageBean, to get the typed list.
                                List<StstemMessageBean.DataBean> data = new Gson().fromJson(response, StstemMessageBean.class).getData();
                                if(pageno==1){
                                    dataBeanList.clear();
                                    dataBeanList.addAll(data);
                                    if(smartrefreshlayout!=null){
                                        smartrefreshlayout.finishRefresh();
                                    }
                                }else{
                                    // An empty later page switches the footer to its no-more-data
                                    // state. The empty list is still appended and finishLoadMore
                                    // still runs.
                                    if(data.size()==0){
                                        if(smartrefreshlayout!=null){
                                            smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    dataBeanList.addAll(data);
                                    if(smartrefreshlayout!=null){
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                baseRVAdapter.notifyDataSetChanged();
                            }else{
                                // A non-zero code rolls back the same way as onError but shows the
                                // server's "msg" instead of the no-network view.
                                if(pageno==1){
                                    if(smartrefreshlayout!=null){
                                        smartrefreshlayout.finishRefresh();
                                    }
                                }else{
                                    pageno--;
                                    if(smartrefreshlayout!=null){
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                           check();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON error is sent through onError so that pageno rollback and the
                            // no-network view happen as for a network failure; check is not run on
                            // this path.
                            onError(ApiException.handleException(e));
                        }
                    }
                });


    }
    private void check(){
        // With zero items, for example when page 1 returns an empty array, the list is hidden and
        // the empty view shown; otherwise the list is shown and StateLayout hidden.
        if(baseRVAdapter.getItemCount()==0){
            if(smartrefreshlayout!=null){
                smartrefreshlayout.setVisibility(View.GONE);
            }
            if(stateLayout!=null){
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        }else{
            if(stateLayout!=null){
                stateLayout.setVisibility(View.GONE);
            }
            if(smartrefreshlayout!=null){
                smartrefreshlayout.setVisibility(View.VISIBLE);
            }

        }

    }

}
