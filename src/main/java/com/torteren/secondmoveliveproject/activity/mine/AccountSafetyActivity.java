/*
 * Account and security screen titled 账号与安全; its one wired row, ll_payPassword, opens
 * SetPayPassWordActivity, with the listener attached in initView once the layout exists.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 账号与安全
 */
public class AccountSafetyActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected void initData() {
        initTitle("账号与安全", "", true);
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_payPassword).setOnClickListener(v -> startActivity(new Intent(this, SetPayPassWordActivity.class)));
    }
}
