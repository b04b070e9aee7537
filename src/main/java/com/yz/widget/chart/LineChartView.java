/*
 * Plots the values as a polyline inside the padding, with a margin of one text size. yOf maps each
 * value linearly between the axis minimum and maximum, and subclasses may override it. Points are
 * spread evenly across the width, and a single point sits in the middle. The setters only store
 * data and never redraw, so callers set the values, labels and axis range, then invalidate or call
 * startAnim. startAnim raises progress from 0 to 1 and redraws each frame so more points appear.
 * Date labels are taken from dateList by index, and missing ones are skipped.
 */
package com.yz.widget.chart;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of integer values over text labels: the y axis runs from the axis minimum to the
 * axis maximum, each point is labelled with its value and unit, and startAnim draws the line in
 * from the left.
 */
public class LineChartView extends View {
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<Integer> values = new ArrayList<>();
    protected List<String> dateList = new ArrayList<>();
    protected int axisMinValue;
    protected int axisMaxValue = 100;
    protected String valueText = "";
    private TimeInterpolator interpolator;
    /**
     * progress is the fraction of points drawn. It stays 1 until startAnim runs, so a chart that
     * is never animated shows every point.
     */
    private float progress = 1f;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.parseColor("#FF666666"));
        // The default label size is 4 units, which is 12 dp.
        setTextSize(4);
    }

    public void setValues(List<Integer> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList == null ? new ArrayList<>() : dateList;
    }

    public void setAxisMinValue(int axisMinValue) {
        this.axisMinValue = axisMinValue;
    }

    /**
     * @throws IllegalArgumentException when the maximum is not above the minimum
     */
    public void setAxisMaxValue(int axisMaxValue) {
        // The check compares against the current minimum, so the minimum must be set before the
        // maximum.
        if (axisMaxValue <= axisMinValue) {
            throw new IllegalArgumentException("axis max " + axisMaxValue + " <= min " + axisMinValue);
        }
        this.axisMaxValue = axisMaxValue;
    }

    /**
     * The unit written after each point's value.
     */
    public void setValueText(String valueText) {
        this.valueText = valueText == null ? "" : valueText;
    }

    /**
     * Label size, in units of three dp.
     */
    public void setTextSize(float size) {
        // For example, size 4 at density 2 gives 4 × 3 × 2 = 24 px.
        textPaint.setTextSize(size * 3 * getResources().getDisplayMetrics().density);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void startAnim(int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        // Each frame stores the fraction and redraws, and onDraw turns the fraction into a count
        // of points.
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Height of a value inside the plot area [top, bottom].
     */
    protected float yOf(int value, float top, float bottom) {
        // A linear map: with min 0, max 100, top 20 and bottom 220, the value 25 gives ratio 0.25
        // and y = 220 − 50 = 170. Values outside the range land above top or below bottom.
        float ratio = (value - axisMinValue) / (float) (axisMaxValue - axisMinValue);
        return bottom - ratio * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = textPaint.getTextSize();
        // The plot area is inset one text size horizontally and two vertically beyond the padding,
        // leaving room for value labels above the points and date labels below the baseline.
        float left = getPaddingLeft() + text, right = getWidth() - getPaddingRight() - text;
        float top = getPaddingTop() + text * 2, bottom = getHeight() - getPaddingBottom() - text * 2;
        // linePaint is shared by the grey baseline and the coloured line, so its colour is set
        // again before each use.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#FFDDDDDD"));
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        int n = values.size();
        if (n == 0) {
            return;
        }
        // For example, 5 points over 400 px give a step of 100, placing the points at left, left +
        // 100, and so on up to left + 400.
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        Path path = new Path();
        // At least one point is always drawn. For example, n = 5 at progress 0.5 rounds 2.5 to 3
        // points.
        int shown = Math.max(1, Math.round(n * progress));
        for (int i = 0; i < shown; i++) {
            float x = n > 1 ? left + step * i : (left + right) / 2;
            float y = yOf(values.get(i), top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            String label = values.get(i) + valueText;
            // The label is centred horizontally on the point and sits half a text size above it.
            canvas.drawText(label, x - textPaint.measureText(label) / 2, y - text / 2, textPaint);
            if (i < dateList.size()) {
                String date = dateList.get(i);
                // Date baselines sit 1.5 text sizes below the axis, inside the bottom margin of
                // two text sizes.
                canvas.drawText(date, x - textPaint.measureText(date) / 2, bottom + text * 1.5f, textPaint);
            }
        }
        linePaint.setColor(Color.parseColor("#FF3E8BFF"));
        canvas.drawPath(path, linePaint);
    }
}
