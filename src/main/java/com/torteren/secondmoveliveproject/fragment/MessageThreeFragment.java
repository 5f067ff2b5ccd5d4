/*
 * Shows the IM conversation list from ConversationManagerKit in a RecyclerView, each row with
 * avatar, name, last-message preview, time and unread badge, and opens ChatActivity when a row is
 * tapped. refresh() copies the manager's current list into conversationList and redraws. It is
 * driven by the unread watcher, the EventBus list event, and the fragment being shown again.
 * initView registers both listeners and onDestroyView removes them, and refresh ignores calls
 * while no adapter exists.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloudnew.tim.uikit.modules.MessageListUpdataEvent;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.conversation.ConversationManagerKit;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.utils.HelperGlide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;

/**
 * 首页“消息”tab：IM 会话列表（最近的在前，带未读数），点一行进入聊天
 */
public class MessageThreeFragment extends BaseFragment {
    @BindView(R.id.recy_conversation)
    RecyclerView recy_conversation;
    @BindView(R.id.tv_conversation_empty)
    TextView tv_conversation_empty;

    /**
     * Created in initData and only refilled afterwards; initView needs it to exist already, and
     * onBind reads rows from this same list.
     */
    private List<V2TIMConversation> conversationList;
    private BaseRVAdapter<V2TIMConversation> adapter;

    // 会话有变化（新消息、已读）时刷新列表
    private final ConversationManagerKit.MessageUnreadWatcher unreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
        @Override
        public void updateUnread(int count) {
            refresh();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_three;
    }

    @Override
    protected void initData() {
        conversationList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        recy_conversation.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRVAdapter<V2TIMConversation>(getContext(), conversationList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_conversation_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                final V2TIMConversation conversation = conversationList.get(position);
                HelperGlide.loadHead(getContext(), conversation.getFaceUrl(), holder.getImageView(R.id.iv_conversation_head));
                holder.getTextView(R.id.tv_conversation_name).setText(conversation.getShowName());
                holder.getTextView(R.id.tv_conversation_msg).setText(lastMessageText(conversation.getLastMessage()));
                // A conversation without a last message shows an empty time instead of reading a
                // null message.
                holder.getTextView(R.id.tv_conversation_time).setText(conversation.getLastMessage() == null ? ""
                        : formatTime(conversation.getLastMessage().getTimestamp()));
                TextView unread = holder.getTextView(R.id.tv_conversation_unread);
                int count = conversation.getUnreadCount();
                unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // Above 99 the badge reads 99+, e.g. 150 gives 99+ and 7 gives 7; a count of zero
                // hides the badge.
                unread.setText(count > 99 ? "99+" : "" + count);
                holder.getView(R.id.rl_conversation_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startChat(conversation);
                    }
                });
            }
        };
        recy_conversation.setAdapter(adapter);
        // Both listeners are registered only after the adapter exists, so the refresh they trigger
        // has a list to fill.
        ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher);
        // initView runs again when the view is recreated; the check avoids EventBus throwing on a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    /**
     * Delivered on the main thread, which refresh needs because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageListUpdataEvent event) {
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching between hidden and shown does not recreate the view, so initView's refresh
        // does not run again; this reload covers that case.
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // Callbacks arriving before initView or after onDestroyView do nothing.
        if (adapter == null) {
            return;
        }
        // Refilled in place instead of reassigned, because the adapter and onBind both work on
        // this list object.
        conversationList.clear();
        conversationList.addAll(ConversationManagerKit.getInstance().getConversationList());
        adapter.notifyDataSetChanged();
        tv_conversation_empty.setVisibility(conversationList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void startChat(V2TIMConversation conversation) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversation.getType());
        // One-to-one chats are keyed by the peer's user id, all other conversation types by group
        // id.
        chatInfo.setId(conversation.getType() == V2TIMConversation.V2TIM_C2C ? conversation.getUserID() : conversation.getGroupID());
        chatInfo.setChatName(conversation.getShowName());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }

    private static String lastMessageText(V2TIMMessage msg) {
        if (msg == null) {
            return "";
        }
        // The revoked status is checked first, so a revoked message shows the revoke notice even
        // if its element is text.
        if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            return msg.isSelf() ? "你撤回了一条消息" : "对方撤回了一条消息";
        }
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            return msg.getTextElem().getText();
        }
        // Any other element type shows the custom element's bytes decoded as UTF-8; without custom
        // data the preview is empty.
        byte[] data = msg.getCustomElem() == null ? null : msg.getCustomElem().getData();
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    private static String formatTime(long seconds) {
        // The timestamp is in seconds and is multiplied by 1000 for Date, e.g. 60 becomes 60000
        // milliseconds.
        Date date = new Date(seconds * 1000);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // The yyyyMMdd comparison includes the year, so the same month and day a year earlier is
        // not today; both dates use the device time zone.
        boolean today = day.format(date).equals(day.format(new Date()));
        // A message from today shows HH:mm, such as 09:05; any other day shows MM-dd.
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(date);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the adapter is cleared; refresh's null check covers any
        // call still queued.
        ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
        EventBus.getDefault().unregister(this);
        adapter = null;
        super.onDestroyView();
    }
}
