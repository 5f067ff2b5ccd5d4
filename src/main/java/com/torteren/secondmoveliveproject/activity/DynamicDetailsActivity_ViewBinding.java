/*
 * Looks up DynamicDetailsActivity's views under a root view, stores them in the activity's fields,
 * and wires five views to its click methods through debouncing listeners. The clickable views are
 * also kept in this object's own fields, because unbind needs them after the activity's fields are
 * cleared. Some of them, such as ll_dianZan and ll_pinglun, have no activity field at all. The
 * binding is single-use: unbind clears everything once.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.utils.StateLayout;

/**
 * Binds DynamicDetailsActivity's views and click handlers (hand-written: the annotation processor is off).
 */
public class DynamicDetailsActivity_ViewBinding implements Unbinder {
    private DynamicDetailsActivity target;

    /**
     * Views holding a click listener, kept only so unbind can detach it; each is set in the
     * constructor and nulled in unbind.
     */
    private View rlMoreOnclickView;
    private View llDianZanView;
    private View tvGuanzhuBtnView;
    private View llPinglunView;
    private View tvSendCommitView;

    /**
     * The decor view spans the whole window, so any view in the activity's layout can be found
     * from it.
     */
    public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
        // 以 decor view 为查找根，必须在 setContentView 之后调用
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing view, or one of the wrong type, throws
     * IllegalStateException, and the quoted description goes into its message.
     */
    public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
        this.target = target;

        // One local is reused for each view that needs a listener, whether or not it also gets an
        // activity field.
        View view;
        target.recy_comm_image = Utils.findRequiredViewAsType(source, R.id.recy_comm_image, "field 'recy_comm_image'", RecyclerView.class);
        target.recy_gectcomm_view = Utils.findRequiredViewAsType(source, R.id.recy_gectcomm_view, "field 'recy_gectcomm_view'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_moreOnclick, "field 'rl_moreOnclick' and method 'rl_moreOnclick'");
        // castView casts the view already found to the field type, so one lookup serves both the
        // field and the click handler.
        target.rl_moreOnclick = Utils.castView(view, R.id.rl_moreOnclick, "field 'rl_moreOnclick'", RelativeLayout.class);
        rlMoreOnclickView = view;
        // The debouncing listener drops further clicks until a re-enable step posted by the first
        // click runs on the main thread, so a quick double tap calls rl_moreOnclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_moreOnclick();
            }
        });
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        // stateLayout is the only field here whose name differs from its id, state_layout; the
        // description uses the field name.
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.heard_image = Utils.findRequiredViewAsType(source, R.id.heard_image, "field 'heard_image'", SimpleDraweeView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_fabuTime = Utils.findRequiredViewAsType(source, R.id.tv_fabuTime, "field 'tv_fabuTime'", TextView.class);
        target.ll_image_layout = Utils.findRequiredViewAsType(source, R.id.ll_image_layout, "field 'll_image_layout'", LinearLayout.class);
        target.tv_messageFabu = Utils.findRequiredViewAsType(source, R.id.tv_messageFabu, "field 'tv_messageFabu'", TextView.class);
        target.iv_dianZIcon = Utils.findRequiredViewAsType(source, R.id.iv_dianZIcon, "field 'iv_dianZIcon'", ImageView.class);
        target.tv_dianzhanNum = Utils.findRequiredViewAsType(source, R.id.tv_dianzhanNum, "field 'tv_dianzhanNum'", TextView.class);
        target.tv_pinglunNum = Utils.findRequiredViewAsType(source, R.id.tv_pinglunNum, "field 'tv_pinglunNum'", TextView.class);
        target.tv_zhuanfaNum = Utils.findRequiredViewAsType(source, R.id.tv_zhuanfaNum, "field 'tv_zhuanfaNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_guanzhuBtn, "field 'tv_guanzhuBtn' and method 'tv_guanzhuBtn'");
        target.tv_guanzhuBtn = Utils.castView(view, R.id.tv_guanzhuBtn, "field 'tv_guanzhuBtn'", TextView.class);
        tvGuanzhuBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_guanzhuBtn();
            }
        });
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
        target.edit_commit = Utils.findRequiredViewAsType(source, R.id.edit_commit, "field 'edit_commit'", EditText.class);
        // ll_dianZan, ll_pinglun and tv_send_commit are click-only: they get a listener but no
        // activity field.
        view = Utils.findRequiredView(source, R.id.ll_dianZan, "method 'll_dianZan'");
        llDianZanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_dianZan();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pinglun, "method 'll_pinglun'");
        llPinglunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_pinglun();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_commit, "method 'tv_send_commit'");
        tvSendCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_send_commit();
            }
        });
    }

    @Override
    public void unbind() {
        DynamicDetailsActivity target = this.target;
        // A second unbind finds target already null and throws, so the binding cannot be cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity field set in the constructor is nulled, so the activity holds none of
        // these views after unbind.
        target.recy_comm_image = null;
        target.recy_gectcomm_view = null;
        target.rl_moreOnclick = null;
        target.iv_sex = null;
        target.stateLayout = null;
        target.heard_image = null;
        target.tv_name = null;
        target.tv_fabuTime = null;
        target.ll_image_layout = null;
        target.tv_messageFabu = null;
        target.iv_dianZIcon = null;
        target.tv_dianzhanNum = null;
        target.tv_pinglunNum = null;
        target.tv_zhuanfaNum = null;
        target.tv_guanzhuBtn = null;
        target.smartrefreshlayout = null;
        target.edit_commit = null;

        // Removing the listeners also drops the anonymous listeners' references to the activity
        // before the stored views are released.
        rlMoreOnclickView.setOnClickListener(null);
        rlMoreOnclickView = null;
        llDianZanView.setOnClickListener(null);
        llDianZanView = null;
        tvGuanzhuBtnView.setOnClickListener(null);
        tvGuanzhuBtnView = null;
        llPinglunView.setOnClickListener(null);
        llPinglunView = null;
        tvSendCommitView.setOnClickListener(null);
        tvSendCommitView = null;
    }
}
