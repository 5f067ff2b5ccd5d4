/*
 * Connects VoiceRoomNewAudienceActivity to its layout. The constructor looks up each required view
 * in the source view, assigns the activity's fields and attaches debounced click listeners that
 * call the activity's methods of the same names. References to clickable views are kept here so
 * unbind can detach their listeners, and target going null marks the binding as spent.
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
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.torteren.secondmoveliveproject.R;

/**
 * Binds the audience voice room's views and click handlers onto the activity's fields; unbind()
 * reverses every assignment made in the constructor.
 */
public class VoiceRoomNewAudienceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the binding has already been released.
   */
  private VoiceRoomNewAudienceActivity target;
  /**
   * Each clickable view is stored only so unbind can remove its listener, including views that the
   * activity itself does not keep as fields.
   */
  private View tvRoomSCView;
  private View rlWheatViewView;
  private View btnSoundView;
  private View btnMicView;
  private View llRoomGongGView;
  private View llRoomPeopleView;
  private View ivChoujiangView;
  private View llSendImMsgView;
  private View btnEmojiView;
  private View btnGiftView;
  private View btnFansClubView;
  private View rlRommRightMoreView;

  public VoiceRoomNewAudienceActivity_ViewBinding(VoiceRoomNewAudienceActivity target) {
    // Looks views up from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceRoomNewAudienceActivity_ViewBinding(final VoiceRoomNewAudienceActivity target,
      View source) {
    this.target = target;

    // Reused for every view that carries a click handler, holding it between lookup, cast and
    // listener setup.
    View view;
    // findRequiredViewAsType throws if the ID is missing from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.rl_PiaoPingLayout = Utils.findRequiredViewAsType(source, R.id.rl_PiaoPingLayout, "field 'rl_PiaoPingLayout'", RelativeLayout.class);
    target.rl_svgaLayout = Utils.findRequiredViewAsType(source, R.id.rl_svgaLayout, "field 'rl_svgaLayout'", RelativeLayout.class);
    target.iv_roonBeijing = Utils.findRequiredViewAsType(source, R.id.iv_roonBeijing, "field 'iv_roonBeijing'", ImageView.class);
    target.recy_IM_View = Utils.findRequiredViewAsType(source, R.id.recy_IM_View, "field 'recy_IM_View'", RecyclerView.class);
    target.room_heard_imageview = Utils.findRequiredViewAsType(source, R.id.room_heard_imageview, "field 'room_heard_imageview'", SimpleDraweeView.class);
    target.tv_room_Name = Utils.findRequiredViewAsType(source, R.id.tv_room_Name, "field 'tv_room_Name'", TextView.class);
    target.tv_RoomID = Utils.findRequiredViewAsType(source, R.id.tv_RoomID, "field 'tv_RoomID'", TextView.class);
    // tv_RoomSC is both a field and a click target, so it is found once, cast to TextView, stored
    // for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_RoomSC, "field 'tv_RoomSC' and method 'tv_RoomSC'");
    target.tv_RoomSC = Utils.castView(view, R.id.tv_RoomSC, "field 'tv_RoomSC'", TextView.class);
    tvRoomSCView = view;
    // The debouncing listener drops a second click that arrives before the first one's reset runs
    // on the main thread, so a quick double tap calls tv_RoomSC only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_RoomSC();
      }
    });
    target.tv_RoomPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_RoomPeopleNum, "field 'tv_RoomPeopleNum'", TextView.class);
    target.recy_SeatView = Utils.findRequiredViewAsType(source, R.id.recy_SeatView, "field 'recy_SeatView'", RecyclerView.class);
    target.rl_joinRoom = Utils.findRequiredViewAsType(source, R.id.rl_joinRoom, "field 'rl_joinRoom'", RelativeLayout.class);
    target.tv_textPMNum = Utils.findRequiredViewAsType(source, R.id.tv_textPMNum, "field 'tv_textPMNum'", TextView.class);
    // rl_wheatView, btn_sound and btn_mic follow the same pattern of find, cast, store and listen.
    view = Utils.findRequiredView(source, R.id.rl_wheatView, "field 'rl_wheatView' and method 'rl_wheatView'");
    target.rl_wheatView = Utils.castView(view, R.id.rl_wheatView, "field 'rl_wheatView'", RelativeLayout.class);
    rlWheatViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_wheatView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sound, "field 'btn_sound' and method 'btn_sound'");
    target.btn_sound = Utils.castView(view, R.id.btn_sound, "field 'btn_sound'", ImageView.class);
    btnSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sound();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mic, "field 'btn_mic' and method 'btn_mic'");
    target.btn_mic = Utils.castView(view, R.id.btn_mic, "field 'btn_mic'", ImageView.class);
    btnMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_mic();
      }
    });
    // btn_wheat and the audio panel are assigned as fields only; no click handler is bound to them
    // here.
    target.btn_wheat = Utils.findRequiredViewAsType(source, R.id.btn_wheat, "field 'btn_wheat'", ImageView.class);
    target.mAnchorAudioPanel = Utils.findRequiredViewAsType(source, R.id.anchor_audio_panel, "field 'mAnchorAudioPanel'", AudioEffectPanel.class);
    // Views bound only for their click handler.
    view = Utils.findRequiredView(source, R.id.ll_roomGongG, "method 'll_roomGongG'");
    llRoomGongGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_roomGongG();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_roomPeople, "method 'll_roomPeople'");
    llRoomPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_roomPeople();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choujiang, "method 'iv_choujiang'");
    ivChoujiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_choujiang();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_SendImMsg, "method 'll_SendImMsg'");
    llSendImMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_SendImMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_emoji, "method 'btn_emoji'");
    btnEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_emoji();
      }
    });
    // btn_gift gets a click handler but no field assignment in this binding.
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'btn_gift'");
    btnGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_gift();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fansClub, "method 'btn_fansClub'");
    btnFansClubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_fansClub();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rommRightMore, "method 'rl_rommRightMore'");
    rlRommRightMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_rommRightMore();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target null and throws, so each binding can be unbound only once.
    VoiceRoomNewAudienceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call fails the check above.
    this.target = null;

    // Every field the constructor assigned is set back to null, so the activity no longer holds
    // these views.
    target.rl_PiaoPingLayout = null;
    target.rl_svgaLayout = null;
    target.iv_roonBeijing = null;
    target.recy_IM_View = null;
    target.room_heard_imageview = null;
    target.tv_room_Name = null;
    target.tv_RoomID = null;
    target.tv_RoomSC = null;
    target.tv_RoomPeopleNum = null;
    target.recy_SeatView = null;
    target.rl_joinRoom = null;
    target.tv_textPMNum = null;
    target.rl_wheatView = null;
    target.btn_sound = null;
    target.btn_mic = null;
    target.btn_wheat = null;
    target.mAnchorAudioPanel = null;

    // Removing the listeners drops the anonymous callbacks, which capture the activity, from the
    // views; each stored view reference is then cleared.
    tvRoomSCView.setOnClickListener(null);
    tvRoomSCView = null;
    rlWheatViewView.setOnClickListener(null);
    rlWheatViewView = null;
    btnSoundView.setOnClickListener(null);
    btnSoundView = null;
    btnMicView.setOnClickListener(null);
    btnMicView = null;
    llRoomGongGView.setOnClickListener(null);
    llRoomGongGView = null;
    llRoomPeopleView.setOnClickListener(null);
    llRoomPeopleView = null;
    ivChoujiangView.setOnClickListener(null);
    ivChoujiangView = null;
    llSendImMsgView.setOnClickListener(null);
    llSendImMsgView = null;
    btnEmojiView.setOnClickListener(null);
    btnEmojiView = null;
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
    btnFansClubView.setOnClickListener(null);
    btnFansClubView = null;
    rlRommRightMoreView.setOnClickListener(null);
    rlRommRightMoreView = null;
  }
}
