/*
 * Draws a ring-shaped progress indicator: a full grey circle as the track and, over it, a
 * round-capped blue arc. The arc starts at 12 o'clock, runs clockwise, and its sweep is
 * proportional to progress over maxProgress. All three constructors set the same defaults (0 of
 * 100, 40 px stroke) before init creates the shared Paint. Each setter stores its value and calls
 * invalidate so that onDraw repaints with it.
 */
package com.example.gpt_responses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircularProgressBar extends View {
    /**
     * A single Paint is reused for both shapes, and onDraw sets the color before drawing each one.
     */
    private Paint paint;
    private int progress;
    private int maxProgress;
    private int strokeWidth;
    private int progressColor;
    private int backgroundColor;

    public CircularProgressBar(Context context) {
        super(context);
        progress = 0;
        maxProgress = 100;
        strokeWidth = 40;
        progressColor = Color.parseColor("#039BE5"); // Progress color
        backgroundColor = Color.parseColor("#C5C5C5"); // Background color
        init();
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progress = 0;
        maxProgress = 100;
        strokeWidth = 40;
        progressColor = Color.parseColor("#039BE5"); // Progress color
        backgroundColor = Color.parseColor("#C5C5C5"); // Background color
        init();
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progress = 0;
        maxProgress = 100;
        strokeWidth = 40;
        progressColor = Color.parseColor("#039BE5"); // Progress color
        backgroundColor = Color.parseColor("#C5C5C5"); // Background color
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // This leaves a full stroke width of margin on each side. In a 400 x 400 view the radius
        // is (400 - 80) / 2 = 160, so the circle's centerline spans 40 to 360, the same as the arc
        // rectangle below.
        float radius = (Math.min(width, height) - strokeWidth * 2) / 2f;

        // Draw background circle
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(width / 2f, height / 2f, radius, paint);

        // Draw progress arc
        paint.setColor(progressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        RectF arcRect = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        // -90 degrees is the top of the ring; 25 of 100 gives a sweep of 90 degrees, a quarter
        // turn clockwise.
        canvas.drawArc(arcRect, -90, progress * 360f / maxProgress, false, paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }
}
