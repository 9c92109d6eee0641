/*
 * Draws a SeekBar over a row of colored bands, one for each entry in segments, each as wide as its
 * percentage of the view width. onDraw fills the bands first and then lets SeekBar draw its track
 * and thumb on top. With an empty list nothing is drawn at all, not even the SeekBar itself.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.SeekBar

@SuppressLint("AppCompatCustomView")
class CustomSeekBar : SeekBar {
    private var paint: Paint = Paint()
    var segments: ArrayList<Segment> = ArrayList()

    private var rect = Rect()

    @SuppressLint("NewApi", "ResourceType")
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    @SuppressLint("NewApi", "ResourceType")
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    public override fun onDraw(canvas: Canvas) {
        if (segments.size > 0) {
            var segmentStartPosition = 0
            val totalContainerWidth = width
            val viewHeight = height
            // The bands are inset by half the thumb offset at both the top and the bottom.
            val rectTop = thumbOffset / 2
            val rectBottom = viewHeight - thumbOffset / 2

            for (i in segments.indices) {
                val segment = segments[i]
                //set the color
                paint?.color = resources.getColor(segment.color, context.theme)

                // Integer math truncates: on a 301-wide view, 33 percent gives 301*33/100 = 99.
                val rectWidth = totalContainerWidth * segment.percentage / 100
                var rectRight = segmentStartPosition + rectWidth
                // The last band ends exactly at the view width, covering pixels lost to truncation
                // or cutting off any overshoot when the percentages do not sum to 100.
                if (i == segments.size - 1 && rectRight != totalContainerWidth) {
                    rectRight = totalContainerWidth
                }
                val rectLeft = segmentStartPosition

                rect?.set(rectLeft, rectTop, rectRight, rectBottom)
                //draw the rect
                rect?.let { canvas.drawRect(it, paint) }

                segmentStartPosition = rectRight
            }
            super.onDraw(canvas)
        }
    }
}
