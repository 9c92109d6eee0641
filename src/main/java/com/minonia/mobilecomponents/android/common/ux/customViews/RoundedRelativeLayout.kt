/*
 * Clips a RelativeLayout and its children to a rounded rectangle inside the padding, using the
 * corner radius from CursorUtils. getClipPath caches the path until onMeasure sees a size change.
 * invalidatePath lets callers force a rebuild, for example after changing padding. Both draw and
 * dispatchDraw clip whenever CursorUtils reports clip path support; there is no switch to turn
 * clipping off for one instance.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.minonia.android.trash.ui.util.CursorUtils

open class RoundedRelativeLayout : RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private val clipPath = Path()
    private var pathValid = false

    /**
     * Only clears the cache flag; the path is rebuilt on the next getClipPath call made during
     * drawing.
     */
    fun invalidatePath() {
        pathValid = false
    }

    fun getClipPath(): Path {
        if (pathValid) return clipPath
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        // Right and bottom are the inner size offset by the left and top padding.
        val rectF = RectF(paddingLeft.toFloat(), paddingTop.toFloat(), (paddingLeft + w).toFloat(),
                (paddingTop + h).toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rectF, CursorUtils.getCornerRadius(),
                CursorUtils.getCornerRadius(), Path.Direction.CCW)
        pathValid = true
        return clipPath
    }

    final override fun dispatchDraw(canvas: Canvas) {
        if (CursorUtils.isClipPathSupported()) {
            canvas.clipPath(getClipPath())
        }
        super.dispatchDraw(canvas)
    }

    /**
     * Clipping in draw as well covers the background, which View.draw paints before dispatchDraw
     * runs for the children.
     */
    final override fun draw(canvas: Canvas) {
        if (CursorUtils.isClipPathSupported()) {
            canvas.clipPath(getClipPath())
        }
        super.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val oldW = getMeasuredWidth()
        val oldH = getMeasuredHeight()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (getMeasuredWidth() != oldW || getMeasuredHeight() != oldH) {
            pathValid = false
        }
    }
}
