/*
 * Draws a filled rounded rectangle behind the children, with a triangular pointer hanging below
 * it, using a single paint. The constructor reserves padding so the children stay inside the body.
 * The bottom padding covers both the pointer strip and half a unit of inset. Each onDraw pass
 * reads the same look size and clamps lookPosition again.
 */
package com.yz.widget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Bubble around its child with a pointer on the bottom edge; setLookPosition moves the pointer
 * (px from the left edge).
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int look;
    private int lookPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this the bubble would never be
        // painted.
        setWillNotDraw(false);
        paint.setColor(0xFFFF5555);
        // look is 5 dp in pixels, for example 15 px at density 3. It serves as the corner radius,
        // the pointer's height and the pointer's half-width.
        look = (int) (5 * getResources().getDisplayMetrics().density);
        // A bottom padding of 1.5 look leaves half a look of body below the children plus the
        // look-high pointer strip, for example 15 + 7 = 22 px at density 3.
        setPadding(look, look / 2, look, look + look / 2);
    }

    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bottom = getHeight() - look;
        canvas.drawRoundRect(0, 0, getWidth(), bottom, look, look, paint);
        // Clamping keeps the pointer's base on the body: with width 300 and look 15, a
        // lookPosition of 0 becomes 15 and 400 becomes 285.
        int x = Math.max(look, Math.min(lookPosition, getWidth() - look));
        path.reset();
        path.moveTo(x - look, bottom);
        path.lineTo(x, getHeight());
        path.lineTo(x + look, bottom);
        path.close();
        canvas.drawPath(path, paint);
    }
}
