package com.tencent.qcloudnew.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloudnew.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表和未读总数：登录后从 IM 拉取，之后跟着 IM 的会话变化更新，并通知未读观察者
 */
public class ConversationManagerKit {
    private static final int PAGE_SIZE = 100;
    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private final List<V2TIMConversation> conversations = new ArrayList<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private int unreadTotal;

    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            merge(conversationList);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            merge(conversationList);
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            unreadTotal = (int) totalUnreadCount;
            notifyWatchers();
        }
    };

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /**
     * 登录成功后调用：开始监听 IM 的会话变化
     */
    public void init() {
        V2TIMManager.getConversationManager().setConversationListener(conversationListener);
    }

    /**
     * 拉取会话列表（最近的在前）；成功时 data 为 List&lt;V2TIMConversation&gt;
     */
    public void loadConversation(final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, PAGE_SIZE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversations.clear();
                conversations.addAll(result.getConversationList());
                unreadTotal = 0;
                for (V2TIMConversation c : conversations) {
                    unreadTotal += c.getUnreadCount();
                }
                notifyWatchers();
                if (callBack != null) {
                    callBack.onSuccess(getConversationList());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("ConversationManagerKit", code, desc);
                }
            }
        });
    }

    /**
     * 当前会话列表的副本（最近的在前）
     */
    public List<V2TIMConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    private void merge(List<V2TIMConversation> changed) {
        for (V2TIMConversation c : changed) {
            for (int i = conversations.size() - 1; i >= 0; i--) {
                if (conversations.get(i).getConversationID().equals(c.getConversationID())) {
                    conversations.remove(i);
                }
            }
            conversations.add(0, c);
        }
        // 按最后一条消息时间排序（稳定排序，刚变化的会话在同一时间里排前面）
        Collections.sort(conversations, new Comparator<V2TIMConversation>() {
            @Override
            public int compare(V2TIMConversation a, V2TIMConversation b) {
                return Long.compare(time(b), time(a));
            }
        });
        notifyWatchers();
    }

    private static long time(V2TIMConversation c) {
        return c.getLastMessage() == null ? 0 : c.getLastMessage().getTimestamp();
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    public int getUnreadTotal() {
        return unreadTotal;
    }

    private void notifyWatchers() {
        for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) {
            watcher.updateUnread(unreadTotal);
        }
    }

    /**
     * 退出登录时清空
     */
    public void destroyConversation() {
        V2TIMManager.getConversationManager().setConversationListener(null);
        conversations.clear();
        unreadWatchers.clear();
        unreadTotal = 0;
    }

    /**
     * 会话列表或未读总数变化时回调
     */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
