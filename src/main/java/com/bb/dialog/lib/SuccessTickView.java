/*
 * Draws a check mark whose two strokes grow with progress, a value from 0 to 1. startTickAnim sets
 * progress to 0 and runs a 600 ms Animation that writes each interpolated time into progress and
 * redraws. The first 30% of progress draws the short stroke and the rest draws the long one, so
 * the long stroke starts where the short one ends.
 */
package com.bb.dialog.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A tick that draws itself in: its short stroke first, then its long one.
 */
public class SuccessTickView extends View {

    private static final long TICK_DURATION = 600;
    private static final float SHORT_PART = 0.3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 1, so the tick is drawn whole until an animation runs.
     */
    float progress = 1;

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2E7D32"));
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startTickAnim() {
        progress = 0;
        Animation tickAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                progress = interpolatedTime;
                invalidate();
            }
        };
        tickAnim.setDuration(TICK_DURATION);
        startAnimation(tickAnim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float shortDone = Math.min(progress / SHORT_PART, 1);
        // With progress 0.65, shortDone = min(0.65/0.3, 1) = 1 and longDone = 0.35/0.7 = 0.5, so
        // the short stroke is complete and the long one is half drawn.
        float longDone = Math.max(progress - SHORT_PART, 0) / (1 - SHORT_PART);
        // short stroke from (0.25w, 0.5h) down to (0.42w, 0.68h), long one up to (0.75w, 0.3h)
        canvas.drawLine(0.25f * w, 0.5f * h, (0.25f + 0.17f * shortDone) * w, (0.5f + 0.18f * shortDone) * h, paint);
        // While progress is still within the short part, longDone is 0 and the long stroke is
        // skipped.
        if (longDone > 0)
            canvas.drawLine(0.42f * w, 0.68f * h, (0.42f + 0.33f * longDone) * w, (0.68f - 0.38f * longDone) * h, paint);
    }

}
