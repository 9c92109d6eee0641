package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.att.personalcloud.R

/**
 * A small text label shown above a point of an anchor view, e.g. the time of a dragged thumb.
 *
 * The label is added to a parent view group that covers the anchor (usually the content view of
 * the window) and is moved with [setPosition]; [dismiss] removes it again.
 */
class ImgLyTooltip(context: Context) {

    private val density = context.resources.displayMetrics.density

    private val label: TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val horizontalPadding = (8 * density).toInt()
        val verticalPadding = (4 * density).toInt()
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        setTextColor(themeColor(context, R.attr.imgly_text_on_image_color, 0xFFFFFFFF.toInt()))
        background = GradientDrawable().apply {
            cornerRadius = 4 * density
            setColor(themeColor(context, R.attr.imgly_tooltip_background_color, 0xCC000000.toInt()))
        }
    }

    private var parent: ViewGroup? = null
    private var anchor: View? = null
    private var positionX = 0f
    private var positionY = 0f

    init {
        // Re-place the label once it is measured, since its size decides where it sits.
        label.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updatePosition() }
    }

    fun setText(text: CharSequence) {
        label.text = text
    }

    /** Shows the tooltip in [parent]; it stays there until [dismiss]. */
    fun showIn(parent: ViewGroup) {
        dismiss()
        this.parent = parent
        parent.addView(label, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        updatePosition()
    }

    /** The view whose coordinates [setPosition] takes. */
    fun setAnchor(anchor: View) {
        this.anchor = anchor
        updatePosition()
    }

    /**
     * Centres the tooltip horizontally on [x] and puts its bottom edge at [y], both in the
     * coordinates of the anchor view (a negative [y] lies above the anchor).
     */
    fun setPosition(x: Float, y: Float) {
        positionX = x
        positionY = y
        updatePosition()
    }

    fun dismiss() {
        parent?.removeView(label)
        parent = null
    }

    private fun updatePosition() {
        val parent = parent ?: return
        val anchorLocation = IntArray(2)
        val parentLocation = IntArray(2)
        (anchor ?: parent).getLocationInWindow(anchorLocation)
        parent.getLocationInWindow(parentLocation)
        val left = anchorLocation[0] - parentLocation[0] + positionX - label.width / 2f
        val bottom = anchorLocation[1] - parentLocation[1] + positionY
        // Kept inside the parent, so a label near an edge stays readable.
        label.translationX = left.coerceIn(0f, (parent.width - label.width).coerceAtLeast(0).toFloat())
        label.translationY = (bottom - label.height).coerceAtLeast(0f)
    }

    private companion object {
        fun themeColor(context: Context, attr: Int, fallback: Int): Int {
            val value = TypedValue()
            if (!context.theme.resolveAttribute(attr, value, true)) return fallback
            return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        }
    }
}
