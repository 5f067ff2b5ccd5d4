/*
 * Chat screen view that keeps one list of MessageInfo, shared with MessageLayout by reference and
 * changed in place before each refresh. setChatInfo registers the SDK receive listener, resets
 * paging and loads the newest page. Older pages load when the user scrolls to the top, and each
 * page is reversed and put at the front, so the list stays oldest-first. A sent message is
 * appended at once, and its status is updated when the SDK answers; deletes and revokes go to the
 * SDK first. initDefault wires the title bar, input bar and popup menu to these methods, and
 * exitChat detaches the listener.
 */
package com.tencent.qcloudnew.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloudnew.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloudnew.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
import com.torteren.secondmoveliveproject.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：标题栏、消息列表、输入栏。setChatInfo 后从 IM 拉取历史消息并接收新消息，退出时 exitChat
 */
public class ChatLayout extends LinearLayout {
    /**
     * Page size for history requests; a shorter reply means no older messages remain.
     */
    private static final int PAGE_SIZE = 20;

    private TitleBarLayout mTitleBar;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private ChatInfo mChatInfo;
    /**
     * Handed once to MessageLayout in the constructor, so it must be changed in place and never
     * reassigned for the view to see the changes.
     */
    private final List<MessageInfo> mMessages = new ArrayList<>();
    /**
     * True while a history request is in flight, so repeated scroll-to-top triggers do not send
     * overlapping requests.
     */
    private boolean mLoading;
    private boolean mNoMore;

