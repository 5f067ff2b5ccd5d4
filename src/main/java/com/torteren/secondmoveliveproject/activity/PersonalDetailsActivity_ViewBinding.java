/*
 * Looks up PersonalDetailsActivity's views under a root view, assigns them to the activity's
 * fields, and wires ten views to click methods of the same name through debouncing listeners. Five
 * of the clickable views are also activity fields and are cast from the same lookup. The other
 * five are held only here. unbind clears the activity fields and detaches every listener, and it
 * can run only once.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.stx.xhb.xbanner.XBanner;
import com.torteren.secondmoveliveproject.view.ViewPagerForScrollView;

/**
 * Binds PersonalDetailsActivity's views and click handlers (hand-written: the annotation processor is off).
 */
public class PersonalDetailsActivity_ViewBinding implements Unbinder {
    private PersonalDetailsActivity target;

    /**
     * All ten clickable views are kept here so unbind can remove their listeners; rl_back_white,
     * tv_sendLW, tv_chat, ll_ziliao and ll_dongtai exist only in these fields.
     */
    private View rlHeadLookView;
    private View rlBackWhiteView;
    private View rlMoreOnclickView;
    private View rlMyselfView;
    private View rlOtherView;
    private View tvSendLWView;
    private View tvChatView;
    private View llZiliaoView;
    private View llDongtaiView;
    private View tvGuanzhuBtnView;

