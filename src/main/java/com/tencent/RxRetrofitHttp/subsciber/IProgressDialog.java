/*
 * Supplies the dialog that ProgressDialogCallBack shows at start and dismisses at the end;
 * returning null means no dialog is shown.
 */
package com.tencent.RxRetrofitHttp.subsciber;

import android.app.Dialog;

/**
 * 提供请求时显示的对话框
 */
public interface IProgressDialog {

    Dialog getDialog();
}
