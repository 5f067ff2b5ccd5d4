/*
 * Renders room chat messages into item_room_msg rows as a role tag, a medal image and one text
 * line built from the message type. The list is the room page's own list, held by reference, so
 * the page appends messages and notifies. Gift messages carry a JSON gift record that giftText
 * parses, and emoji messages carry a file name that emojiText turns into a bracketed label. A row
 * tap reports its current adapter position.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomRecePtionServerGifsBean;
import com.torteren.secondmoveliveproject.utils.HelperGlide;

import java.util.List;

/**
 * 房间聊天列表：文字(1)、进房(3)、公告(5)、表情(8)、加入粉丝团(9)、礼物(13)，其他类型显示“昵称：内容”。
 * 点一行回调 onAgreeClick(位置)
 */
public class RoomMsgListAdapter extends RecyclerView.Adapter<RoomMsgListAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Not copied, so changes the page makes are seen here once it notifies.
     */
    private final List<RoomMessageDataBean.MessageDataBean> mList;
    private final Handler mHandler;//房间页的刷新 Handler
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onAgreeClick(int position);
    }

    public RoomMsgListAdapter(Context context, List<RoomMessageDataBean.MessageDataBean> list, Handler handler) {
        mContext = context;
        mList = list;
        mHandler = handler;
    }

    public void setMsgOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mContext.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RoomMessageDataBean.MessageDataBean bean = mList.get(position);
        int type = bean.getMessageType();
        // Nulls become empty strings so the built text never contains "null".
        String name = bean.getName() == null ? "" : bean.getName();
        String message = bean.getMessage() == null ? "" : bean.getMessage();

        //身份标识只在用户发的消息上显示
        boolean userLine = type == 1 || type == 3 || type == 8 || type == 9;
        // Checked in order, so roomrole "1" wins over "2" and both win over isfensi; a host who is
        // also a fan shows only the host label, and non-user types never get a tag.
        String role = null;
        if (userLine) {
            if ("1".equals(bean.getRoomrole())) {
                role = "房主";
            } else if ("2".equals(bean.getRoomrole())) {
                role = "房管";
            } else if ("1".equals(bean.getIsfensi())) {
                role = "粉丝";
            }
        }
        // Visibility and text are both reset on each bind because holders are recycled.
        holder.tv_msgRole.setVisibility(role == null ? View.GONE : View.VISIBLE);
        holder.tv_msgRole.setText(role == null ? "" : role);
        String medal = bean.getNobilityPic();
        // The medal is hidden when the value is empty or the literal string "null".
        if (userLine && !TextUtils.isEmpty(medal) && !"null".equals(medal)) {
            holder.iv_msgMedal.setVisibility(View.VISIBLE);
            HelperGlide.loadNoErrorImage(mContext, medal, holder.iv_msgMedal);
        } else {
            holder.iv_msgMedal.setVisibility(View.GONE);
        }

        String text;
        // Type 3 joins name and message with a space, 5 drops the name, 9 drops the message, and
        // 13 builds its whole line from the JSON; type 1 and any unlisted type use "name：message".
        switch (type) {
            case 3:
                text = name + " " + message;
                break;
            case 5:
                text = "公告：" + message;
                break;
            case 8:
                text = name + "：" + emojiText(message);
                break;
            case 9:
                text = name + " 加入了粉丝团";
                break;
            case 13:
                text = giftText(message);
                break;
            default:
                text = name + "：" + message;
                break;
        }
        holder.tv_msgContent.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so the reported position stays correct after inserts above
                // this row.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onAgreeClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null check because the constructor stores whatever list it is given.
        return mList == null ? 0 : mList.size();
    }

    //礼物消息：message 是礼物记录的 JSON
    private static String giftText(String json) {
        try {
            // Gson returns null for empty input, and malformed JSON throws; both fall through to
            // the fixed fallback, while null fields inside a parsed record print as "null".
            RoomRecePtionServerGifsBean.DataBean gift = new Gson().fromJson(json, RoomRecePtionServerGifsBean.DataBean.class);
            if (gift != null) {
                return gift.getSongliName() + " 送给 " + gift.getShouliName() + " " + gift.getGiftName() + " x" + gift.getGiftNum();
            }
        } catch (Exception ignored) {
        }
        return "礼物";
    }

    //表情消息：message 是表情文件名，游戏表情显示结果
    private static String emojiText(String fileName) {
        // Only ".gif" is removed; for example "touzi_emoji_4.gif" becomes "touzi_emoji_4", last is
        // "4", and the first label is returned with 4 in it. An empty message gives an empty last
        // and ends in the default label.
        String name = fileName.replace(".gif", "");
        String last = name.length() > 0 ? name.substring(name.length() - 1) : "";
        // Only the first two prefixes use the last character; the others map to fixed labels, and
        // any other name gets the default.
        if (name.startsWith("touzi_emoji_")) {
            return "[骰子 " + last + "点]";
        } else if (name.startsWith("shuzi_emoji_")) {
            return "[猜数字 " + last + "]";
        } else if (name.startsWith("bu_emoji_")) {
            return "[猜拳 布]";
        } else if (name.startsWith("jiaodao_emoji_")) {
            return "[猜拳 剪刀]";
        } else if (name.startsWith("shitou_emoji_")) {
            return "[猜拳 石头]";
        } else if (name.startsWith("damaoxian_emoji_")) {
            return "[大冒险]";
        } else if (name.startsWith("zhengxinhua_emoji_")) {
            return "[真心话]";
        }
        return "[表情]";
    }

    /**
     * The three views are looked up once and reused on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_msgMedal;
        final TextView tv_msgRole;
        final TextView tv_msgContent;

        ViewHolder(View itemView) {
            super(itemView);
            iv_msgMedal = itemView.findViewById(R.id.iv_msgMedal);
            tv_msgRole = itemView.findViewById(R.id.tv_msgRole);
            tv_msgContent = itemView.findViewById(R.id.tv_msgContent);
        }
    }
}
