/*
 * Draws a centered circle, filled and then outlined, to preview a crop mask item. Its fill and
 * stroke color lists are read from the same CropAspectView styleable attributes. They are resolved
 * against the drawable state on every state change, keeping the last color when no entry matches.
 * The circle's size depends only on the view's width and padding.
 */
package ly.img.android.pesdk.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.att.personalcloud.R

/**
 * The MaskView to display the mask of a cropping mask assets item
 */
class CropMaskView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
{
    private val density = resources.displayMetrics.density

    private var strokeColor: Int = 0
    private var fillColor: Int = 0
    private var strokeColors: ColorStateList? = null
    private var fillColors: ColorStateList? = null

    init
    {
        setWillNotDraw(false)

        val theme = context.theme
        val typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CropAspectView, defStyleAttr, 0)

        // Index 1 holds the stroke colors, index 0 the fill colors
        val typedValue = TypedValue()
        if(typedArray.getValue(1, typedValue))
        {
            val colorStateList = ResourcesCompat.getColorStateList(resources, typedValue.resourceId, theme)
            strokeColors = colorStateList
        }
        if(typedArray.getValue(0, typedValue))
        {
            val colorStateList = ResourcesCompat.getColorStateList(resources, typedValue.resourceId, theme)
            fillColors = colorStateList
        }

        typedArray.recycle()

        // Sets the initial colors from the loaded lists before any state change happens.
        drawableStateChanged()
    }


    final override fun drawableStateChanged()
    {
        super.drawableStateChanged()

        val state = drawableState
        strokeColors?.let { strokeColor = it.getColorForState(state, strokeColor) }
        fillColors?.let { fillColor = it.getColorForState(state, fillColor) }
    }

    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    final override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)

        val paint = paint
        paint.color = fillColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f

        val scaleFactor = 0.65f
        val strokeWidth = 0.5f * density

        val viewX = width / 2f
        val viewY = height / 2f
        // The radius comes from half the width alone, minus the largest of the left, top and
        // bottom padding, scaled by 0.65. For example, width 100 with 10 padding gives (50 - 10) *
        // 0.65 = 26.
        val viewSize = (viewX - maxOf(paddingLeft, paddingTop, paddingBottom)) * scaleFactor

        // The fill radius is one stroke width smaller than the outline radius, so the outline
        // drawn next frames the fill; e.g. 26 against 26 - strokeWidth.
        canvas.drawCircle(viewX, viewY, viewSize - strokeWidth, paint)

        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth

        canvas.drawCircle(viewX, viewY, viewSize, paint)
    }
}
