/*
 * Shows a full-width dialog anchored to the bottom, with a button list rebuilt from strings on
 * each setButton call. Only the fixed cancel view dismisses it; the other buttons just report
 * their index and text.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/**
 * 底部弹出的按钮列表，最下面是“取消”
 */
public class CommonBottomDialog extends Dialog {
    private final LinearLayout mButtonLayout;

    public interface OnButtonClickListener {
        void onClick(int position, String text);
    }

    public CommonBottomDialog(Context context) {
        super(context, R.style.RoomBottomDialog);
        setContentView(R.layout.dialog_common_bottom);
        // Must come after setContentView, since the container belongs to that layout.
        mButtonLayout = findViewById(R.id.ll_bottomButtons);
        findViewById(R.id.tv_bottomCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 依次添加按钮，点击回调按钮序号和文字 */
    public void setButton(final OnButtonClickListener listener, String... texts) {
        // Clearing first makes each call replace the previous buttons instead of appending to
        // them.
        mButtonLayout.removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            final String text = texts[i];
            // Inflating against the container without attaching gives the item the container's
            // layout params; addView then attaches it.
            TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_common_bottom_button, mButtonLayout, false);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is the 0-based index into texts, so the second text reports 1. The
                    // dialog stays open, so the listener must dismiss it if that is wanted.
                    if (listener != null) {
                        listener.onClick(position, text);
                    }
                }
            });
            mButtonLayout.addView(button);
        }
    }
}
