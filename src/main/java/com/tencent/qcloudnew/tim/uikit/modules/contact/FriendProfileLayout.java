package com.tencent.qcloudnew.tim.uikit.modules.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.HelperGlide;

import java.util.Collections;
import java.util.List;

/**
 * 对方的 IM 资料（头像、昵称、账号）和“发送消息”按钮
 * （IM 签名里存的是房间用的 JSON，不显示）
 */
public class FriendProfileLayout extends LinearLayout {
    private ImageView mHeadImage;
    private TextView mNickView;
    private TextView mAccountView;
    private ChatInfo mChatInfo;
    private OnButtonClickListener mListener;

    public FriendProfileLayout(Context context) {
        this(context, null);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_friend_profile_layout, this);
        mHeadImage = findViewById(R.id.friend_icon);
        mNickView = findViewById(R.id.friend_nick);
        mAccountView = findViewById(R.id.friend_account);
        findViewById(R.id.btn_chat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mChatInfo != null) {
                    mListener.onStartConversationClick(mChatInfo);
                }
            }
        });
    }

    /**
     * 显示 chatInfo 对应用户的资料（先显示已知的名字，再用 IM 资料补全）
     */
    public void initData(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (chatInfo == null) {
            return;
        }
        mNickView.setText(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        mAccountView.setText("ID：" + chatInfo.getId());
        HelperGlide.loadHead(getContext(), null, mHeadImage);
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(chatInfo.getId()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                if (list.isEmpty()) {
                    return;
                }
                V2TIMUserFullInfo info = list.get(0);
                if (!TextUtils.isEmpty(info.getNickName())) {
                    mNickView.setText(info.getNickName());
                    mChatInfo.setChatName(info.getNickName());
                }
                HelperGlide.loadHead(getContext(), info.getFaceUrl(), mHeadImage);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public interface OnButtonClickListener {
        void onStartConversationClick(ChatInfo info);
    }
}
