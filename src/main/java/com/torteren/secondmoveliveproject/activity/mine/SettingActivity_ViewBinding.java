/*
 * Connects the settings screen to SettingActivity. Three display views go into its fields, and
 * eight rows or buttons get click listeners that call the matching handler method. Each clickable
 * view is also kept in a field of this binder so that unbind can remove its listener. Unbind nulls
 * the target first, so it works only once.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These views are never written into the activity. They are kept only so unbind can detach the
   * listeners that hold the activity.
   */
  private View llCleanView;
  private View llZhuxiaoView;
  private View llSwitchView;
  private View llFujingongnengView;
  private View llAccountSafetyView;
  private View llAccountView;
  private View llHelpFeedbackView;
  private View tvExitLoginView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root view given, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, naming the quoted field in the message.
    target.iv_switch_view = Utils.findRequiredViewAsType(source, R.id.iv_switch_view, "field 'iv_switch_view'", ImageView.class);
    // The view id iv_FJswitch is stored in the field iv_FJswitchl. The quoted text is only used in
    // the error message.
    target.iv_FJswitchl = Utils.findRequiredViewAsType(source, R.id.iv_FJswitch, "field 'iv_FJswitchl'", ImageView.class);
    target.tv_huancun = Utils.findRequiredViewAsType(source, R.id.tv_huancun, "field 'tv_huancun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clean, "method 'll_clean'");
    llCleanView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable post runs on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_clean();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuxiao, "method 'll_zhuxiao'");
    llZhuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_zhuxiao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch, "method 'll_switch'");
    llSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_switch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fujingongneng, "method 'll_fujingongneng'");
    llFujingongnengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_fujingongneng();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accountSafety, "method 'll_accountSafety'");
    llAccountSafetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_accountSafety();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'll_account'");
    llAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_account();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_feedback, "method 'll_help_feedback'");
    llHelpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_help_feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exitLogin, "method 'tv_exitLogin'");
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_exitLogin();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_switch_view = null;
    target.iv_FJswitchl = null;
    target.tv_huancun = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    // Otherwise the views would keep the activity reachable.
    llCleanView.setOnClickListener(null);
    llCleanView = null;
    llZhuxiaoView.setOnClickListener(null);
    llZhuxiaoView = null;
    llSwitchView.setOnClickListener(null);
    llSwitchView = null;
    llFujingongnengView.setOnClickListener(null);
    llFujingongnengView = null;
    llAccountSafetyView.setOnClickListener(null);
    llAccountSafetyView = null;
    llAccountView.setOnClickListener(null);
    llAccountView = null;
    llHelpFeedbackView.setOnClickListener(null);
    llHelpFeedbackView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
  }
}
