/*
 * Builds a confirmation dialog whose message is fixed in the constructor and whose buttons are set
 * up by chainable setters that return this. Both buttons go through onButton, which reads the
 * current listener field at click time, so listeners can be set or replaced at any point after
 * construction.
 */
package com.yz.base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yz.base.R;

/**
 * A message with a left (cancel) and a right (confirm) button. Either button dismisses the dialog
 * after running its listener, if any.
 */
public class WarnDialog extends BaseDialog {

    public interface OnWarnClickListener {
        void onClick();
    }

    private final TextView mTvLeft;
    private final TextView mTvRight;
    private OnWarnClickListener mLeftListener;
    private OnWarnClickListener mRightListener;

    public WarnDialog(Context context, String message) {
        super(context, R.layout.dialog_warn);
        // Set after the layout is in place. The width is 80% of the screen width, for example 864
        // px on a 1080 px screen.
        setWidth(0.8);
        ((TextView) findViewById(R.id.tv_warn_message)).setText(message);
        mTvLeft = findViewById(R.id.tv_warn_left);
        mTvRight = findViewById(R.id.tv_warn_right);
        mTvLeft.setOnClickListener(v -> onButton(mLeftListener));
        mTvRight.setOnClickListener(v -> onButton(mRightListener));
    }

    private void onButton(OnWarnClickListener listener) {
        if (listener != null) {
            listener.onClick();
        }
        // Dismissal follows even when the listener is null, so a button without a listener just
        // closes the dialog.
        dismiss();
    }

    /**
     * Keeps the layout's own right-button text.
     */
    public WarnDialog rightListener(OnWarnClickListener listener) {
        mRightListener = listener;
        return this;
    }

    public WarnDialog rightText(String text, OnWarnClickListener listener) {
        mTvRight.setText(text);
        mRightListener = listener;
        return this;
    }

    public WarnDialog leftText(String text, OnWarnClickListener listener) {
        mTvLeft.setText(text);
        mLeftListener = listener;
        return this;
    }

    /**
     * Keeps the right button only; show() still shows the dialog.
     */
    public WarnDialog showSingle() {
        mTvLeft.setVisibility(View.GONE);
        findViewById(R.id.view_warn_divider).setVisibility(View.GONE);
        return this;
    }
}
