/*
 * Connects SetPayPassWordActivity's et_PwdEditText field to its view and wires the rl_back and
 * tv_Commit views to their methods through debouncing click listeners. The two click views are
 * kept so unbind can clear their listeners; unbind may run only once and throws on a second call.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.view.PwdEditText;

public class SetPayPassWordActivity_ViewBinding implements Unbinder {
  private SetPayPassWordActivity target;

  private View view2131231001;

  private View view2131231068;

  public SetPayPassWordActivity_ViewBinding(SetPayPassWordActivity target) {
    // Without an explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPassWordActivity_ViewBinding(final SetPayPassWordActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing or is not a PwdEditText, the lookup fails with a message naming the
    // field.
    target.et_PwdEditText = Utils.findRequiredViewAsType(source, R.id.et_PwdEditText, "field 'et_PwdEditText'", PwdEditText.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    view2131231001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Commit, "method 'tv_Commit'");
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_Commit();
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPassWordActivity target = this.target;
    // Clearing target first makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_PwdEditText = null;

    // Detaching the listeners means the views no longer call back into the activity.
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
  }
}
