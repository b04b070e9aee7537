// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Draws the bars of its BarData: one slot per x step, the value labels over the bars (while there are
 * no more bars than setMaxVisibleValueCount), the x axis labels from its formatter, the y axis grid
 * lines and labels from theirs, then the legend and description. No touch handling, no animation.
 */
public class BarChart extends View {
    /**
     * The y range is always cut into five equal, unrounded steps between its lowest and highest
     * value, where MPAndroidChart picks rounded intervals from the axis's label count.
     */
    private static final int GRID_STEPS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private BarData data;
    /**
     * The text shown without data is empty here unless setNoDataText is called, whereas
     * MPAndroidChart shows a default English message.
     */
    private String noDataText = "";
    private int maxVisibleValueCount = 100;
    private boolean drawBarShadow;
    private boolean drawGridBackground;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Nothing to do: this chart does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Nothing to do: this chart does not zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Nothing to do: the bars are drawn at full height at once. */
    public void animateXY(int durationX, int durationY) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = paint.getTextSize();
        float pad = text / 2;
        List<BarEntry> entries = data == null ? null : data.getDataSet().getEntries();
        if (entries == null || entries.isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        BarDataSet set = data.getDataSet();
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (BarEntry e : entries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        // Only the left axis's minimum sets the range: a minimum given to the right axis is
        // ignored, and both axes label the same scale, whereas MPAndroidChart keeps a separate
        // range for each axis.
        if (axisLeft.getAxisMinimum() != null) {
            minY = axisLeft.getAxisMinimum();
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = pad + (axisLeft.isEnabled() ? yLabelWidth(axisLeft, minY, maxY) : 0);
        float right = getWidth() - pad - (axisRight.isEnabled() ? yLabelWidth(axisRight, minY, maxY) : 0);
        float top = pad + text * (xBottom ? 1.5f : 3f);
        float bottom = getHeight() - pad - text * (xBottom ? 1.5f : 0) - (legend.isEnabled() ? text * 1.5f : 0);
        float range = maxY - minY;

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setColor(Color.LTGRAY);
        for (int k = 0; k <= GRID_STEPS; k++) {
            float value = minY + range * k / GRID_STEPS;
            float y = bottom - (value - minY) / range * (bottom - top);
            if (axisLeft.isDrawGridLines()) {
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setTextAlign(Paint.Align.RIGHT);
            if (axisLeft.isEnabled()) {
                canvas.drawText(axisLeft.label(value), left - pad / 2, y + text / 3, paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
            if (axisRight.isEnabled()) {
                canvas.drawText(axisRight.label(value), right + pad / 2, y + text / 3, paint);
            }
        }
        float base = bottom - (Math.max(0, minY) - minY) / range * (bottom - top);
        if (axisLeft.isDrawZeroLine() && minY <= 0) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(left, base, right, base, paint);
        }

        float slot = (right - left) / (maxX - minX + 1);
        int step = (int) Math.ceil(entries.size() / (double) Math.max(1, xAxis.getLabelCount()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float center = left + (e.getX() - minX + 0.5f) * slot;
            float half = slot * 0.85f / 2;
            float y = bottom - (Math.max(e.getY(), minY) - minY) / range * (bottom - top);
            if (xAxis.isDrawGridLines()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(center, top, center, bottom, paint);
            }
            if (drawBarShadow) {
                paint.setColor(Color.rgb(230, 230, 230));
                canvas.drawRect(center - half, top, center + half, bottom, paint);
            }
            paint.setColor(set.getColor());
            canvas.drawRect(center - half, Math.min(y, base), center + half, Math.max(y, base), paint);
            paint.setColor(Color.DKGRAY);
            if (entries.size() <= maxVisibleValueCount) {
                String value = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY()) : String.valueOf(e.getY());
                canvas.drawText(value, center, Math.min(y, base) - pad / 2, paint);
            }
            if (xAxis.isEnabled() && i % step == 0) {
                float labelY = xBottom ? bottom + text * 1.2f : top - text * 1.7f;
                canvas.drawText(xAxis.label(e.getX()), center, labelY, paint);
            }
        }

        float lineY = getHeight() - pad;
        if (legend.isEnabled()) {
            paint.setColor(set.getColor());
            canvas.drawRect(left, lineY - text * 0.8f, left + text * 0.8f, lineY, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), left + text, lineY, paint);
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, lineY, paint);
        }
    }

    private float yLabelWidth(YAxis axis, float min, float max) {
        float width = 0;
        for (int k = 0; k <= GRID_STEPS; k++) {
            width = Math.max(width, paint.measureText(axis.label(min + (max - min) * k / GRID_STEPS)));
        }
        return width + paint.getTextSize() / 2;
    }
}
