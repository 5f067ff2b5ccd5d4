/*
 * Connects a FriendsSetingActivity to its layout. The constructor looks up three switch images and
 * writes them into the activity's fields. It then finds six clickable rows and gives each one a
 * listener that calls the matching no-argument method on the activity. The rows are kept in fields
 * here so that unbind can detach their listeners later. Every view must exist in the source
 * hierarchy, or construction fails, and unbind may run only once.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class FriendsSetingActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that is how a second unbind is detected.
     */
    private FriendsSetingActivity target;

    private View llSwitchChatView;
    private View llMessageSwitchView;
    private View llFujingongnengView;
    private View llLaheiPeopleView;
    private View llSetRemarkView;
    private View llReportView;

    /**
     * Looks the views up from the window's decor view, so the activity's content view must already
     * be set when this runs.
     */
    public FriendsSetingActivity_ViewBinding(FriendsSetingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FriendsSetingActivity_ViewBinding(final FriendsSetingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not an ImageView.
        // The quoted text only names the field in that error message.
        target.iv_switch_chat = Utils.findRequiredViewAsType(source, R.id.iv_switch_chat, "field 'iv_switch_chat'", ImageView.class);
        target.iv_Messageswitch = Utils.findRequiredViewAsType(source, R.id.iv_Messageswitch, "field 'iv_Messageswitch'", ImageView.class);
        target.iv_NoLookDTswitch = Utils.findRequiredViewAsType(source, R.id.iv_NoLookDTswitch, "field 'iv_NoLookDTswitch'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_switch_chat, "method 'll_switch_chat'");
        llSwitchChatView = view;
        // The debouncing listener drops clicks that arrive before the main thread re-enables it,
        // so a quick double tap reaches ll_switch_chat once. The five rows below are wired the
        // same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_switch_chat();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_message_switch, "method 'll_message_switch'");
        llMessageSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_message_switch();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fujingongneng, "method 'll_fujingongneng'");
        llFujingongnengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_fujingongneng();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_laheiPeople, "method 'll_laheiPeople'");
        llLaheiPeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_laheiPeople();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setRemark, "method 'll_setRemark'");
        llSetRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_setRemark();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_report, "method 'll_report'");
        llReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_report();
            }
        });
    }

    @Override
    public void unbind() {
        FriendsSetingActivity target = this.target;
        // The first call nulls target, so a second call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_switch_chat = null;
        target.iv_Messageswitch = null;
        target.iv_NoLookDTswitch = null;

        // The anonymous listeners capture target, so removing them stops the rows from referring
        // to the activity.
        llSwitchChatView.setOnClickListener(null);
        llSwitchChatView = null;
        llMessageSwitchView.setOnClickListener(null);
        llMessageSwitchView = null;
        llFujingongnengView.setOnClickListener(null);
        llFujingongnengView = null;
        llLaheiPeopleView.setOnClickListener(null);
        llLaheiPeopleView = null;
        llSetRemarkView.setOnClickListener(null);
        llSetRemarkView = null;
        llReportView.setOnClickListener(null);
        llReportView = null;
    }
}
