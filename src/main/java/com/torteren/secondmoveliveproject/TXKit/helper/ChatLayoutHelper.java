/*
 * Recolours the chat message list: the user's own messages on the right get a main-colour bubble
 * with white text, and the other party's on the left get a white bubble with black text.
 * customizeChatLayout needs a ChatLayout whose message layout already exists, and each call builds
 * fresh drawables.
 */
package com.torteren.secondmoveliveproject.TXKit.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.tencent.qcloudnew.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloudnew.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.torteren.secondmoveliveproject.R;

/**
 * 按 App 的配色定制聊天界面：自己的气泡用主色、白字，对方的气泡白底黑字
 */
public class ChatLayoutHelper {
    private final Context mContext;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void customizeChatLayout(ChatLayout layout) {
        MessageLayout messageLayout = layout.getMessageLayout();
        messageLayout.setRightBubble(bubble(ContextCompat.getColor(mContext, R.color.main_color)));
        messageLayout.setRightChatContentFontColor(Color.WHITE);
        messageLayout.setLeftBubble(bubble(ContextCompat.getColor(mContext, R.color.white)));
        messageLayout.setLeftChatContentFontColor(ContextCompat.getColor(mContext, R.color.black));
    }

    /**
     * Each side gets its own drawable, so changing one bubble's colour cannot affect the other.
     */
    private GradientDrawable bubble(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // Converts 10dp to pixels; for example, 10 × density 3.0 gives a 30px corner radius.
        d.setCornerRadius(10 * mContext.getResources().getDisplayMetrics().density);
        return d;
    }
}
