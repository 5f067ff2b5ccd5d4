/*
 * Connects a MyDynamicListActivity to its layout. The constructor looks up the list, the refresh
 * layout and the state layout by id and writes them into the activity's fields, and it fails if
 * any of them is missing or has another type. unbind clears those fields. It may run only once,
 * since it nulls target and throws on a second call.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDynamicListActivity_ViewBinding implements Unbinder {
    private MyDynamicListActivity target;


    public MyDynamicListActivity_ViewBinding(MyDynamicListActivity target) {
        // Views are looked up from the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MyDynamicListActivity_ViewBinding(MyDynamicListActivity target, View source) {
        this.target = target;

        target.recyview_dynamicList = Utils.findRequiredViewAsType(source, R.id.recyview_dynamicList, "field 'recyview_dynamicList'", RecyclerView.class);
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);

    }

    @Override
    public void unbind() {
        MyDynamicListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyview_dynamicList = null;
        target.smartrefreshlayout = null;
        target.stateLayout = null;
    }
}
