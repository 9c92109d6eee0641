/*
 * Clips an ImageView to a rounded rectangle inside its padding, using the corner radius from
 * CursorUtils. getClipPath builds the clip path lazily and caches it until onMeasure sees the
 * measured size change. Clipping is applied in both onDraw and dispatchDraw. It only happens while
 * clipEnabled is set and CursorUtils reports that clip paths are supported.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import com.minonia.android.trash.ui.util.CursorUtils
import com.minonia.mobilecomponents.android.common.ux.UxAttributeIds

@SuppressLint("AppCompatCustomView")
open class RoundedImageView : ImageView {
    private val clipPath = Path()
    private var pathValid = false
    /**
     * Read from the first entry of UxAttributeIds.roundedImageViewAttrs in XML and defaults to
     * true. It is checked at draw time, so a later change takes effect on the next draw.
     */
    var clipEnabled = true

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context?.obtainStyledAttributes(attrs, UxAttributeIds.roundedImageViewAttrs)
        clipEnabled = typedArray?.getBoolean(0, true) ?: true
        // The TypedArray must be recycled after reading so that the framework can reuse it.
        typedArray?.recycle()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val typedArray = context?.obtainStyledAttributes(attrs, UxAttributeIds.roundedImageViewAttrs)
        clipEnabled = typedArray?.getBoolean(0, true) ?: true
        typedArray?.recycle()
    }

    fun getClipPath(): Path {
        // The cached path is reused until onMeasure clears pathValid after a size change.
        if (pathValid) return clipPath
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        // Right and bottom are the inner width and height offset by the left and top padding,
        // so with padding 10 on a 100-wide view the rect runs from 10 to 90.
        val rectF = RectF(paddingLeft.toFloat(), paddingTop.toFloat(), (paddingLeft + w).toFloat(),
                (paddingTop + h).toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rectF, CursorUtils.getCornerRadius(),
                CursorUtils.getCornerRadius(), Path.Direction.CCW)
        pathValid = true
        return clipPath
    }

    override fun onDraw(canvas: Canvas) {
        try {
            if (clipEnabled && CursorUtils.isClipPathSupported()) {
                canvas.clipPath(getClipPath())
            }
            super.onDraw(canvas)
        } catch (e: Exception) {
            // drawing failures are ignored
        }
    }

    /**
     * Declared final so that subclasses cannot skip the clip applied to child drawing here.
     */
    final override fun dispatchDraw(canvas: Canvas) {
        if (clipEnabled && CursorUtils.isClipPathSupported()) {
            canvas.clipPath(getClipPath())
        }
        super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val oldW = getMeasuredWidth()
        val oldH = getMeasuredHeight()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Compares against the size from the previous pass, so the path is rebuilt only when the
        // measured size actually changes.
        if (getMeasuredWidth() != oldW || getMeasuredHeight() != oldH) {
            pathValid = false
        }
    }

}
