// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.formatter;

/** Turns a value (a bar's height, or an axis position) into the label drawn for it. */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
