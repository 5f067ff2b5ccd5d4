/*
 * Finds MainActivity's pager, tab icons, tab labels and unread-count text under a root view and
 * assigns them to the activity's fields. It attaches debouncing click listeners that call ll_tab1,
 * ll_tab2, ll_tab_center, ll_tab3 and ll_tab4. The five clickable tab containers have no activity
 * field, so this object keeps them itself until unbind detaches their listeners.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.view.NoScrollViewPager;

/**
 * Binds MainActivity's tab bar (icons, labels, unread badge) and the five tab clicks; unbind()
 * clears the fields and listeners once.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * view7f090100 through view7f090104 hold, in order, ll_tab1, ll_tab2, ll_tab_center, ll_tab3
     * and ll_tab4: the views whose listeners unbind removes.
     */
    private View view7f090100;

    private View view7f090101;

    private View view7f090102;

    private View view7f090103;

    private View view7f090104;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and typed; a missing or mistyped view throws IllegalStateException
     * naming the field from the quoted description.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
        target.iv_tab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'iv_tab1'", ImageView.class);
        target.iv_tab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'iv_tab2'", ImageView.class);
        target.iv_tab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'iv_tab3'", ImageView.class);
        target.iv_tab4 = Utils.findRequiredViewAsType(source, R.id.iv_tab4, "field 'iv_tab4'", ImageView.class);
        target.tv_MessageNum = Utils.findRequiredViewAsType(source, R.id.tv_MessageNum, "field 'tv_MessageNum'", TextView.class);
        target.tv_tab_one = Utils.findRequiredViewAsType(source, R.id.tv_tab_one, "field 'tv_tab_one'", TextView.class);
        target.tv_tab_two = Utils.findRequiredViewAsType(source, R.id.tv_tab_two, "field 'tv_tab_two'", TextView.class);
        target.tv_tab_three = Utils.findRequiredViewAsType(source, R.id.tv_tab_three, "field 'tv_tab_three'", TextView.class);
        target.tv_tab_four = Utils.findRequiredViewAsType(source, R.id.tv_tab_four, "field 'tv_tab_four'", TextView.class);
        target.iv_tab_center = Utils.findRequiredViewAsType(source, R.id.iv_tab_center, "field 'iv_tab_center'", ImageView.class);
        // The description names only the method, since these containers are never stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.ll_tab1, "method 'll_tab1'");
        view7f090100 = view;
        // Repeated taps that arrive before the debouncer re-enables clicks on the next main-thread
        // post call ll_tab1 only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_tab1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab2, "method 'll_tab2'");
        view7f090101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_tab2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab_center, "method 'll_tab_center'");
        view7f090102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_tab_center();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab3, "method 'll_tab3'");
        view7f090103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_tab3();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab4, "method 'll_tab4'");
        view7f090104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_tab4();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind sees the nulled target and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eleven views assigned in the constructor are cleared here.
        target.view_pager = null;
        target.iv_tab1 = null;
        target.iv_tab2 = null;
        target.iv_tab3 = null;
        target.iv_tab4 = null;
        target.tv_MessageNum = null;
        target.tv_tab_one = null;
        target.tv_tab_two = null;
        target.tv_tab_three = null;
        target.tv_tab_four = null;
        target.iv_tab_center = null;

        // Detaching each listener removes its captured reference to the activity before the stored
        // view is dropped.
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
    }
}
