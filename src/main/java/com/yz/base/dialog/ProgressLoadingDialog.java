package com.yz.base.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yz.base.R;

/**
 * A spinner with a line of text, shown while a request runs.
 */
public class ProgressLoadingDialog extends BaseDialog {

    private final TextView mTvMessage;

    public ProgressLoadingDialog(Context context) {
        this(context, context.getString(R.string.base_loading));
    }

    public ProgressLoadingDialog(Context context, String message) {
        super(context, R.layout.dialog_progress_loading);
        setCanceledOnTouchOutside(false);
        mTvMessage = findViewById(R.id.tv_loading_message);
        mTvMessage.setText(message);
    }

    /**
     * The dialog has no title bar, so the title is shown as its text.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvMessage.setText(title);
    }
}
