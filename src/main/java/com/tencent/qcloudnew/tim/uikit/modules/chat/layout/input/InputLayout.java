package com.tencent.qcloudnew.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfo;
import com.torteren.secondmoveliveproject.R;

/**
 * 聊天输入栏：输入文字，点“发送”交给 MessageHandler 发出
 */
public class InputLayout extends LinearLayout {
    private EditText mTextInput;
    private TextView mSendButton;
    private MessageHandler mMessageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tuikit_input_layout, this);
        mTextInput = findViewById(R.id.chat_message_input);
        mSendButton = findViewById(R.id.send_btn);
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTextInput.getText().toString().trim();
                if (TextUtils.isEmpty(text) || mMessageHandler == null) {
                    return;
                }
                mMessageHandler.sendMessage(MessageInfo.buildTextMessage(text));
                mTextInput.setText("");
            }
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        this.mMessageHandler = handler;
    }

    public MessageHandler getmMessageHandler() {
        return mMessageHandler;
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
