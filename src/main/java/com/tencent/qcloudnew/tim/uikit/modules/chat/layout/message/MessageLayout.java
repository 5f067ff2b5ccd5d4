package com.tencent.qcloudnew.tim.uikit.modules.chat.layout.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfo;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.HelperGlide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息列表。适配器第一行是空的头部（下拉到顶时加载更早的消息），所以消息下标 = 位置 - 1
 */
public class MessageLayout extends RecyclerView {
    // 两条消息相隔超过 5 分钟才显示时间
    private static final long TIME_GAP_SECONDS = 5 * 60;
    private static final long REVOKE_LIMIT_SECONDS = 120;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;

    private final MessageListAdapter mAdapter = new MessageListAdapter();
    private List<MessageInfo> mMessages = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnPopActionClickListener mOnPopActionClickListener;
    private OnLoadMoreHandler mOnLoadMoreHandler;
    private Drawable mLeftBubble;
    private Drawable mRightBubble;
    private int mLeftChatContentFontColor = Color.BLACK;
    private int mRightChatContentFontColor = Color.BLACK;

    public MessageLayout(@NonNull Context context) {
        this(context, null);
    }

    public MessageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        setLayoutManager(manager);
        setAdapter(mAdapter);
        mLeftBubble = bubble(Color.WHITE);
        mRightBubble = bubble(0xFFA5CAFF);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 滑到顶部时加载更早的消息
                if (dy < 0 && !canScrollVertically(-1) && mOnLoadMoreHandler != null) {
                    mOnLoadMoreHandler.loadMore();
                }
            }
        });
    }

    private Drawable bubble(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        return d;
    }

    /**
     * 要显示的消息（保存引用，改动后调 refresh）
     */
    public void setMessages(List<MessageInfo> messages) {
        mMessages = messages;
        mAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    public void scrollToEnd() {
        scrollToPosition(mAdapter.getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPopActionClickListener(OnPopActionClickListener listener) {
        mOnPopActionClickListener = listener;
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        mOnLoadMoreHandler = handler;
    }

    public void setLeftBubble(Drawable bubble) {
        mLeftBubble = bubble;
        mAdapter.notifyDataSetChanged();
    }

    public void setRightBubble(Drawable bubble) {
        mRightBubble = bubble;
        mAdapter.notifyDataSetChanged();
    }

    public void setLeftChatContentFontColor(int color) {
        mLeftChatContentFontColor = color;
        mAdapter.notifyDataSetChanged();
    }

    public void setRightChatContentFontColor(int color) {
        mRightChatContentFontColor = color;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 长按消息的菜单：复制（文本）、删除、撤回（自己两分钟内发出的）
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null || messageInfo.getStatus() == MessageInfo.MSG_STATUS_REVOKE) {
            return;
        }
        final List<String> items = new ArrayList<>();
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            items.add("复制");
        }
        items.add("删除");
        long now = System.currentTimeMillis() / 1000;
        if (messageInfo.isSelf() && messageInfo.getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS
                && now - messageInfo.getMsgTime() <= REVOKE_LIMIT_SECONDS) {
            items.add("撤回");
        }
        new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnPopActionClickListener == null) {
                            return;
                        }
                        String item = items.get(which);
                        if ("复制".equals(item)) {
                            mOnPopActionClickListener.onCopyClick(index, messageInfo);
                        } else if ("删除".equals(item)) {
                            mOnPopActionClickListener.onDeleteMessageClick(index, messageInfo);
                        } else {
                            mOnPopActionClickListener.onRevokeMessageClick(index, messageInfo);
                        }
                    }
                })
                .show();
    }

    private static String formatTime(long seconds) {
        Date date = new Date(seconds * 1000);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        boolean today = day.format(date).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private class MessageListAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mMessages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                return new ViewHolder(header) {
                };
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_message_item, parent, false);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            final MessageInfo msg = mMessages.get(position - 1);
            View item = holder.itemView;
            TextView time = item.findViewById(R.id.message_time);
            TextView tip = item.findViewById(R.id.message_tip);
            View row = item.findViewById(R.id.message_row);
            ImageView leftIcon = item.findViewById(R.id.left_user_icon);
            ImageView rightIcon = item.findViewById(R.id.right_user_icon);
            LinearLayout contentGroup = item.findViewById(R.id.message_content_group);
            TextView content = item.findViewById(R.id.message_content);
            TextView status = item.findViewById(R.id.message_status);

            MessageInfo previous = position > 1 ? mMessages.get(position - 2) : null;
            boolean showTime = previous == null || msg.getMsgTime() - previous.getMsgTime() > TIME_GAP_SECONDS;
            time.setVisibility(showTime ? VISIBLE : GONE);
            time.setText(formatTime(msg.getMsgTime()));

            if (msg.getStatus() == MessageInfo.MSG_STATUS_REVOKE) {
                row.setVisibility(GONE);
                tip.setVisibility(VISIBLE);
                tip.setText(msg.isSelf() ? "你撤回了一条消息" : "对方撤回了一条消息");
                return;
            }
            tip.setVisibility(GONE);
            row.setVisibility(VISIBLE);

            ImageView icon = msg.isSelf() ? rightIcon : leftIcon;
            leftIcon.setVisibility(msg.isSelf() ? INVISIBLE : VISIBLE);
            rightIcon.setVisibility(msg.isSelf() ? VISIBLE : INVISIBLE);
            HelperGlide.loadHead(getContext(), msg.getFaceUrl(), icon);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), msg);
                    }
                }
            });

            contentGroup.setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
            content.setText(String.valueOf(msg.getExtra()));
            content.setBackground(msg.isSelf() ? mRightBubble : mLeftBubble);
            content.setTextColor(msg.isSelf() ? mRightChatContentFontColor : mLeftChatContentFontColor);
            content.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMessageLongClick(v, holder.getAdapterPosition(), msg);
                    }
                    return true;
                }
            });

            if (msg.isSelf() && msg.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
                status.setVisibility(VISIBLE);
                status.setText("发送中");
            } else if (msg.isSelf() && msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                status.setVisibility(VISIBLE);
                status.setText("发送失败");
            } else {
                status.setVisibility(GONE);
            }
        }
    }

    /**
     * 消息的点击事件（位置是适配器位置，含头部）
     */
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    /**
     * 长按菜单的选择（位置是消息下标）
     */
    public interface OnPopActionClickListener {
        void onCopyClick(int position, MessageInfo msg);

        void onDeleteMessageClick(int position, MessageInfo msg);

        void onRevokeMessageClick(int position, MessageInfo msg);
    }

    /**
     * 滑到顶部时加载更早的消息
     */
    public interface OnLoadMoreHandler {
        void loadMore();
    }
}
