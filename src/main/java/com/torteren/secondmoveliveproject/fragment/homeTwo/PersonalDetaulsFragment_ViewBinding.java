/*
 * Binds three views from an inflated layout into the fragment's fields when it is constructed, and
 * sets those fields back to null on unbind. Construct it only after the layout exists. Call unbind
 * only once.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list, refresh container and state layout by id and clears them on unbind (hand-written:
 * the annotation processor is off).
 */
public class PersonalDetaulsFragment_ViewBinding implements Unbinder {
  private PersonalDetaulsFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has another type. A layout change therefore fails here rather than as a later null.
   */
  public PersonalDetaulsFragment_ViewBinding(PersonalDetaulsFragment target, View source) {
    this.target = target;

    target.recy_dongtai = Utils.findRequiredViewAsType(source, R.id.recy_dongtai, "field 'recy_dongtai'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    PersonalDetaulsFragment target = this.target;
    // A second unbind throws. The binding drops its own reference to the fragment before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_dongtai = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
  }
}
