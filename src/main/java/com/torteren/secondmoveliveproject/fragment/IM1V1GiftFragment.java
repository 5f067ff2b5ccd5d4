/*
 * Gift panel that sends to a single recipient: the caller sets the recipient with setUserid, the
 * seat picker row is hidden, and the overrides give the base gift panel its receiver check, the
 * 1v1 send endpoint and a userid parameter.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.torteren.secondmoveliveproject.R;

/**
 * 给一个人送礼的面板（个人主页、房间里的用户卡片），送礼接口 app/songli/songli {userid, giftid, giftnum}
 */
public class IM1V1GiftFragment extends BaseGiftFragment {
    private String mUserId;
    private String mTxCode;

    public IM1V1GiftFragment() {
    }

    /**
     * @param unused   调用方都传 null
     * @param userId   收礼人id
     * @param txCode   收礼人IM账号
     * @param identity 打开面板的页面
     */
    public void setUserid(Object unused, String userId, String txCode, String identity) {
        mUserId = userId;
        mTxCode = txCode;
        mIdentity = identity;
    }

    @Override
    protected void initReceivers(View root) {
        root.findViewById(R.id.ll_giftSeats).setVisibility(View.GONE);
    }

    @Override
    protected String checkReceivers() {
        // A null or empty id returns the prompt; null means a recipient is set.
        return mUserId == null || mUserId.isEmpty() ? "请选择收礼人" : null;
    }

    @Override
    protected String sendUrl() {
        return BaseNetWorkAllApi.APP_1v1songli;
    }

    @Override
    protected void putReceiverParams(HttpParams params) {
        params.put("userid", mUserId);
    }
}
