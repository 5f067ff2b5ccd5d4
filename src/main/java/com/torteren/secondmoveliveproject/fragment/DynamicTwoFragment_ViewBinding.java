/*
 * Connects DynamicTwoFragment's view fields and click handlers to an inflated view tree and later
 * disconnects them. The constructor looks up each id in source, fills the seven view fields and
 * attaches the four click listeners. It keeps each clicked view in its own field so unbind can
 * detach it. unbind may run only once per instance; a second call throws IllegalStateException.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class DynamicTwoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  private DynamicTwoFragment target;

  /**
   * Each of these four fields keeps one clickable view, so unbind can remove the listener it was
   * given.
   */
  private View view2131296915;

  private View view2131297036;

  private View view2131297021;

  private View view2131297026;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing, so source must
   * contain all eleven ids. That is seven field views and four clickable views.
   */
  public DynamicTwoFragment_ViewBinding(final DynamicTwoFragment target, View source) {
    this.target = target;

    View view;
    target.tv_dongtai_hot = Utils.findRequiredViewAsType(source, R.id.tv_dongtai_hot, "field 'tv_dongtai_hot'", TextView.class);
    target.tv_dongtai_fujin = Utils.findRequiredViewAsType(source, R.id.tv_dongtai_fujin, "field 'tv_dongtai_fujin'", TextView.class);
    target.tv_dongtai_guanzhu = Utils.findRequiredViewAsType(source, R.id.tv_dongtai_guanzhu, "field 'tv_dongtai_guanzhu'", TextView.class);
    target.view_line_one = Utils.findRequiredView(source, R.id.view_line_one, "field 'view_line_one'");
    target.view_line_two = Utils.findRequiredView(source, R.id.view_line_two, "field 'view_line_two'");
    target.view_line_three = Utils.findRequiredView(source, R.id.view_line_three, "field 'view_line_three'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_seedDongtai, "method 'iv_seedDongtai'");
    view2131296915 = view;
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one, so a
    // fast double tap does not start ReleaseDynamicActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_seedDongtai();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotDT, "method 'll_hotDT'");
    view2131297036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_hotDT();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fujin, "method 'll_fujin'");
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_fujin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guanzhu, "method 'll_guanzhu'");
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_guanzhu();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are released. A
    // repeat call then fails at the null check instead of clearing the fields again.
    DynamicTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dongtai_hot = null;
    target.tv_dongtai_fujin = null;
    target.tv_dongtai_guanzhu = null;
    target.view_line_one = null;
    target.view_line_two = null;
    target.view_line_three = null;
    target.mViewPager = null;

    // The listeners are removed as well as the references, because the anonymous listeners hold
    // the fragment and would otherwise keep calling it from views that outlive the binding.
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
  }
}
