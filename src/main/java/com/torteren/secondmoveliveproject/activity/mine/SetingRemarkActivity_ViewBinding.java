/*
 * Puts the remark screen's right-hand title text view into the activity's field, and clears that
 * field on unbind.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class SetingRemarkActivity_ViewBinding implements Unbinder {
  private SetingRemarkActivity target;

  public SetingRemarkActivity_ViewBinding(SetingRemarkActivity target) {
    // With no root view given, lookups start from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetingRemarkActivity_ViewBinding(SetingRemarkActivity target, View source) {
    this.target = target;

    target.tilt_right_tv = Utils.findRequiredViewAsType(source, R.id.tilt_right_tv, "field 'tilt_right_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SetingRemarkActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing the
    // field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilt_right_tv = null;
  }
}
