// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/** One wheel of the items given to setPicker, each shown by its toString(). */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker options1;
    private List<T> items = Collections.emptyList();

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             boolean outSideCancelable, OnOptionsSelectListener listener) {
        super(context, layoutRes, customListener, outSideCancelable);
        this.listener = listener;
        options1 = addWheel("options1", null);
    }

    /** Shows these items, the first one chosen. */
    public void setPicker(List<T> items) {
        this.items = items;
        String[] shown = new String[items.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = String.valueOf(items.get(i));
        }
        options1.setDisplayedValues(null);
        options1.setMinValue(0);
        options1.setMaxValue(Math.max(shown.length - 1, 0));
        options1.setDisplayedValues(shown.length == 0 ? new String[]{""} : shown);
        options1.setWrapSelectorWheel(false);
        options1.setValue(0);
    }

    /** Hands the chosen index to the listener; with no items there is nothing to hand. */
    public void returnData() {
        if (!items.isEmpty()) {
            listener.onOptionsSelect(options1.getValue(), 0, 0, null);
        }
    }
}
