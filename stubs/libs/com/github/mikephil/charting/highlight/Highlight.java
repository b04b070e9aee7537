// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.highlight;

/** The touched place on a chart; this stand-in has no touch handling, so none is ever made. */
public class Highlight {
}
