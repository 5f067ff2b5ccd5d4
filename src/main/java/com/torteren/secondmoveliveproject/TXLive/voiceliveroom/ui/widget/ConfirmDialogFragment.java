/*
 * Builds a non-cancelable two-button AlertDialog from a message and two optional callbacks, all
 * set on the fragment before it is shown. The message is read once, when the dialog is built. Each
 * callback is looked up at click time, so a missing callback just lets its button close the
 * dialog.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 确认对话框：一段提示，“同意”和“拒绝”两个按钮
 */
public class ConfirmDialogFragment extends DialogFragment {
    private String mMessage;
    private PositiveClickListener mPositiveClickListener;
    private NegativeClickListener mNegativeClickListener;

    public interface PositiveClickListener {
        void onClick();
    }

    public interface NegativeClickListener {
        void onClick();
    }

    public ConfirmDialogFragment() {
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setPositiveClickListener(PositiveClickListener listener) {
        mPositiveClickListener = listener;
    }

    public void setNegativeClickListener(NegativeClickListener listener) {
        mNegativeClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches do not close it, so the user has to choose a button.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(mMessage)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is skipped; the AlertDialog still dismisses itself after
                        // the click.
                        if (mPositiveClickListener != null) {
                            mPositiveClickListener.onClick();
                        }
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNegativeClickListener != null) {
                            mNegativeClickListener.onClick();
                        }
                    }
                })
                .create();
    }
}
