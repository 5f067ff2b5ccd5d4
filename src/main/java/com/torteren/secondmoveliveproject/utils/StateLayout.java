/*
 * A FrameLayout holding three state views built in code: loading with a spinner, empty, and no
 * network. They are stacked as children and showOnly makes one of them visible, or none, which is
 * the state right after construction. Tapping the no-network view calls refreshClick on the
 * listener when one is set; loginClick is never called from this class.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/**
 * 列表的状态页：加载中 / 暂无数据 / 网络异常（点击重试）。同一时间只显示其中一种。
 */
public class StateLayout extends FrameLayout {

    public interface OnViewRefreshListener {
        //点击“网络异常”页重试
        void refreshClick();

        //点击登录（本页面没有登录入口，保留接口）
        void loginClick();
    }

    private final View loadingView;
    private final View emptyView;
    private final View noNetworkView;
    /**
     * May stay null; the click handler checks before calling.
     */
    private OnViewRefreshListener refreshListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingView = buildStateView(context, true, R.string.state_loading);
        emptyView = buildStateView(context, false, R.string.state_empty);
        noNetworkView = buildStateView(context, false, R.string.state_no_network);
        // The whole no-network page takes the tap, not just its text.
        noNetworkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.refreshClick();
                }
            }
        });
        addView(loadingView);
        addView(emptyView);
        addView(noNetworkView);
        // Passing null hides all three, so nothing shows until one of the show methods runs.
        showOnly(null);
    }

    private View buildStateView(Context context, boolean withProgress, int textRes) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 30 dp of padding on every side, converted with this view's metrics: 90 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        if (withProgress) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
            // Only the loading view gets a 36 dp spinner above its text.
            layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        }
        TextView textView = new TextView(context);
        textView.setText(textRes);
        // getColor without a theme reads the plain color resource.
        textView.setTextColor(getResources().getColor(R.color.text_gray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Each state view fills the frame and centers its content, so stacking them never overlaps
        // visibly once two are hidden.
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return layout;
    }

    /**
     * Compares by identity against the three fields, so a view that isn't one of them hides all
     * three.
     */
    private void showOnly(View shown) {
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        noNetworkView.setVisibility(shown == noNetworkView ? VISIBLE : GONE);
    }

    public void setRefreshListener(OnViewRefreshListener listener) {
        this.refreshListener = listener;
    }

    //加载中
    public void showLoddingView() {
        showOnly(loadingView);
    }

    //暂无数据
    public void showEmptyView() {
        showOnly(emptyView);
    }

    //网络异常
    public void showNoNetworkView() {
        showOnly(noNetworkView);
    }
}
