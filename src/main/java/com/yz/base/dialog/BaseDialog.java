package com.yz.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.yz.base.R;

/**
 * A dialog without a title on a transparent window, showing the given layout. The layout is set
 * in the constructor, so subclasses may look up its views at once.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int layoutId) {
        super(context, R.style.BaseDialog);
        setContentView(layoutId);
    }

    /**
     * @param ratio share of the screen width, 1.0 for the full width
     */
    public void setWidth(double ratio) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * ratio);
            window.setAttributes(params);
        }
    }
}
