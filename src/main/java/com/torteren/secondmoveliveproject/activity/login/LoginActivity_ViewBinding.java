/*
 * Connects LoginActivity to its layout through ButterKnife. The constructor looks up each required
 * view under the source view and stores four of them in the activity's fields. It also attaches
 * debounced click listeners that call the activity method of the same name. Each clicked view is
 * also kept in a field here so unbind can later detach its listener. unbind may run only once, and
 * afterwards the activity's bound fields are null.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, which nulls it to mark the binding as cleared, so a second unbind fails.
     */
    private LoginActivity target;

    /**
     * Kept only so unbind can remove this view's click listener; the view fields below do the same
     * for their own views.
     */
    private View view7f0905a5;

    private View view7f090443;

    private View view7f090658;

    private View view7f090657;

    private View view7f09059b;

    private View view7f0905d1;

    /**
     * Binds against the window's decor view, so every id is looked up in the activity's whole
     * content tree.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names in that error the
        // field and method that need it. The same view then serves as both the tv_goZhuche field
        // and the tv_goZhuche click target.
        view = Utils.findRequiredView(source, R.id.tv_goZhuche, "field 'tv_goZhuche' and method 'tv_goZhuche'");
        target.tv_goZhuche = Utils.castView(view, R.id.tv_goZhuche, "field 'tv_goZhuche'", TextView.class);
        view7f0905a5 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap calls tv_goZhuche once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_goZhuche();
            }
        });
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.chckBox = Utils.findRequiredViewAsType(source, R.id.chckBox, "field 'chckBox'", CheckBox.class);
        // rl_back and the ids after it are bound only for clicks, so no activity field receives
        // them.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
        view7f090443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yonghu, "method 'tv_yonghu'");
        view7f090658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_yonghu();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'tv_yinsi'");
        view7f090657 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_yinsi();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgetPass, "method 'tv_forgetPass'");
        view7f09059b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_forgetPass();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'tv_login'");
        view7f0905d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_login();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Copying target to a local and clearing the field first makes a repeated call fail at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_goZhuche = null;
        target.et_phone = null;
        target.et_password = null;
        target.chckBox = null;

        // Removing each listener drops the anonymous listener, which holds the activity, so these
        // views no longer keep it reachable.
        view7f0905a5.setOnClickListener(null);
        view7f0905a5 = null;
        view7f090443.setOnClickListener(null);
        view7f090443 = null;
        view7f090658.setOnClickListener(null);
        view7f090658 = null;
        view7f090657.setOnClickListener(null);
        view7f090657 = null;
        view7f09059b.setOnClickListener(null);
        view7f09059b = null;
        view7f0905d1.setOnClickListener(null);
        view7f0905d1 = null;
    }
}
