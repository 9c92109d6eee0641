/*
 * Draws a ring chart: each AccountItem gets a stroked arc whose sweep is its count's share of
 * total, laid clockwise from the top, with a number drawn at an offset below the ring's top. A
 * step counter, progress, runs from 0 to 40 and caps both the swept angle and the shown number.
 * Without animation, setData sets it to 40 at once; with animation, a posted runnable keeps
 * invalidating while onDraw adds one step per frame. With no slices, a full ring is drawn in the
 * empty color.
 */
package com.minonia.android.nabsyncvox.ui.adapters.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.minonia.android.nabsyncvox.ui.ThemeAttributes;
import com.minonia.android.nabsyncvox.ui.adapters.holders.AccountCountViewHolder;
import com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragment;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Custom View implementing Pie Chart visualisation for the accounts items list 
 */
public class PieChartView extends View {

    private ArrayList<ContactBackupFragment.AccountItem> slices;

    private int                    strokeWidth   = 160;

    private Paint                  textPaint;
    private int                    emptyColor;
    private float                  degreesPerStep;

    private int                    textOffset;
    private int                    total;
    private boolean                animated;
    private int                    progress;

    /**
     * Reposts itself every 20 ms while progress is below 40; it never advances progress, so each
     * step depends on onDraw running.
     */
    private Runnable               animationRunnable    = new Runnable() {

                                                            @Override
                                                            public final void run() {
                                                                if (progress < 40) {
                                                                    postDelayed(this, 20);
                                                                }
                                                                invalidate();
                                                            }
                                                        };

    @SuppressLint("WrongConstant")
    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indices follow ThemeAttributes.attributeIds: 0 animation flag, 1 stroke width,
        // 2 empty color, 3 text color, 4 text offset, 5 text size.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ThemeAttributes.attributeIds, 0, 0);
        int color;
        float textSize;
        try {
            strokeWidth = (int) styledAttributes.getDimension(1, strokeWidth);
            emptyColor = styledAttributes.getColor(2, Color.DKGRAY);
            animated = styledAttributes.getBoolean(0, false);
            textOffset = (int) styledAttributes.getDimension(4, 0f);
            color = styledAttributes.getColor(3, Color.DKGRAY);
            textSize = styledAttributes.getDimension(5, 12f);
        } finally {
            styledAttributes.recycle();
        }
        degreesPerStep = 360f / 40f;
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(color);
        textPaint.setTextSize((int) textSize);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    public final void setData(final int total, final ArrayList<ContactBackupFragment.AccountItem> accounts) {
        this.slices = accounts;
        this.total = total;
        if (animated) {
            progress = 0;
            // Removing any pending runnable first keeps two copies from posting in parallel when
            // setData is called again mid-animation.
            removeCallbacks(animationRunnable);
            post(animationRunnable);
        } else {
            progress = 40;
            invalidate();
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected final void onDraw(final Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingBottom() - getPaddingTop();
        // The ring fits the largest square in the padded area, centered along the longer side: for
        // a 300 by 200 content area, size is 200 and the square moves right by 50.
        int size = width > height ? height : width;
        RectF rect = new RectF(0f, 0f, size, size);

        if (width > size) {
            rect.offset(getPaddingLeft() + (width - size) / 2, getPaddingTop());
        } else {
            rect.offset(getPaddingLeft(), getPaddingTop() + (height - size) / 2);
        }
        // The stroke is centered on the arc, so insetting by half its width keeps the ring's outer
        // edge inside the square.
        rect.inset(strokeWidth / 2, strokeWidth / 2);
        if (slices == null || slices.isEmpty()) {
            final Paint arcPaint = new Paint();
            arcPaint.setAntiAlias(true);
            arcPaint.setDither(true);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(strokeWidth);
            arcPaint.setColor(emptyColor);
            canvas.drawArc(rect, 0, 360, false, arcPaint);
        } else {
            final Paint arcPaint = new Paint();
            arcPaint.setAntiAlias(true);
            arcPaint.setDither(true);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(strokeWidth);
            // A total of zero draws no arcs at all, not even the empty ring.
            if (total > 0.0f) {

                final float oneDegree = 360 / (float) total;

                float curAngle = -90f;
                float stopAngle = -90f + progress * degreesPerStep;
                for (final ContactBackupFragment.AccountItem slice : slices) {
                    arcPaint.setColor(slice.getColor());
                    // Each slice is cut at the current stop angle: with total 120, slices of 60
                    // and 60, and progress 20, stopAngle is 90, the first slice spans 180 degrees,
                    // curAngle reaches 90 and the loop stops before the second slice.
                    float angle = Math.min(slice.getCount() * oneDegree, Math.abs(stopAngle - curAngle));
                    // Each arc is drawn one degree longer so it runs under the start of the next
                    // slice, except an arc of 359 degrees or more.
                    canvas.drawArc(rect, curAngle, angle + (angle < 359f ? 1f : 0f), false, arcPaint);
                    curAngle += angle;
                    if (curAngle >= stopAngle) {
                        break;
                    }
                }

            }
            if (animated && progress < 40) {
                progress++;
            }
        }
        // Integer arithmetic ties the number to progress, so total 120 at progress 20 shows 60.
        // The text is centered horizontally on the ring, with its baseline textOffset below the
        // top of the inset rectangle.
        int value = progress * total / 40;
        int defaultIndex = AccountCountViewHolder.DEFAULT_INDEX;
        String text = NumberFormat.getNumberInstance().format(value);
        float len = textPaint.measureText(text);
        canvas.drawText(text, rect.left + (rect.width() - len) / 2, rect.top + textOffset, textPaint);
    }
}
