// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.components;

/** The axis under (or over) the bars; its labels are the formatter's text for each bar's x. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private int labelCount = 6;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** At most this many labels are drawn (force is not needed: labels sit on the bars). */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public int getLabelCount() {
        return labelCount;
    }
}
