/*
 * Binds the video verification screen. Four views are written into the activity's fields, and two
 * of them, the preview area and the confirm button, also get debounced click listeners that call
 * the methods of the same name. Those two views are kept in this binder so unbind can detach the
 * listeners before dropping the references.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class VideoRenzhengNewActivity_ViewBinding implements Unbinder {
  private VideoRenzhengNewActivity target;

  private View rlLineImageClick;
  private View tvQuedingClick;

  public VideoRenzhengNewActivity_ViewBinding(VideoRenzhengNewActivity target) {
    // With no root view given, lookups start from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoRenzhengNewActivity_ViewBinding(final VideoRenzhengNewActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler. castView then checks that the
    // view really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_line_image, "field 'rl_line_image' and method 'rl_line_image'");
    target.rl_line_image = Utils.castView(view, R.id.rl_line_image, "field 'rl_line_image'", RelativeLayout.class);
    rlLineImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_line_image();
      }
    });
    target.iv_imageVideo = Utils.findRequiredViewAsType(source, R.id.iv_imageVideo, "field 'iv_imageVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_queding, "field 'tv_queding' and method 'tv_queding'");
    target.tv_queding = Utils.castView(view, R.id.tv_queding, "field 'tv_queding'", TextView.class);
    tvQuedingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_queding();
      }
    });
    target.tv_renzShuoming = Utils.findRequiredViewAsType(source, R.id.tv_renzShuoming, "field 'tv_renzShuoming'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoRenzhengNewActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_line_image = null;
    target.iv_imageVideo = null;
    target.tv_queding = null;
    target.tv_renzShuoming = null;

    // Each listener captures the activity, so it is removed before the binder drops its view
    // reference.
    rlLineImageClick.setOnClickListener(null);
    rlLineImageClick = null;
    tvQuedingClick.setOnClickListener(null);
    tvQuedingClick = null;
  }
}
