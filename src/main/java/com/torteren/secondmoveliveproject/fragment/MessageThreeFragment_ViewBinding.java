/*
 * Binds MessageThreeFragment's list and empty-state text from its inflated view; both lookups are
 * required, so a layout missing either id throws here, and unbind() clears them once and throws on
 * a second call.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class MessageThreeFragment_ViewBinding implements Unbinder {
  private MessageThreeFragment target;

  public MessageThreeFragment_ViewBinding(MessageThreeFragment target, View source) {
    this.target = target;

    target.recy_conversation = Utils.findRequiredViewAsType(source, R.id.recy_conversation, "field 'recy_conversation'", RecyclerView.class);
    target.tv_conversation_empty = Utils.findRequiredViewAsType(source, R.id.tv_conversation_empty, "field 'tv_conversation_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing is what marks this binding as cleared.
    this.target = null;

    target.recy_conversation = null;
    target.tv_conversation_empty = null;
  }
}