    /**
     * Registered in setChatInfo and removed in exitChat; the SDK delivers messages from every
     * conversation, so each one is filtered by belongsToChat.
     */
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (!belongsToChat(msg)) {
                return;
            }
            // New messages are appended at the end, which keeps the list oldest-first.
            mMessages.add(MessageInfo.fromTIMMessage(msg));
            mMessageLayout.refresh();
            mMessageLayout.scrollToEnd();
            // The chat is on screen, so the conversation is marked read at once.
            markRead();
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            // Linear search by ID; msgID is the receiver of equals, so entries with a null ID
            // simply do not match.
            for (MessageInfo info : mMessages) {
                if (msgID.equals(info.getId())) {
                    info.setStatus(MessageInfo.MSG_STATUS_REVOKE);
                    mMessageLayout.refresh();
                    return;
                }
            }
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_chat_layout, this);
        mTitleBar = findViewById(R.id.chat_title_bar);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        mInputLayout = findViewById(R.id.chat_input_layout);
        mMessageLayout.setMessages(mMessages);
    }

    /**
     * 默认行为：返回关闭页面，输入栏发消息，长按菜单，滑到顶加载更早的消息
     */
    public void initDefault() {
        mTitleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only when the view's context is an Activity; otherwise the back tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg);
            }
        });
        mMessageLayout.setOnPopActionClickListener(new MessageLayout.OnPopActionClickListener() {
            @Override
            public void onCopyClick(int position, MessageInfo msg) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // Copies String.valueOf(getExtra()), so a null extra is copied as the text
                    // "null".
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(msg.getExtra())));
                }
            }

            @Override
            public void onDeleteMessageClick(int position, final MessageInfo msg) {
                // A message without an ID is removed from the list only, with no SDK call.
                if (msg.getId() == null) {
                    removeMessage(msg);
                    return;
                }
                V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(msg.getTimMessage(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        // The row disappears only after local storage confirms the delete; on
                        // error it stays and a toast is shown.
                        removeMessage(msg);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastLongMessage("删除失败");
                    }
                });
            }

            @Override
            public void onRevokeMessageClick(int position, final MessageInfo msg) {
                V2TIMManager.getMessageManager().revokeMessage(msg.getTimMessage(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        // The status is set locally on success; other clients learn of it through
                        // onRecvMessageRevoked.
                        msg.setStatus(MessageInfo.MSG_STATUS_REVOKE);
                        mMessageLayout.refresh();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Error 20016 gets its own toast text; every other code shows the generic
                        // revoke failure text.
                        ToastUtil.toastLongMessage(code == 20016 ? "消息发送已超过2分钟" : "撤回失败");
                    }
                });
            }
        });
        mMessageLayout.setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                // Scrolling to the top asks for the next older page; loadMessages ignores the call
                // while a request is running or when none remain.
                loadMessages();
            }
        });
    }

    /**
     * 打开一个聊天：显示名字，拉取最近的消息，开始接收新消息并标记已读
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        String name = chatInfo.getChatName();
        // Falls back to the conversation ID when the name is null or empty.
        mTitleBar.setTitle(name == null || name.isEmpty() ? chatInfo.getId() : name);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
        // Clearing the list first makes the coming load count as the first page, so it scrolls to
        // the end.
        mMessages.clear();
        mNoMore = false;
        // Resetting mLoading lets the new chat load even while a request for the previous chat is
        // pending; that reply is then discarded by the chatInfo check in loadMessages.
        mLoading = false;
        mMessageLayout.refresh();
        loadMessages();
        markRead();
    }

    private boolean isGroup() {
        return mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private boolean belongsToChat(V2TIMMessage msg) {
        if (mChatInfo == null) {
            return false;
        }
        // Group messages match by group ID. One-to-one messages must have no group ID and a user
        // ID equal to the chat ID, so a group message from that user is not shown here.
        return isGroup() ? mChatInfo.getId().equals(msg.getGroupID())
                : msg.getGroupID() == null && mChatInfo.getId().equals(msg.getUserID());
    }

    /**
     * 拉取一页比当前最早一条更早的消息，放到列表前面
     */
    private void loadMessages() {
        if (mLoading || mNoMore || mChatInfo == null) {
            return;
        }
        mLoading = true;
        final ChatInfo chatInfo = mChatInfo;
        // An empty list marks the first page, which is scrolled to the end once loaded.
        final boolean first = mMessages.isEmpty();
        V2TIMMessage last = null;
        // The list is oldest-first, so the first entry with an ID is the oldest known message and
        // anchors the next older page; a null anchor asks for the newest page.
        for (MessageInfo info : mMessages) {
            if (info.getId() != null) {
                last = info.getTimMessage();
                break;
            }
        }
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                // Compares the captured ChatInfo by reference, so a reply for a chat that is no
                // longer shown is ignored.
                if (chatInfo != mChatInfo) {
                    return;
                }
                mLoading = false;
                // For example, 20 returned messages leave more to load, while 13 mark the end of
                // the history.
                if (list.size() < PAGE_SIZE) {
                    mNoMore = true;
                }
                // IM 返回最新的在前
                List<MessageInfo> older = new ArrayList<>();
                // Reversed to oldest-first, so an SDK list [m5, m4, m3] becomes [m3, m4, m5]
                // before it is put at the front.
                for (int i = list.size() - 1; i >= 0; i--) {
                    older.add(MessageInfo.fromTIMMessage(list.get(i)));
                }
                mMessages.addAll(0, older);
                mMessageLayout.refresh();
                if (first) {
                    mMessageLayout.scrollToEnd();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Only the loading flag is cleared, so a later scroll to the top tries again.
                mLoading = false;
            }
        };
        if (isGroup()) {
            // Uses the captured chatInfo for the ID; isGroup reads mChatInfo, which is the same
            // object at this point.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE_SIZE, last, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE_SIZE, last, callback);
        }
    }

    private void markRead() {
        if (mChatInfo == null) {
            return;
        }
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(mChatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), null);
        }
    }

    /**
     * 发出一条消息：先显示为“发送中”，结果回来后更新状态
     */
    public void sendMessage(final MessageInfo msg) {
        if (mChatInfo == null) {
            return;
        }
        // A message without an avatar gets the signed-in user's avatar URL from GeneralConfig.
        if (msg.getFaceUrl() == null) {
            msg.setFaceUrl(TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl());
        }
        // Shown at the end before the SDK answers, so the user sees it at once; its status is
        // updated in place later.
        mMessages.add(msg);
        mMessageLayout.refresh();
        mMessageLayout.scrollToEnd();
        // For one-to-one chats the receiver is the chat ID and the group is null, and for groups
        // it is the other way round; offline push info is null.
        V2TIMManager.getMessageManager().sendMessage(msg.getTimMessage(),
                isGroup() ? null : mChatInfo.getId(), isGroup() ? mChatInfo.getId() : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        // The message time becomes the timestamp of the sent SDK message.
                        msg.setMsgTime(v2TIMMessage.getTimestamp());
                        mMessageLayout.refresh();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        mMessageLayout.refresh();
                        ToastUtil.toastLongMessage("发送失败:" + code + "=" + desc);
                    }
                });
    }

    private void removeMessage(MessageInfo msg) {
        // Removes the first entry equal to msg.
        mMessages.remove(msg);
        mMessageLayout.refresh();
    }

    /**
     * 离开聊天：不再接收消息，并把收到的都标为已读
     */
    public void exitChat() {
        // Removing the listener stops updates to this list; the conversation is then marked read
        // one last time.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        markRead();
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }
}
