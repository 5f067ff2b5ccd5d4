/*
 * Connects a VideoRoomLiveFragment to the refresh layout, grid and state layout of an inflated
 * view by looking each one up by id. unbind clears those fields and drops the target, so it may be
 * called only once per binding.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoRoomLiveFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value makes a second unbind call throw IllegalStateException.
   */
  private VideoRoomLiveFragment target;

  public VideoRoomLiveFragment_ViewBinding(VideoRoomLiveFragment target, View source) {
    this.target = target;

    // If an id is missing, or its view has a different type, findRequiredViewAsType throws an
    // exception naming the field, and binding stops there.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recy_videolive_view = Utils.findRequiredViewAsType(source, R.id.recy_videolive_view, "field 'recy_videolive_view'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    VideoRoomLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a repeated call fails at the check
    // above.
    this.target = null;

    target.mRefreshLayout = null;
    target.recy_videolive_view = null;
    target.stateLayout = null;
  }
}
