// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date on the wheels. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
