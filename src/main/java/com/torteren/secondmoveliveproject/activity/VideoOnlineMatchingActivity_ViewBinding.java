/*
 * Binds VideoOnlineMatchingActivity's four views and sends clicks on rl_close and tv_quxiaopipei
 * to the activity methods of the same names through debounced listeners. The two clickable views
 * are kept here so unbind() can remove their listeners after clearing the activity's fields.
 * unbind() may run only once.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class VideoOnlineMatchingActivity_ViewBinding implements Unbinder {
  private VideoOnlineMatchingActivity target;

  private View closeView;

  private View quxiaopipeiView;

  public VideoOnlineMatchingActivity_ViewBinding(VideoOnlineMatchingActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoOnlineMatchingActivity_ViewBinding(final VideoOnlineMatchingActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_Animation = Utils.findRequiredViewAsType(source, R.id.iv_Animation, "field 'iv_Animation'", ImageView.class);
    target.iv_gifOnline = Utils.findRequiredViewAsType(source, R.id.iv_gifOnline, "field 'iv_gifOnline'", ImageView.class);
    target.iv_HeadImage = Utils.findRequiredViewAsType(source, R.id.iv_HeadImage, "field 'iv_HeadImage'", ImageView.class);
    target.tv_videoText = Utils.findRequiredViewAsType(source, R.id.tv_videoText, "field 'tv_videoText'", TextView.class);
    // Both of these views are click-only: no activity field is assigned, and a missing id makes
    // construction throw.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'rl_close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quxiaopipei, "method 'tv_quxiaopipei'");
    quxiaopipeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_quxiaopipei();
      }
    });
  }

  @Override
  public void unbind() {
    VideoOnlineMatchingActivity target = this.target;
    // A second call finds the target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Animation = null;
    target.iv_gifOnline = null;
    target.iv_HeadImage = null;
    target.tv_videoText = null;

    // Detaching each listener drops the activity reference that the anonymous listener captured.
    closeView.setOnClickListener(null);
    closeView = null;
    quxiaopipeiView.setOnClickListener(null);
    quxiaopipeiView = null;
  }
}
