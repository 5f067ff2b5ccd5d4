/*
 * Shows the IM profile for the chatInfo passed in the launch Intent. When the user starts a
 * conversation from it, ChatActivity is opened with the ChatInfo the layout hands back, and this
 * activity then closes itself.
 */
package com.torteren.secondmoveliveproject.TXKit.chat;

import android.content.Intent;

import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.contact.FriendProfileLayout;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

import butterknife.BindView;

/**
 * 好友资料：显示 Intent 里 chatInfo 对应用户的 IM 资料，“发送消息”进入单聊
 */
public class FriendProfileActivity extends BaseNewActivity {

    @BindView(R.id.friend_profile)
    FriendProfileLayout layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_profile;
    }

    @Override
    protected void initView() {
        // The cast relies on the caller having put a ChatInfo under chatInfo; a missing extra
        // passes null to initData.
        layout.initData((ChatInfo) getIntent().getSerializableExtra("chatInfo"));
        layout.setOnButtonClickListener(new FriendProfileLayout.OnButtonClickListener() {
            @Override
            public void onStartConversationClick(ChatInfo info) {
                startActivity(new Intent(FriendProfileActivity.this, ChatActivity.class).putExtra("chatInfo", info));
                // Finishing here means going back from the chat skips this profile page.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        initTitle("详细资料", "", true);
    }
}
