/*
 * Draws a 90-degree arc inset by the stroke width, so the whole stroke stays inside the view's
 * bounds. Each draw advances the start angle by 6 degrees and asks for another frame, so the wheel
 * keeps turning for as long as it is drawn.
 */
package com.bb.dialog.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning arc: each frame draws it a step further round.
 */
public class ProgressWheel extends View {

    private static final float STEP_DEGREES = 6;
    private static final float ARC_DEGREES = 90;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, angle, ARC_DEGREES, false, paint);
        // Wraps at 360, so from 354 the next start angle is 0.
        angle = (angle + STEP_DEGREES) % 360;
        postInvalidateOnAnimation();
    }

}
