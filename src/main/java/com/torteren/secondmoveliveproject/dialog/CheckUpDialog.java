/*
 * Plain Dialog subclass that only passes its context and theme to the base constructor.
 */
package com.torteren.secondmoveliveproject.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 带主题的普通弹窗，调用方自己 setContentView 并查找控件
 */
public class CheckUpDialog extends Dialog {

    public CheckUpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
