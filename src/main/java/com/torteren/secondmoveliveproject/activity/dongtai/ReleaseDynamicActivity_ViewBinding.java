/*
 * Connects ReleaseDynamicActivity to its layout using ButterKnife. The constructor looks up the
 * title, the image grid, the character counter and the input field in a root view and stores them
 * in the activity's fields. It also routes taps on the back and right tiles to rl_back and
 * rl_right through debouncing listeners. unbind reverses all of this and may run only once per
 * binding.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class ReleaseDynamicActivity_ViewBinding implements Unbinder {
  private ReleaseDynamicActivity target;

  private View rlBackView;

  private View rlRightView;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set before
   * binding.
   */
  public ReleaseDynamicActivity_ViewBinding(ReleaseDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType are given the field or method name so that a
   * missing or mismatched view reports which binding failed.
   */
  public ReleaseDynamicActivity_ViewBinding(final ReleaseDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recy_imageView = Utils.findRequiredViewAsType(source, R.id.recy_imageView, "field 'recy_imageView'", RecyclerView.class);
    target.tv_textNum = Utils.findRequiredViewAsType(source, R.id.tv_textNum, "field 'tv_textNum'", TextView.class);
    target.edit_commit = Utils.findRequiredViewAsType(source, R.id.edit_commit, "field 'edit_commit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    rlBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps before rl_back or rl_right runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'rl_right'");
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_right();
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseDynamicActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.recy_imageView = null;
    target.tv_textNum = null;
    target.edit_commit = null;

    // The listeners are removed and the views released so the activity can be freed.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
