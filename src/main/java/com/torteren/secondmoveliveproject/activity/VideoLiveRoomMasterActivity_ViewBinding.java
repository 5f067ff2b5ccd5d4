/*
 * Binds the live-room master activity's views for ButterKnife. The constructor looks up each id
 * under a root view and stores typed references in the activity's fields. It also attaches
 * debounced click listeners that call the activity's handler methods of the same names. The eleven
 * clickable views are also kept in this object's own fields, because unbind() needs them to detach
 * the listeners. Every lookup is required, so the layout must be in place before construction, and
 * unbind() may run only once.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tormeria.beauty.views.TormeRiaBeautyControl;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.ui.anchor.AnchorPKSelectView;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.ui.widget.video.TCVideoView;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.liteav.demo.beauty.view.BeautyPanel;
import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.controller.IDanmakuView;

public class VideoLiveRoomMasterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private VideoLiveRoomMasterActivity target;

  /**
   * Views kept only so unbind() can remove their click listeners. Each is assigned in the
   * constructor and stays non-null until unbind().
   */
  private View qiehuanSxtView;

  private View beautyBeforeLiveView;

  private View audioCtrlView;

  private View micView;

  private View sendImMsgView;

  private View fansClubView;

  private View roomPeopleView;

  private View choujiangView;

  private View emojiView;

  private View rightMoreView;

  private View roomGongGView;

  public VideoLiveRoomMasterActivity_ViewBinding(VideoLiveRoomMasterActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window. The layout must already be set on the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoLiveRoomMasterActivity_ViewBinding(final VideoLiveRoomMasterActivity target,
      View source) {
    this.target = target;

    // Reused holder for each clickable view while it is looked up, cast and given its listener.
    View view;
    // A required lookup throws, with the quoted description in its message, if the id is missing
    // from the layout or the view is not of the requested type. A layout change that drops or
    // retypes any of these views therefore breaks construction instead of leaving a null field.
    target.tv_RoomSC = Utils.findRequiredViewAsType(source, R.id.tv_RoomSC, "field 'tv_RoomSC'", TextView.class);
    target.tv_room_Name = Utils.findRequiredViewAsType(source, R.id.tv_room_Name, "field 'tv_room_Name'", TextView.class);
    target.tv_RoomID = Utils.findRequiredViewAsType(source, R.id.tv_RoomID, "field 'tv_RoomID'", TextView.class);
    target.tv_RoomPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_RoomPeopleNum, "field 'tv_RoomPeopleNum'", TextView.class);
    target.recy_IM_View = Utils.findRequiredViewAsType(source, R.id.recy_IM_View, "field 'recy_IM_View'", RecyclerView.class);
    target.room_heard_imageview = Utils.findRequiredViewAsType(source, R.id.room_heard_imageview, "field 'room_heard_imageview'", SimpleDraweeView.class);
    target.rl_joinRoom = Utils.findRequiredViewAsType(source, R.id.rl_joinRoom, "field 'rl_joinRoom'", RelativeLayout.class);
    target.iv_roonBeijing = Utils.findRequiredViewAsType(source, R.id.iv_roonBeijing, "field 'iv_roonBeijing'", ImageView.class);
    // Bound through the IDanmakuView interface type, so the view under anchor_danmaku_view only
    // has to implement that interface.
    target.mDanmuView = Utils.findRequiredViewAsType(source, R.id.anchor_danmaku_view, "field 'mDanmuView'", IDanmakuView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The description names both uses, so a failure points at either one.
    view = Utils.findRequiredView(source, R.id.rl_qiehuanSXT, "field 'rl_qiehuanSXT' and method 'rl_qiehuanSXT'");
    target.rl_qiehuanSXT = Utils.castView(view, R.id.rl_qiehuanSXT, "field 'rl_qiehuanSXT'", RelativeLayout.class);
    // Kept in addition to the activity's field because unbind() nulls the activity's fields before
    // it detaches the listeners.
    qiehuanSxtView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so rapid taps do not run the handler twice. The anonymous class captures the final
    // target, which is why unbind() must remove every listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_qiehuanSXT();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_beauty_before_live, "field 'btn_beauty_before_live' and method 'btn_beauty_before_live'");
    target.btn_beauty_before_live = Utils.castView(view, R.id.btn_beauty_before_live, "field 'btn_beauty_before_live'", ImageView.class);
    beautyBeforeLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_beauty_before_live();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_ctrl, "field 'btn_audio_ctrl' and method 'btn_audio_ctrl'");
    target.btn_audio_ctrl = Utils.castView(view, R.id.btn_audio_ctrl, "field 'btn_audio_ctrl'", ImageView.class);
    audioCtrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_audio_ctrl();
      }
    });
    target.rl_roomBG = Utils.findRequiredViewAsType(source, R.id.rl_roomBG, "field 'rl_roomBG'", RelativeLayout.class);
    target.tv_RoomLK = Utils.findRequiredViewAsType(source, R.id.tv_RoomLK, "field 'tv_RoomLK'", TextView.class);
    // btn_gift is bound as a field only, and no click listener is attached to it here.
    target.btn_gift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btn_gift'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_mic, "field 'btn_mic' and method 'btn_mic'");
    target.btn_mic = Utils.castView(view, R.id.btn_mic, "field 'btn_mic'", ImageView.class);
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_mic();
      }
    });
    target.mPKContainer = Utils.findRequiredViewAsType(source, R.id.pk_container, "field 'mPKContainer'", RelativeLayout.class);
    // All three link-mic video views are required, so the layout must contain every one of them.
    target.video_view_link_mic_1 = Utils.findRequiredViewAsType(source, R.id.video_view_link_mic_1, "field 'video_view_link_mic_1'", TCVideoView.class);
    target.video_view_link_mic_2 = Utils.findRequiredViewAsType(source, R.id.video_view_link_mic_2, "field 'video_view_link_mic_2'", TCVideoView.class);
    target.video_view_link_mic_3 = Utils.findRequiredViewAsType(source, R.id.video_view_link_mic_3, "field 'video_view_link_mic_3'", TCVideoView.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.video_view_anchor, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mPanelAudioControl = Utils.findRequiredViewAsType(source, R.id.anchor_audio_panel, "field 'mPanelAudioControl'", AudioEffectPanel.class);
    target.mViewPKAnchorList = Utils.findRequiredViewAsType(source, R.id.anchor_pk_select_view, "field 'mViewPKAnchorList'", AnchorPKSelectView.class);
    target.mPanelBeautyControl = Utils.findRequiredViewAsType(source, R.id.beauty_panel, "field 'mPanelBeautyControl'", BeautyPanel.class);
    target.rl_svgaLayout = Utils.findRequiredViewAsType(source, R.id.rl_svgaLayout, "field 'rl_svgaLayout'", RelativeLayout.class);
    target.rl_PiaoPingLayout = Utils.findRequiredViewAsType(source, R.id.rl_PiaoPingLayout, "field 'rl_PiaoPingLayout'", RelativeLayout.class);
    target.tormeRiaBeautyControl = Utils.findRequiredViewAsType(source, R.id.tormeria_view, "field 'tormeRiaBeautyControl'", TormeRiaBeautyControl.class);
    // Click-only views get no activity field, so the listener and this object's reference are the
    // only links from them to the activity.
    view = Utils.findRequiredView(source, R.id.ll_SendImMsg, "method 'll_SendImMsg'");
    sendImMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_SendImMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fansClub, "method 'btn_fansClub'");
    fansClubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_fansClub();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_roomPeople, "method 'll_roomPeople'");
    roomPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_roomPeople();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choujiang, "method 'iv_choujiang'");
    choujiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_choujiang();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_emoji, "method 'btn_emoji'");
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_emoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rommRightMore, "method 'rl_rommRightMore'");
    rightMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_rommRightMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_roomGongG, "method 'll_roomGongG'");
    roomGongGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_roomGongG();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing anything. A second call
    // then throws IllegalStateException instead of touching fields that are already cleared.
    VideoLiveRoomMasterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any activity code that reads these fields gets null. Nulling them lets the
    // view tree be released even if the activity object lives on.
    target.tv_RoomSC = null;
    target.tv_room_Name = null;
    target.tv_RoomID = null;
    target.tv_RoomPeopleNum = null;
    target.recy_IM_View = null;
    target.room_heard_imageview = null;
    target.rl_joinRoom = null;
    target.iv_roonBeijing = null;
    target.mDanmuView = null;
    target.rl_qiehuanSXT = null;
    target.btn_beauty_before_live = null;
    target.btn_audio_ctrl = null;
    target.rl_roomBG = null;
    target.tv_RoomLK = null;
    target.btn_gift = null;
    target.btn_mic = null;
    target.mPKContainer = null;
    target.video_view_link_mic_1 = null;
    target.video_view_link_mic_2 = null;
    target.video_view_link_mic_3 = null;
    target.mTXCloudVideoView = null;
    target.mPanelAudioControl = null;
    target.mViewPKAnchorList = null;
    target.mPanelBeautyControl = null;
    target.rl_svgaLayout = null;
    target.rl_PiaoPingLayout = null;
    target.tormeRiaBeautyControl = null;

    // Removing each listener drops the anonymous listener that captured the activity, so the views
    // no longer keep it reachable. None of these fields can be null here, because the constructor
    // either assigns every one of them or throws.
    qiehuanSxtView.setOnClickListener(null);
    qiehuanSxtView = null;
    beautyBeforeLiveView.setOnClickListener(null);
    beautyBeforeLiveView = null;
    audioCtrlView.setOnClickListener(null);
    audioCtrlView = null;
    micView.setOnClickListener(null);
    micView = null;
    sendImMsgView.setOnClickListener(null);
    sendImMsgView = null;
    fansClubView.setOnClickListener(null);
    fansClubView = null;
    roomPeopleView.setOnClickListener(null);
    roomPeopleView = null;
    choujiangView.setOnClickListener(null);
    choujiangView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    rightMoreView.setOnClickListener(null);
    rightMoreView = null;
    roomGongGView.setOnClickListener(null);
    roomGongGView = null;
  }
}