    public PersonalDetailsActivity_ViewBinding(PersonalDetailsActivity target) {
        // 以 decor view 为查找根，必须在 setContentView 之后调用
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in the order below, and the first missing or mistyped view throws
     * IllegalStateException, so a layout lacking any of these ids fails the whole binding.
     */
    public PersonalDetailsActivity_ViewBinding(final PersonalDetailsActivity target, View source) {
        this.target = target;

        View view;
        // heard_imageview must be a SimpleDraweeView in the layout, because the typed lookup
        // checks the class.
        target.heard_imageview = Utils.findRequiredViewAsType(source, R.id.heard_imageview, "field 'heard_imageview'", SimpleDraweeView.class);
        target.heard_text = Utils.findRequiredViewAsType(source, R.id.heard_text, "field 'heard_text'", TextView.class);
        target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
        target.sex_image = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'sex_image'", ImageView.class);
        target.tv_beanvermicelli = Utils.findRequiredViewAsType(source, R.id.tv_beanvermicelli, "field 'tv_beanvermicelli'", TextView.class);
        target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
        target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
        target.data_bank = Utils.findRequiredViewAsType(source, R.id.data_bank, "field 'data_bank'", TextView.class);
        target.tv_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tv_dynamic'", TextView.class);
        // The two divider views use the untyped lookup, so any View in the layout with that id
        // satisfies them.
        target.view_line_one = Utils.findRequiredView(source, R.id.view_line_one, "field 'view_line_one'");
        target.view_line_two = Utils.findRequiredView(source, R.id.view_line_two, "field 'view_line_two'");
        // The pager, and the banner below, must be the named custom classes or their subclasses,
        // or the typed lookup throws.
        target.personal_mViewPager = Utils.findRequiredViewAsType(source, R.id.personal_mViewPager, "field 'personal_mViewPager'", ViewPagerForScrollView.class);
        target.iv_fensiicon = Utils.findRequiredViewAsType(source, R.id.iv_fensiicon, "field 'iv_fensiicon'", ImageView.class);
        // tv_guanzhuBtn needs both a field and a click handler, so it is found once, cast for the
        // field, and kept in tvGuanzhuBtnView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_guanzhuBtn, "field 'tv_guanzhuBtn' and method 'tv_guanzhuBtn'");
        target.tv_guanzhuBtn = Utils.castView(view, R.id.tv_guanzhuBtn, "field 'tv_guanzhuBtn'", TextView.class);
        tvGuanzhuBtnView = view;
        // Each listener captures the final target parameter, not this.target, so clicks keep
        // reaching the activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_guanzhuBtn();
            }
        });
        target.personal_medal = Utils.findRequiredViewAsType(source, R.id.personal_medal, "field 'personal_medal'", ImageView.class);
        target.iv_headFram = Utils.findRequiredViewAsType(source, R.id.iv_headFram, "field 'iv_headFram'", ImageView.class);
        // Same field-plus-method pattern as tv_guanzhuBtn; rl_headLook, rl_other and rl_myself
        // below follow it too.
        view = Utils.findRequiredView(source, R.id.rl_moreOnclick, "field 'rl_moreOnclick' and method 'rl_moreOnclick'");
        target.rl_moreOnclick = Utils.castView(view, R.id.rl_moreOnclick, "field 'rl_moreOnclick'", RelativeLayout.class);
        rlMoreOnclickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_moreOnclick();
            }
        });
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.rl_white_title = Utils.findRequiredViewAsType(source, R.id.rl_white_title, "field 'rl_white_title'", RelativeLayout.class);
        target.person_xbnaer = Utils.findRequiredViewAsType(source, R.id.person_xbnaer, "field 'person_xbnaer'", XBanner.class);
        target.tv_image_sum = Utils.findRequiredViewAsType(source, R.id.tv_image_sum, "field 'tv_image_sum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_headLook, "field 'rl_headLook' and method 'rl_headLook'");
        target.rl_headLook = Utils.castView(view, R.id.rl_headLook, "field 'rl_headLook'", RelativeLayout.class);
        rlHeadLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_headLook();
            }
        });
        target.iv_shimingRZ = Utils.findRequiredViewAsType(source, R.id.iv_shimingRZ, "field 'iv_shimingRZ'", ImageView.class);
        target.botton_linyout = Utils.findRequiredViewAsType(source, R.id.botton_linyout, "field 'botton_linyout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_other, "field 'rl_other' and method 'rl_other'");
        target.rl_other = Utils.castView(view, R.id.rl_other, "field 'rl_other'", RelativeLayout.class);
        rlOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_other();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_myself, "field 'rl_myself' and method 'rl_myself'");
        target.rl_myself = Utils.castView(view, R.id.rl_myself, "field 'rl_myself'", RelativeLayout.class);
        rlMyselfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_myself();
            }
        });
        // From here on the views are click-only: the description names just the method, and
        // nothing is written to the activity.
        view = Utils.findRequiredView(source, R.id.rl_back_white, "method 'rl_back_white'");
        rlBackWhiteView = view;
        // Debouncing drops taps that arrive before the previous click's re-enable step runs on the
        // main thread, so a quick double tap on rl_back_white calls it once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_back_white();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sendLW, "method 'tv_sendLW'");
        tvSendLWView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_sendLW();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat, "method 'tv_chat'");
        tvChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_chat();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ziliao, "method 'll_ziliao'");
        llZiliaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_ziliao();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dongtai, "method 'll_dongtai'");
        llDongtaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_dongtai();
            }
        });
    }

    @Override
    public void unbind() {
        PersonalDetailsActivity target = this.target;
        // The binding is single-use; a repeated unbind throws because target was nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled, including the two divider views and
        // the five clickable views that are also fields.
        target.heard_imageview = null;
        target.heard_text = null;
        target.tv_identity = null;
        target.sex_image = null;
        target.tv_beanvermicelli = null;
        target.tv_attention = null;
        target.tv_signature = null;
        target.data_bank = null;
        target.tv_dynamic = null;
        target.view_line_one = null;
        target.view_line_two = null;
        target.personal_mViewPager = null;
        target.iv_fensiicon = null;
        target.tv_guanzhuBtn = null;
        target.personal_medal = null;
        target.iv_headFram = null;
        target.rl_moreOnclick = null;
        target.scrollview = null;
        target.ll_title = null;
        target.rl_white_title = null;
        target.person_xbnaer = null;
        target.tv_image_sum = null;
        target.rl_headLook = null;
        target.iv_shimingRZ = null;
        target.botton_linyout = null;
        target.rl_other = null;
        target.rl_myself = null;

        // Removing each listener before dropping the view means the view no longer refers to the
        // activity through its anonymous listener.
        rlHeadLookView.setOnClickListener(null);
        rlHeadLookView = null;
        rlBackWhiteView.setOnClickListener(null);
        rlBackWhiteView = null;
        rlMoreOnclickView.setOnClickListener(null);
        rlMoreOnclickView = null;
        rlMyselfView.setOnClickListener(null);
        rlMyselfView = null;
        rlOtherView.setOnClickListener(null);
        rlOtherView = null;
        tvSendLWView.setOnClickListener(null);
        tvSendLWView = null;
        tvChatView.setOnClickListener(null);
        tvChatView = null;
        llZiliaoView.setOnClickListener(null);
        llZiliaoView = null;
        llDongtaiView.setOnClickListener(null);
        llDongtaiView = null;
        // tvGuanzhuBtnView is bound first but released last; the order of these pairs does not
        // matter, since each removal is independent.
        tvGuanzhuBtnView.setOnClickListener(null);
        tvGuanzhuBtnView = null;
    }
}
