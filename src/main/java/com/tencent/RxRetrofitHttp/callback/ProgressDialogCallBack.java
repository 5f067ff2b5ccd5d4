/*
 * Ties a dialog to the request lifecycle: onStart fetches a dialog from the supplied
 * IProgressDialog and shows it. onCompleted and onError both dismiss that same dialog. Subclasses
 * still implement onSuccess.
 */
package com.tencent.RxRetrofitHttp.callback;

import android.app.Dialog;

import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.subsciber.IProgressDialog;

/**
 * 请求开始时显示对话框，完成或出错时关闭。
 * 子类重写 onError 时需调用 super.onError 以关闭对话框
 */
public abstract class ProgressDialogCallBack<T> extends CallBack<T> {

    private final IProgressDialog progressDialog;
    private final boolean isShowProgress;
    private final boolean isCancel;
    /**
     * The dialog shown by the latest onStart; it stays null when showing is disabled, and
     * dismissal then does nothing.
     */
    private Dialog mDialog;

    /**
     * @param isShowProgress 是否显示对话框
     * @param isCancel       对话框能否被取消
     */
    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        this.progressDialog = progressDialog;
        this.isShowProgress = isShowProgress;
        this.isCancel = isCancel;
    }

    @Override
    public void onStart() {
        if (!isShowProgress || progressDialog == null) {
            return;
        }
        // A dialog is requested on every start, and whatever instance comes back is the one
        // dismissed later; a null result means no dialog at all.
        mDialog = progressDialog.getDialog();
        if (mDialog != null) {
            mDialog.setCancelable(isCancel);
            // show() is skipped when the dialog is already up, for example when the provider hands
            // out one shared dialog.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(ApiException e) {
        dismissProgress();
    }

    private void dismissProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
