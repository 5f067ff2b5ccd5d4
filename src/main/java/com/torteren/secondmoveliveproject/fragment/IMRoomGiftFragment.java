/*
 * Room gift panel whose recipients are the occupied seats of a voice room. setGiftList or
 * updataSeat rebuilds mUsedSeats, the indices of seats that have a user, and drops selections for
 * users who left; the horizontal seat row and the all-seats toggle edit mSelectedUsers. When
 * sending, the base panel gets the room send endpoint, a receiver check, and parameters that carry
 * the selection as a comma-joined list. Seats are read by index into mSeatList, so updataSeat must
 * run after that list changes before the row binds again.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.utils.HelperGlide;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 房间礼物面板：收礼人是麦上的人（可多选、全麦），送礼接口 app/songli/roomsl {roomid, giftid, giftnum, shouliuser(IM账号,逗号分隔)}
 */
public class IMRoomGiftFragment extends BaseGiftFragment {
    /**
     * Replaced, not copied, by setGiftList; a null list becomes an empty one so the loops below
     * need no null check.
     */
    private List<VoiceRoomSeatEntity> mSeatList = new ArrayList<>();
    //麦上有人的麦位序号
    private final List<Integer> mUsedSeats = new ArrayList<>();
    /**
     * User ids chosen as recipients. The LinkedHashSet keeps each id once and in the order picked,
     * which becomes the order sent in shouliuser; for example tapping seat 3 and then the host
     * sends "id3,id0".
     */
    private final Set<String> mSelectedUsers = new LinkedHashSet<>();
    private String mRoomId;
    /**
     * Null until initReceivers runs; updataSeat checks it, so setGiftList may be called before the
     * view exists.
     */
    private BaseRVAdapter<Integer> mSeatAdapter;
    private TextView tv_allSeat;

    public IMRoomGiftFragment() {
    }

    /**
     * @param seatList 房间的麦位列表
     * @param roomId   房间id
     * @param identity 打开面板的页面（audience / master）
     */
    public void setGiftList(List<VoiceRoomSeatEntity> seatList, String roomId, String identity) {
        mSeatList = seatList == null ? new ArrayList<VoiceRoomSeatEntity>() : seatList;
        mRoomId = roomId;
        mIdentity = identity;
        // Recomputes the occupied seats at once, so the current selection is pruned against the
        // new list.
        updataSeat();
    }

    /** 麦位变了：刷新收礼人，下麦的人不再选中 */
    public void updataSeat() {
        // Cleared and refilled in place because mSeatAdapter was created over this same list
        // object.
        mUsedSeats.clear();
        Set<String> onSeat = new LinkedHashSet<>();
        for (int i = 0; i < mSeatList.size(); i++) {
            VoiceRoomSeatEntity seat = mSeatList.get(i);
            // A seat counts only if it is marked used and has a non-empty user id; any other seat
            // is never shown or selectable.
            if (seat.isUsed && seat.userId != null && !seat.userId.isEmpty()) {
                mUsedSeats.add(i);
                onSeat.add(seat.userId);
            }
        }
        // Drops selected users who are no longer on any seat, e.g. selection {A, B} with only A
        // still seated leaves {A}.
        mSelectedUsers.retainAll(onSeat);
        if (mSeatAdapter != null) {
            mSeatAdapter.notifyDataSetChanged();
            refreshAllSeat();
        }
    }

    @Override
    protected void initReceivers(View root) {
        root.findViewById(R.id.ll_giftSeats).setVisibility(View.VISIBLE);
        tv_allSeat = root.findViewById(R.id.tv_allSeat);
        tv_allSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle: when every occupied seat is selected it clears the selection,
                // otherwise it adds all seated users and keeps those already chosen.
                if (isAllSelected()) {
                    mSelectedUsers.clear();
                } else {
                    for (int index : mUsedSeats) {
                        mSelectedUsers.add(mSeatList.get(index).userId);
                    }
                }
                // mSeatAdapter is set by the time a click arrives, since clicks are dispatched
                // only after initReceivers has returned.
                mSeatAdapter.notifyDataSetChanged();
                refreshAllSeat();
            }
        });
        RecyclerView recy_giftSeatView = root.findViewById(R.id.recy_giftSeatView);
        recy_giftSeatView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        mSeatAdapter = new BaseRVAdapter<Integer>(requireContext(), mUsedSeats) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_gift_seat;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // position indexes mUsedSeats, whose value is the real seat index into mSeatList.
                int index = mUsedSeats.get(position);
                final VoiceRoomSeatEntity seat = mSeatList.get(index);
                ImageView iv_seatHead = holder.getImageView(R.id.iv_giftSeatHead);
                HelperGlide.loadHead(requireContext(), seat.userAvatar, iv_seatHead);
                TextView tv_seatName = holder.getTextView(R.id.tv_giftSeatName);
                // Seat 0 is labelled as the host and others by their number, e.g. used seats [0,
                // 3] show 主持 and 3号麦.
                tv_seatName.setText(index == 0 ? "主持" : index + "号麦");
                boolean selected = mSelectedUsers.contains(seat.userId);
                tv_seatName.setTextColor(selectedColor(selected));
                holder.itemView.setSelected(selected);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove returns false when the user was not selected, so one tap adds the
                        // user and the next tap removes them.
                        if (!mSelectedUsers.remove(seat.userId)) {
                            mSelectedUsers.add(seat.userId);
                        }
                        // Rebinding every item redraws the selection colors, and refreshAllSeat
                        // brings the all-seats label in line with the new selection.
                        notifyDataSetChanged();
                        refreshAllSeat();
                    }
                });
            }
        };
        recy_giftSeatView.setAdapter(mSeatAdapter);
        // Runs once the adapter exists, so seats passed in before the view was built are shown and
        // the selection is pruned.
        updataSeat();
    }

    private boolean isAllSelected() {
        // Compares counts: with used seats [0, 2] and both users picked, 2 == 2 means all
        // selected; with no occupied seats it is never all selected, so the toggle then adds
        // nothing.
        return !mUsedSeats.isEmpty() && mSelectedUsers.size() == mUsedSeats.size();
    }

    private void refreshAllSeat() {
        if (tv_allSeat != null) {
            tv_allSeat.setTextColor(selectedColor(isAllSelected()));
        }
    }

    @Override
    protected String checkReceivers() {
        // An empty stage is reported before an empty selection, since with nobody seated there is
        // nothing the user could pick.
        if (mUsedSeats.isEmpty()) {
            return "麦上还没有人";
        }
        return mSelectedUsers.isEmpty() ? "请选择收礼人" : null;
    }

    @Override
    protected String sendUrl() {
        return BaseNetWorkAllApi.APP_giftnum_roomsl;
    }

    @Override
    protected void putReceiverParams(HttpParams params) {
        // Joins the ids with commas and no trailing comma, e.g. {A, B} gives "A,B" and a single id
        // gives just that id.
        StringBuilder users = new StringBuilder();
        for (String userId : mSelectedUsers) {
            if (users.length() > 0) {
                users.append(",");
            }
            users.append(userId);
        }
        // The room id goes through string concatenation before it is put.
        params.put("roomid", "" + mRoomId);
        params.put("shouliuser", users.toString());
    }
}
