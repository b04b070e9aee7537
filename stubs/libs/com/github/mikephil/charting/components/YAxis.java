// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.components;

/** A value axis at the chart's left or right side. */
public class YAxis extends AxisBase {
    private boolean drawZeroLine;
    private Float axisMinimum;

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public boolean isDrawZeroLine() {
        return drawZeroLine;
    }

    /** The given minimum, or null to start at the smallest value (or 0). */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
