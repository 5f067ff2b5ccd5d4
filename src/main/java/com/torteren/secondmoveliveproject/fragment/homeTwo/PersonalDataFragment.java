/*
 * Shows a user's profile details, a grid of received gifts and a grid of tags inside
 * PersonalDetailsActivity. onAttach copies the self/other flag and the user id from the host
 * activity, and initView builds two grid adapters over the fragment's own lists before starting
 * getOtherZLData. That request posts the chosen user id with token and timestamp. On success it
 * fills the profile text views, refills both lists in place, notifies the adapters and lets check
 * show the state layout's empty view when there are no gifts. On error it shows the no-network
 * view.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.PersonalDataGiftBean;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataFragment extends BaseFragment {

    @BindView(R.id.recyc_liwu_view)
    RecyclerView recyc_liwu_view;
    @BindView(R.id.tv_ziliaoOne)
    TextView tv_ziliaoOne;
    @BindView(R.id.tv_ziliaoTwo)
    TextView tv_ziliaoTwo;
    @BindView(R.id.tv_ziliaothree)
    TextView tv_ziliaothree;
    @BindView(R.id.tv_xingzuo)
    TextView tv_xingzuo;
    @BindView(R.id.tv_shengao)
    TextView tv_shengao;
    @BindView(R.id.tv_tizhong)
    TextView tv_tizhong;
    @BindView(R.id.tv_zhiye)
    TextView tv_zhiye;
    @BindView(R.id.recy_biaoqian)
    RecyclerView recy_biaoqian;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    private BaseRVAdapter baseRVAdapter;
    /**
     * Backing list of the gift grid; onBind reads it by index, so getOtherZLData clears and
     * refills this same object instead of assigning a new list.
     */
    private List<PersonalDataGiftBean.DataBean.GiftListBean> giftListBeans = new ArrayList<>();
    /**
     * Flag from the host activity: the exact value "self" makes the request use the logged-in
     * user's id, and any other non-null value uses UserId.
     */
    private String isSelfOrOther;
    private String UserId;
    private BaseRVAdapter baseRVAdapterBQ;
    /**
     * Tag texts for the five-column tag grid, refilled in place the same way as giftListBeans.
     */
    private List<String> biaoqianList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_data;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to PersonalDetailsActivity; any other host
        // throws ClassCastException here.
        PersonalDetailsActivity personalDetailsActivity = (PersonalDetailsActivity) context;
        isSelfOrOther = personalDetailsActivity.toisSelfOrOtherValue();
        UserId = personalDetailsActivity.toUseridValue();
    }

    @Override
    protected void initView() {
        recyc_liwu_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        baseRVAdapter = new BaseRVAdapter(getActivity(), giftListBeans) {
            @Override
            public void onBind(BaseViewHolder holder, int i) {
                ImageView iv_Gift = holder.getImageView(R.id.iv_giftView);
                TextView tv_giftNum = holder.getTextView(R.id.tv_giftNum);
                // Prepending "" turns the picture value into a string before it is passed to the
                // image loader.
                HelperGlide.loadImg(getActivity(), "" + giftListBeans.get(i).getPicture(), iv_Gift);
                // The count is shown as "x" plus the number, so a giftnum of 3 displays as x3.
                tv_giftNum.setText("x" + giftListBeans.get(i).getGiftnum());
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.recy_liwu_item;
            }
        };
        recyc_liwu_view.setAdapter(baseRVAdapter);
        baseRVAdapterBQ = new BaseRVAdapter(getActivity(), biaoqianList) {
            @Override
            public void onBind(BaseViewHolder holder, int i) {
                holder.getTextView(R.id.tv_biaoqian).setText(biaoqianList.get(i));
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.layout_gexing_item_abel;
            }
        };
        recy_biaoqian.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recy_biaoqian.setAdapter(baseRVAdapterBQ);
        // The request starts only after both adapters exist, because its success callback notifies
        // them.
        getOtherZLData();
    }

    private void getOtherZLData() {

        HttpParams httpParams = new HttpParams();

        // userid is added only when the flag is non-null; otherwise the post carries no userid
        // parameter.
        if (isSelfOrOther != null) {
            if (isSelfOrOther.equals("self")) {
                // For "self" the id comes from userDataBean rather than from the UserId the
                // activity supplied.
                httpParams.put("userid", "" + userDataBean.getUserId());
            } else {
                httpParams.put("userid", "" + UserId);
            }
        }
        EasyHttp.post(BaseNetWorkAllApi.APP_getTgiftQiang)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Both callbacks hide the loading indicator first, whatever the outcome.
                        hideLoading();
                        Log.i("=====礼物墙=onError==", e.getMessage() + "==");
                        // The callback can arrive after unbind has set the bound views to null, so
                        // the state layout is checked before use.
                        if (stateLayout!=null){
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            // A body that is not JSON or has no integer code throws JSONException,
                            // which is only printed; the profile views and lists then stay
                            // unchanged.
                            int code = object.getInt("code");
                            // Only code 0 is parsed into PersonalDataGiftBean; any other code
                            // shows the server's msg as a toast.
                            if (code == 0) {
                                PersonalDataGiftBean personalDataGiftBean = new Gson().fromJson(s, PersonalDataGiftBean.class);
                                List<PersonalDataGiftBean.DataBean.GiftListBean> giftList = personalDataGiftBean.getData().getGiftList();
                                List<String> biaoqian = personalDataGiftBean.getData().getBiaoqian();
                                giftListBeans.clear();
                                tv_ziliaoOne.setText(personalDataGiftBean.getData().getAge() + "");

                                // Each of these four fields is written only when it is present and
                                // non-empty, with a fixed label prefixed; otherwise the text view
                                // keeps its current text.
                                if (personalDataGiftBean.getData().getXingzuo() != null && !personalDataGiftBean.getData().getXingzuo().equals("")) {
                                    tv_xingzuo.setText("星座：" + personalDataGiftBean.getData().getXingzuo());
                                }
                                if (personalDataGiftBean.getData().getShengao() != null && !personalDataGiftBean.getData().getShengao().equals("")) {
                                    tv_shengao.setText("身高：" + personalDataGiftBean.getData().getShengao());
                                }
                                if (personalDataGiftBean.getData().getTizhong() != null && !personalDataGiftBean.getData().getTizhong().equals("")) {
                                    tv_tizhong.setText("体重：" + personalDataGiftBean.getData().getTizhong());
                                }
                                if (personalDataGiftBean.getData().getZhiye() != null && !personalDataGiftBean.getData().getZhiye().equals("")) {
                                    tv_zhiye.setText("职业：" + personalDataGiftBean.getData().getZhiye());
                                }

                                tv_ziliaoOne.setText(personalDataGiftBean.getData().getAge() + "");
                                // Gifts are appended after the earlier clear, so the grid shows
                                // only this response's items and does not accumulate them across
                                // requests.
                                giftListBeans.addAll(giftList);
                                biaoqianList.clear();
                                biaoqianList.addAll(biaoqian);
                                baseRVAdapterBQ.notifyDataSetChanged();

                                baseRVAdapter.notifyDataSetChanged();
                                // check runs after the gift list is refilled and notified, because
                                // it reads the gift adapter's item count.
                                check();
                            } else {
                                ToastshowUtils.showToastSafe(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets the state layout's visibility from the gift adapter alone: with 0 gifts and, say, 3
     * tags, the empty view is still shown; with 1 or more gifts the layout is hidden.
     */
    private void check() {
        if (baseRVAdapter.getItemCount() == 0) {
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
}
