/*
 * Both the confirm button and the IME send action go through one private send method, so the two
 * paths behave the same. The listener is optional and can be replaced at any time.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/**
 * 房间底部的文字输入框：点“发送”或键盘的发送键把文字交给 OnTextSendListener，然后清空并关闭
 */
public class InputTextMsgDialog extends Dialog {
    private final EditText mEditText;
    private OnTextSendListener mOnTextSendListener;

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        mEditText = findViewById(R.id.et_input_message);
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other IME actions return false, so the editor keeps its default handling for
                // them.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    private void send() {
        // Trimmed text is delivered even when empty, so input of "  " arrives as ""; no length
        // check happens here.
        String msg = mEditText.getText().toString().trim();
        if (mOnTextSendListener != null) {
            // With no listener the text is discarded, but the field is still cleared and the
            // dialog still closes.
            mOnTextSendListener.onTextSend(msg);
        }
        mEditText.setText("");
        dismiss();
    }
}
