/*
 * Hosts a chat screen: the view is inflated on creation, and on each resume the fragment reads the
 * "chatInfo" and "identity" arguments, binds the ChatLayout to that conversation, wires the title
 * bar and message click handlers, then applies the ChatLayoutHelper customization. Clicks open a
 * profile screen or a voice room. Pausing stops shared audio playback, and destroying leaves the
 * chat.
 */
package com.torteren.secondmoveliveproject.TXKit.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.helper.ChatLayoutHelper;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomMasterActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivity;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloudnew.tim.uikit.base.BaseFragment;
import com.tencent.qcloudnew.tim.uikit.component.AudioPlayer;
import com.tencent.qcloudnew.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloudnew.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloudnew.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfo;

public class ChatFragment extends BaseFragment {

    /**
     * Root view from onCreateView; initView looks up the chat layout inside it, so initView only
     * works after onCreateView has run.
     */
    private View mBaseView;
    private TitleBarLayout mTitleBar;
    /**
     * Stays null until onResume gets a non-null chatInfo argument, and both getMessageHander and
     * onDestroy rely on it being set.
     */
    private ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    /**
     * "audience" or "master" picks which voice room the back button opens; any other value, or
     * null, opens none.
     */
    private String identity;
    public InputLayout.MessageHandler messageHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        return mBaseView;
    }
    public  InputLayout.MessageHandler  getMessageHander(){

        // Only valid once onResume has run initView. The handler is also kept in the public
        // messageHandler field.
        messageHandler = mChatLayout.getInputLayout().getmMessageHandler();


        return messageHandler;
    }
    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setRightIcon(R.drawable.more_icon);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (identity!=null){
                    if ( identity.equals("audience")){
                        startActivity(new Intent(getActivity(), VoiceRoomNewAudienceActivity.class));
                    }else if (identity.equals("master")){
                        startActivity(new Intent(getActivity(), VoiceRoomMasterActivity.class));
                    }
                }

                // The host activity finishes in every case, after any voice room has been started,
                // so back always leaves the chat.
                getActivity().finish();
            }
        });
        // Only one-to-one chats get a right-icon action; for other conversation types the icon is
        // shown but no listener is set here.
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the conversation id as the profile's userid, marked as another user's
                    // profile.
                    startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("userid",""+mChatInfo.getId()).putExtra("isSelfOrOther", "other"));
                }
            });
        }
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                //因为adapter中第一条为空消息，因此获取位置需要-1
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            /**
             * 头像点击
             */
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (null == messageInfo) {
                    return;
                }
                // The stored login code defaults to empty. A sender equal to it opens the self
                // profile with no userid extra; any other sender opens that user's profile.
                String logincode = SharedPreferencesUtils.getString(getActivity(), "logincode", "");
                Log.e("===聊天头像点击==",messageInfo.getFromUser()+"==");
                if (messageInfo.getFromUser().equals(logincode)){
                    startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                }else {
                    startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("userid",""+messageInfo.getFromUser()).putExtra("isSelfOrOther", "other"));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        // Arguments are read on every resume, so initView and the helper customization run again
        // each time the fragment returns to the foreground, registering the listeners anew.
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        identity = bundle.getString("identity");
        // Without chat info nothing is bound and mChatLayout stays null, so onDestroy then skips
        // exitChat.
        if (mChatInfo == null) {
            return;
        }
        initView();
        // Must follow initView, which assigns the mChatLayout passed here.
        new ChatLayoutHelper(getActivity()).customizeChatLayout(mChatLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // AudioPlayer is a shared instance, so any voice message still playing stops when the chat
        // leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only leaves the chat if some earlier onResume actually bound one.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }
}
