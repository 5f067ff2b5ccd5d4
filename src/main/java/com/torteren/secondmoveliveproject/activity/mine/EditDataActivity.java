/*
 * Edit screen that sets the activity_edit_data layout and a title bar reading 编辑资料; initView adds
 * nothing more.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 编辑资料，只有标题栏
 */
public class EditDataActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_data;
    }

    @Override
    protected void initData() {
        initTitle("编辑资料", "", true);
    }

    @Override
    protected void initView() {

    }
}
