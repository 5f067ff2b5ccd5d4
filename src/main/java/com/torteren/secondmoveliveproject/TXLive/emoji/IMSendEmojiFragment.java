/*
 * Bottom-sheet picker for room emojis. A four-column grid lists the FILES entries labelled by the
 * matching NAMES entries. Tapping one posts a RoomEmojiSendEvent carrying that file name on the
 * default EventBus and dismisses the dialog. The fragment does no sending itself; whatever
 * subscribes to that event does.
 */
package com.torteren.secondmoveliveproject.TXLive.emoji;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomEmojiSendEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 房间表情面板（底部弹出）。点一个表情发出 RoomEmojiSendEvent（文件名），房间页负责发送
 */
public class IMSendEmojiFragment extends DialogFragment {
    //表情文件名和显示的名字
    private static final List<String> FILES = Arrays.asList("emoji_300.gif", "emoji_301.gif", "emoji_303.gif", "emoji_304.gif");
    /**
     * NAMES is read by the same position as FILES, so both lists must keep the same length and
     * order; a shorter NAMES would throw when a row binds.
     */
    private static final List<String> NAMES = Arrays.asList("骰子", "真心话大冒险", "猜拳", "猜数字");

    /**
     * The fragment manager recreates dialog fragments through a public no-argument constructor,
     * for example after a configuration change.
     */
    public IMSendEmojiFragment() {
    }

    public void show(FragmentManager manager) {
        // Uses a fixed tag, so an existing instance can be found by it.
        show(manager, "IMSendEmojiFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The content view is inflated with no parent because the dialog window becomes its parent
        // in setContentView.
        Dialog dialog = new Dialog(requireContext(), R.style.RoomBottomDialog);
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_room_emoji, null);
        RecyclerView recy_emoji = view.findViewById(R.id.recy_emojiView);
        // Four columns for four entries makes the grid a single row.
        recy_emoji.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        recy_emoji.setAdapter(new BaseRVAdapter<String>(requireContext(), FILES) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_room_emoji;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_emojiName).setText(NAMES.get(position));
                // The listener is rebuilt on every bind, so a recycled row always sends the file
                // of the position it currently shows.
                holder.getView(R.id.ll_emojiItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoomEmojiSendEvent event = new RoomEmojiSendEvent();
                        event.setFileName(FILES.get(position));
                        EventBus.getDefault().post(event);
                        // Posting and then dismissing means one tap sends exactly one emoji and
                        // closes the panel.
                        dismiss();
                    }
                });
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the panel to the bottom edge at full width, only as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
