/*
 * Compound view that inflates its own layout of left group, middle title and right icon, and has
 * setters for the title text, the right icon image and the two click targets. The icon is hidden
 * or shown by the layout until setRightIcon makes it visible.
 */
package com.tencent.qcloudnew.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/**
 * TUIKit 标题栏：左边返回，中间标题，右边图标
 */
public class TitleBarLayout extends RelativeLayout {
    private View mLeftGroup;
    private TextView mTitle;
    private ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as the root, so the three ids below must exist in
        // tuikit_title_bar; otherwise the fields are null and the setters throw.
        LayoutInflater.from(context).inflate(R.layout.tuikit_title_bar, this);
        mLeftGroup = findViewById(R.id.title_left_group);
        mTitle = findViewById(R.id.title_middle_text);
        mRightIcon = findViewById(R.id.title_right_icon);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        // The icon is made visible only when one is set; no method here hides it again.
        mRightIcon.setVisibility(VISIBLE);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        // The listener sits on the whole left group, so a tap anywhere in that group triggers it.
        mLeftGroup.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }
}
