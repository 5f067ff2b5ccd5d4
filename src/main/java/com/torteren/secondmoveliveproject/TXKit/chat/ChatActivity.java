/*
 * Opens a one-to-one chat by handing the launch Intent's whole extras bundle, which must hold a
 * serializable chatInfo, to a new ChatFragment placed in the chat container; a new Intent
 * delivered to the running activity goes through the same path.
 */
package com.torteren.secondmoveliveproject.TXKit.chat;

import android.content.Intent;
import android.os.Bundle;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;

/**
 * 单聊页面：把 Intent 里的 chatInfo（和 identity）作为参数交给 ChatFragment
 */
public class ChatActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        chat(getIntent());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest Intent, so later reads of it see the chat just
        // opened rather than the first one.
        setIntent(intent);
        chat(intent);
    }

    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without chatInfo there is nothing to show, so the activity closes instead of showing an
        // empty chat.
        if (bundle == null || bundle.getSerializable("chatInfo") == null) {
            finish();
            return;
        }
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chat_container, chatFragment)
                .commitAllowingStateLoss();
    }
}
