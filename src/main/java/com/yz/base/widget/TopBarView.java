/*
 * Inflates a top bar layout into this ConstraintLayout, sizes its status-bar spacer to the system
 * status bar height, and keeps references to the left icon, title, right icon and right text
 * views. The setters are chainable because each returns this. They ignore null, zero or empty
 * input, which leaves whatever the layout defined. The right icon and right text are only made
 * visible when a setter gives them content, and no method here hides them again.
 */
package com.yz.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yz.base.R;

public class TopBarView extends ConstraintLayout {
    private ImageView mIvTopBarLeft;
    private TextView mTvTopBarTitle;
    private ImageView mIvTopBarRight;
    private TextView mTvTopBarRight;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, so init runs exactly once whichever
     * constructor the framework or code uses.
     */
    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Because attachToRoot is true, the layout's views become children of this view and the
        // returned root is this view itself, so the lookups below search those children.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_top_bar,this,true);
        View statusBarView = root.findViewById(R.id.view_status_bar);
        // Sets the top spacer to the system status bar height so the bar content sits below it.
        // The height is 0 when the platform dimen is absent.
        // Only the height changes, so the ConstraintLayout params and their constraints are kept.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = getStatusBarHeight();
        statusBarView.setLayoutParams(params);

        // The views are looked up once and cached; every setter checks its view for null, so a
        // layout without one of these ids turns that setter into a no-op instead of a crash.
        mIvTopBarLeft = root.findViewById(R.id.iv_top_bar_left);
        mTvTopBarTitle = root.findViewById(R.id.tv_top_bar_title);
        mIvTopBarRight = root.findViewById(R.id.iv_top_bar_right);
        mTvTopBarRight = root.findViewById(R.id.tv_top_bar_right);
    }

    public TopBarView setTopBarLeftClick(OnClickListener listener) {
        if (mIvTopBarLeft != null && listener != null) {
            mIvTopBarLeft.setOnClickListener(listener);
        }
        return this;
    }

    public TopBarView setTitle(CharSequence text) {
        if (mTvTopBarTitle != null && text != null) {
            mTvTopBarTitle.setText(text);
        }
        return this;
    }

    /**
     * Zero is never a valid resource id, so passing 0 keeps the current image.
     */
    public TopBarView setTopBarLeftResources(int left_res) {
        if (mIvTopBarLeft != null && left_res != 0) {
            mIvTopBarLeft.setImageResource(left_res);
        }
        return this;
    }

    /**
     * The icon is shown only when res is non-zero; the listener is optional, and a null listener
     * keeps any previously set one.
     */
    public TopBarView setTopBarIvRightClick(int res, OnClickListener listener) {
        if (mIvTopBarRight != null && res != 0) {
            mIvTopBarRight.setImageResource(res);
            mIvTopBarRight.setVisibility(VISIBLE);
            if (listener != null) {
                mIvTopBarRight.setOnClickListener(listener);
            }
        }
        return this;
    }

    public ImageView getIvTopBarRight() {
        return mIvTopBarRight;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either leaves the right text and its
     * visibility unchanged.
     */
    public TopBarView setTopBarTvRightClick(CharSequence text, OnClickListener listener) {
        if (mTvTopBarRight != null && !TextUtils.isEmpty(text)) {
            mTvTopBarRight.setText(text);
            mTvTopBarRight.setVisibility(VISIBLE);
            if (listener != null) {
                mTvTopBarRight.setOnClickListener(listener);
            }
        }
        return this;
    }

    private int getStatusBarHeight() {
        int h = 0;
        // getIdentifier returns 0 when the platform defines no such dimen, so h stays 0 and the
        // spacer collapses.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0) {
            h = getResources().getDimensionPixelSize(resourceId);
        }
        return h;
    }
}
