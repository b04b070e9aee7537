// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.components;

/** The data set's colour and label, drawn under the bars while enabled. */
public class Legend extends ComponentBase {
}
