/*
 * Connects HomePageOneFragment to its inflated layout through ButterKnife's Unbinder contract. The
 * constructor looks up each required view by id, casts it into the fragment's fields, and attaches
 * debounced click listeners that forward to fragment methods. The clickable views are kept in this
 * object's own fields so that unbind() can later detach their listeners. unbind() must run after
 * the constructor and only once; a second call throws.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.torteren.secondmoveliveproject.magicindicator.MagicIndicator;
import com.torteren.secondmoveliveproject.utils.StateLayout;

/**
 * Binds the home tab's views (category tabs, banner, notices, nearby list, state layout) and its
 * entry clicks from the fragment's inflated view; unbind() clears them once.
 */
public class HomePageOneFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, which is how a repeated unbind is
   * detected.
   */
  private HomePageOneFragment target;

  /**
   * Each of these seven fields holds one clickable view, kept only so unbind() can remove its
   * listener; none of them is handed to the fragment.
   */
  private View view7f090100;

  private View view7f090101;

  private View view7f090102;

  private View view7f090103;

  private View view7f090104;

  private View view7f090105;

  private View view7f090106;

  /**
   * target is final because every anonymous listener below captures it. Every lookup is required,
   * so a layout lacking any of these ids fails here instead of leaving a null field in the
   * fragment.
   */
  public HomePageOneFragment_ViewBinding(final HomePageOneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent, and the cast fails if the view in the layout is of another type than the field.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_tab, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager_home_tab = Utils.findRequiredViewAsType(source, R.id.viewpager_home_tab, "field 'viewpager_home_tab'", ViewPager.class);
    target.recy_video_live = Utils.findRequiredViewAsType(source, R.id.recy_video_live, "field 'recy_video_live'", RecyclerView.class);
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'xBanner'", XBanner.class);
    target.recy_viewFans = Utils.findRequiredViewAsType(source, R.id.recy_viewFans, "field 'recy_viewFans'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_isOnline = Utils.findRequiredViewAsType(source, R.id.tv_isOnline, "field 'tv_isOnline'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // rl_isOnline and rl_OnliveView both route to rl_joinAudioRoom, so two separate areas of the
    // page trigger the same action.
    view = Utils.findRequiredView(source, R.id.rl_isOnline, "method 'rl_joinAudioRoom'");
    view7f090100 = view;
    // DebouncingOnClickListener drops further clicks, on any debounced view, until its posted
    // re-enable runs on the main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_joinAudioRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_OnliveView, "method 'rl_joinAudioRoom'");
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_joinAudioRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_creationRoom, "method 'iv_creationRoom'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_creationRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_OnlineVideo, "method 'rl_OnlineVideo'");
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_OnlineVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_signin, "method 'rl_signin'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_signin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_searchUser, "method 'll_searchUser'");
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_searchUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_syatemGG, "method 'btn_syatemGG'");
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_syatemGG();
      }
    });
  }

  /**
   * Reverses the constructor by clearing the fragment's view fields and the click listeners;
   * calling it a second time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    HomePageOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before clearing, which works on the local copy, so this object no
    // longer holds the fragment.
    this.target = null;

    // Any fragment code that runs after this sees null in these fields rather than views of the
    // discarded layout.
    target.magicIndicator = null;
    target.viewpager_home_tab = null;
    target.recy_video_live = null;
    target.xBanner = null;
    target.recy_viewFans = null;
    target.smartrefreshlayout = null;
    target.marqueeView = null;
    target.tv_address = null;
    target.tv_isOnline = null;
    target.stateLayout = null;

    // Removing each listener drops the anonymous listener objects, which captured the fragment,
    // from the views; each field is nulled right after so this object holds no views either.
    view7f090100.setOnClickListener(null);
    view7f090100 = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
  }
}
