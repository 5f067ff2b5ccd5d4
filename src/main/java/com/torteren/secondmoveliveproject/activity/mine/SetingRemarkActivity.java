/*
 * Shows the remark-setting screen: it supplies its layout, sets the title through the base class,
 * and turns the right-hand title text into a visible save label.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

public class SetingRemarkActivity extends BaseNewActivity {


    @BindView(R.id.tilt_right_tv)
    TextView tilt_right_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seting_remark;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        initTitle("设置备注", "", true);
        // The label is set before the view is made visible, so the label appears with its text
        // already in place.
        tilt_right_tv.setText("保存");
        tilt_right_tv.setVisibility(View.VISIBLE);
    }
}
