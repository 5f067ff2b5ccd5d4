/*
 * Binds PerfecttheinformationActivity to its layout through ButterKnife. The constructor finds
 * each required view under the source and fills the activity's ten view fields. It also attaches
 * debounced click listeners to five views, which call the activity method of the same name. Views
 * with a listener are stored here so unbind can detach them; after unbind, which may run only
 * once, all ten fields are null.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.secondmoveliveproject.R;

public class PerfecttheinformationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as the flag that the bindings are
     * still live.
     */
    private PerfecttheinformationActivity target;

    /**
     * References to the five clicked views, kept only so unbind can remove their listeners.
     */
    private View view7f090223;
    private View view7f09031c;
    private View view7f090301;
    private View view7f090576;
    private View view7f0905fc;

    public PerfecttheinformationActivity_ViewBinding(PerfecttheinformationActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content resolve.
        this(target, target.getWindow().getDecorView());
    }

    public PerfecttheinformationActivity_ViewBinding(final PerfecttheinformationActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout has no image_heard, and the quoted text names in that
        // error the field and method that need it.
        view = Utils.findRequiredView(source, R.id.image_heard, "field 'image_heard' and method 'image_heard'");
        // castView also throws when the found view is not a SimpleDraweeView, so a layout mismatch
        // fails here rather than at first use.
        target.image_heard = Utils.castView(view, R.id.image_heard, "field 'image_heard'", SimpleDraweeView.class);
        view7f090223 = view;
        // A click that arrives before the previous one has been handled is dropped, so a double
        // tap opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.image_heard();
            }
        });
        target.et_Name = Utils.findRequiredViewAsType(source, R.id.et_Name, "field 'et_Name'", EditText.class);
        target.iv_manBtn = Utils.findRequiredViewAsType(source, R.id.iv_manBtn, "field 'iv_manBtn'", ImageView.class);
        target.iv_girlBtn = Utils.findRequiredViewAsType(source, R.id.iv_girlBtn, "field 'iv_girlBtn'", ImageView.class);
        target.tv_manText = Utils.findRequiredViewAsType(source, R.id.tv_manText, "field 'tv_manText'", TextView.class);
        target.tv_girlText = Utils.findRequiredViewAsType(source, R.id.tv_girlText, "field 'tv_girlText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_man_btn, "field 'll_man_btn' and method 'll_man_btn'");
        target.ll_man_btn = Utils.castView(view, R.id.ll_man_btn, "field 'll_man_btn'", LinearLayout.class);
        view7f09031c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_man_btn();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_girl_btn, "field 'll_girl_btn' and method 'll_girl_btn'");
        target.ll_girl_btn = Utils.castView(view, R.id.ll_girl_btn, "field 'll_girl_btn'", LinearLayout.class);
        view7f090301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_girl_btn();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'tv_birthday'");
        target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        view7f090576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_birthday();
            }
        });
        target.et_yaoqingma = Utils.findRequiredViewAsType(source, R.id.et_yaoqingma, "field 'et_yaoqingma'", EditText.class);
        // tv_queding is bound only as a click target, so the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_queding, "method 'tv_queding'");
        view7f0905fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_queding();
            }
        });
    }

    @Override
    public void unbind() {
        PerfecttheinformationActivity target = this.target;
        // A second unbind throws here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_heard = null;
        target.et_Name = null;
        target.iv_manBtn = null;
        target.iv_girlBtn = null;
        target.tv_manText = null;
        target.tv_girlText = null;
        target.ll_man_btn = null;
        target.ll_girl_btn = null;
        target.tv_birthday = null;
        target.et_yaoqingma = null;

        // Detaching the listeners drops the anonymous listeners that capture the activity, so
        // these views stop referencing it.
        view7f090223.setOnClickListener(null);
        view7f090223 = null;
        view7f09031c.setOnClickListener(null);
        view7f09031c = null;
        view7f090301.setOnClickListener(null);
        view7f090301 = null;
        view7f090576.setOnClickListener(null);
        view7f090576 = null;
        view7f0905fc.setOnClickListener(null);
        view7f0905fc = null;
    }
}
