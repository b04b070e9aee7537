/*
 * Fills the dialog at construction with one inflated row per check entry, so the list shown is
 * fixed for the dialog's life. The close text dismisses it.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.declare;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.totomohiro.hnstudy.R;
import com.yz.base.dialog.BaseDialog;
import com.yz.net.bean.apply.CheckInfoBean;

import java.util.List;

/**
 * Lists the result of the submission check, one row per section: its title and the server's
 * message, red while the section is incomplete.
 */
public class DeclareDialog extends BaseDialog {

    public DeclareDialog(AppCompatActivity activity, List<CheckInfoBean> list) {
        super(activity, R.layout.dialog_declare);
        setWidth(0.85);
        LinearLayout layoutItems = findViewById(R.id.layout_items);
        // A null list yields a dialog holding only the close control rather than an error.
        if (list != null) {
            for (CheckInfoBean bean : list) {
                // The row is inflated against the container with attachToRoot false, so it gets
                // the container's layout params. It is attached once, by addView below.
                View row = LayoutInflater.from(activity).inflate(R.layout.item_check_info, layoutItems, false);
                ((TextView) row.findViewById(R.id.tv_title)).setText(bean.getTitle());
                TextView tvMessage = row.findViewById(R.id.tv_message);
                tvMessage.setText(bean.getMessage());
                // Only complete == 1 gets the grey color. Every other value, such as 0, is shown
                // red.
                tvMessage.setTextColor(activity.getResources().getColor(bean.getComplete() == 1 ? R.color.apply_grey : R.color.apply_red));
                layoutItems.addView(row);
            }
        }
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
