/*
 * Wraps one loading Dialog built in the constructor; show and dismiss check isShowing first, so
 * repeated calls do nothing extra.
 */
package com.torteren.secondmoveliveproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/**
 * 加载中对话框
 */
public class LoadingUtils {
    private final Dialog dialog;
    private final TextView tv_loading_title;

    public LoadingUtils(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        // The back key cannot close it, so each showLoadingDialog needs a matching
        // dismissLoadingDialog.
        dialog.setCancelable(false);
        tv_loading_title = dialog.findViewById(R.id.tv_loading_title);
    }

    public void setTitle(String title) {
        tv_loading_title.setText(title);
    }

    public void showLoadingDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
