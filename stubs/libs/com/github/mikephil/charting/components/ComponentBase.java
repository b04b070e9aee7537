// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.components;

/** A part of the chart that can be switched off. */
public class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
