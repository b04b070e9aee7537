// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Wheels for year, month, day, hour, minute and second; those setType leaves out are hidden and keep
 * the value of the date given to setDate. The years run over the range given to setRangDate, and
 * the date handed back is held inside that range.
 */
public class TimePickerView extends BasePickerView {
    private static final String[] TAGS = {"year", "month", "day", "hour", "min", "second"};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheel = new NumberPicker[6];

    public TimePickerView(Context context, int layoutRes, CustomListener customListener, boolean[] type,
                          String[] label, Calendar start, Calendar end, OnTimeSelectListener listener) {
        super(context, layoutRes, customListener, true);
        this.listener = listener;
        this.start = start != null ? start : yearStart(1900);
        this.end = end != null ? end : yearStart(2101);
        int[] min = {this.start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {this.end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            wheel[i] = addWheel(TAGS[i], label[i]);
            wheel[i].setMinValue(min[i]);
            wheel[i].setMaxValue(max[i]);
            ((View) wheel[i].getParent()).setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
        wheel[0].setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
        wheel[1].setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
        setDate(Calendar.getInstance());
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    /** The day wheel ends at the last day of the chosen month. */
    private void fitDays() {
        Calendar month = yearStart(wheel[0].getValue());
        month.set(Calendar.MONTH, wheel[1].getValue() - 1);
        wheel[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Turns the wheels to this date. */
    public void setDate(Calendar date) {
        wheel[0].setValue(date.get(Calendar.YEAR));
        wheel[1].setValue(date.get(Calendar.MONTH) + 1);
        fitDays();
        wheel[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        wheel[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        wheel[4].setValue(date.get(Calendar.MINUTE));
        wheel[5].setValue(date.get(Calendar.SECOND));
    }

    /** Hands the date on the wheels to the listener (a day past the month's end is its last day). */
    public void returnData() {
        Calendar date = yearStart(wheel[0].getValue());
        date.set(Calendar.MONTH, wheel[1].getValue() - 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(wheel[2].getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date.set(Calendar.HOUR_OF_DAY, wheel[3].getValue());
        date.set(Calendar.MINUTE, wheel[4].getValue());
        date.set(Calendar.SECOND, wheel[5].getValue());
        if (date.before(start)) {
            date = start;
        } else if (date.after(end)) {
            date = end;
        }
        listener.onTimeSelect(date.getTime(), null);
    }
}
