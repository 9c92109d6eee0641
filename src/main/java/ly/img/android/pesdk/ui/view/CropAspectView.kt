/*
 * Draws a rectangle of a given aspect ratio inside the view's padded area: a filled shape with a
 * thin outline on top. Fill and stroke colors come from color state lists read from the
 * CropAspectView styleable attributes. They are resolved again on each drawable state change, so
 * state changes can recolor the shape. Setting aspectRatio redraws the view, and onDraw builds
 * both rectangles fresh from the current size and padding.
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

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import com.att.personalcloud.R

import kotlin.math.floor

/**
 * The AspectView to display the aspect of a cropping assets item
 */
class CropAspectView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
{
    private val density = resources.displayMetrics.density

    /**
     * Colors resolved for the current drawable state; they stay 0 (fully transparent) when no
     * color list was supplied.
     */
    private var strokeColor: Int = 0
    private var fillColor: Int = 0
    private var strokeColors: ColorStateList? = null
    private var fillColors: ColorStateList? = null

    /**
     * Sets the aspect ratio of the view that should be displayed
     */
    var aspectRatio = 0f
        set(value) {
            field = value
            invalidate()
        }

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

        // Resolves the initial colors right after the lists are loaded, so the first draw does not
        // have to wait for a state change.
        drawableStateChanged()
    }


    final override fun drawableStateChanged()
    {
        super.drawableStateChanged()

        val state = drawableState
        // The previous color is passed as the fallback, so a state with no matching entry keeps
        // the last resolved color.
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

        // Half a density-independent pixel, e.g. 1px at density 2. The fill rect is shrunk by this
        // width and shifted by half of it, floored, so the fill sits inside the outline. For a
        // 100x100 view with no padding at density 2, the fill gets 99x99 and an offset of
        // floor(0.5) = 0.
        val strokeWidth = 0.5f * density
        val rect = MultiRect.createFitted(aspectRatio.toDouble(), 1.0
                , (width - paddingLeft - paddingRight).toDouble() - strokeWidth
                , (height - paddingTop - paddingBottom).toDouble() - strokeWidth
        )
        rect.offset(floor(paddingLeft + strokeWidth / 2.0).toFloat()
                , floor(paddingTop + strokeWidth / 2.0).toFloat()
        )

        canvas.drawRect(rect, paint)
        rect.recycle()

        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth

        // The outline uses the full padded area with no stroke inset, offset only by the left and
        // top padding.
        val rect2 = MultiRect.createFitted(aspectRatio.toDouble(), 1.0,
                (width - paddingLeft - paddingRight).toDouble(),
                (height - paddingTop - paddingBottom).toDouble()
        )
        rect2.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        canvas.drawRect(rect2, paint)
        rect2.recycle()
    }
}
