/*
 * Draws count axes evenly spaced around the centre, the first pointing straight up, and uses
 * polygon for both the five grey rings and the value shape. setSpider stores the axis count, the
 * full-scale max and the values, then redraws. onDraw divides each value by max, and polygon caps
 * each ratio at 1, so values above max reach the outer ring. With fewer than three axes nothing is
 * drawn. The value shape is filled translucently and then stroked.
 */
package com.yz.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spider chart: count axes from the top clockwise, a web of five rings and the polygon of the
 * values, each scaled against max.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int max = 1;
    private double[] values = new double[0];

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setSpider(int count, int max, double[] values) {
        this.count = count;
        // A max of zero or less becomes 1, which keeps the division in onDraw finite.
        this.max = max <= 0 ? 1 : max;
        this.values = values == null ? new double[0] : values;
        invalidate();
    }

    private Path polygon(float cx, float cy, float radius, double[] ratios) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            // The angle starts at −90°, the top, and moves clockwise because y grows downward. For
            // example, count 4 gives −90°, 0°, 90° and 180°.
            double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
            // Null ratios draw a full ring, and axes beyond the end of the array get ratio 0 and
            // sit at the centre.
            float r = (float) (radius * Math.min(1, ratios == null ? 1 : i < ratios.length ? ratios[i] : 0));
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Using 80% of the smaller half-side leaves a margin around the outer ring.
        float radius = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FFDDDDDD"));
        for (int ring = 1; ring <= 5; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / 5, null), paint);
        }
        double[] ratios = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            // values holds doubles, so this is not integer division; for example, 3 over max 5
            // gives 0.6.
            ratios[i] = values[i] / max;
        }
        Path shape = polygon(cx, cy, radius, ratios);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#663E8BFF"));
        canvas.drawPath(shape, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF3E8BFF"));
        canvas.drawPath(shape, paint);
    }
}
