/*
 * Binding helper for SystemMessageDetailsActivity that looks up its tv_Content TextView under a
 * root view and later nulls it again.
 */
package com.torteren.secondmoveliveproject.activity.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

/**
 * Binds the message detail text; unbind() clears it once.
 */
public class SystemMessageDetailsActivity_ViewBinding implements Unbinder {
    private SystemMessageDetailsActivity target;

    public SystemMessageDetailsActivity_ViewBinding(SystemMessageDetailsActivity target) {
        // The activity form searches the window's decor view for the views.
        this(target, target.getWindow().getDecorView());
    }

    public SystemMessageDetailsActivity_ViewBinding(final SystemMessageDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks tv_Content or if that view is not a
        // TextView.
        target.tv_Content = Utils.findRequiredViewAsType(source, R.id.tv_Content, "field 'tv_Content'", TextView.class);
    }

    @Override
    public void unbind() {
        SystemMessageDetailsActivity target = this.target;
        // target was nulled by the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_Content = null;
    }
}
