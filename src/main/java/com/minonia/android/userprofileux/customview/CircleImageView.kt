/*
 * Draws a round avatar: onDraw fills a circle over the bounds set in onMeasure, clips to it, then
 * lets the image view paint its drawable inside. bindProfile either installs an inner
 * AvatarDrawable that draws two initials on the avatar color or falls back to a bundled image. The
 * view owns the paints, initials and font size, which the drawable reads at draw time.
 */
package com.minonia.android.userprofileux.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.att.personalcloud.R
import com.minonia.android.userprofilesdk.model.AvatarProfile
import kotlin.math.max
import kotlin.math.roundToInt

open class CircleImageView : AppCompatImageView {

    private val path: Path = Path()
    private val textPaint: TextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private val circlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var initials: String = ""
    private val bounds = RectF()
    /**
     * Text size before density scaling; bindProfile replaces it with the profile's font size.
     */
    private var fontSize: Float = 20f

    /**
     * No constructor takes only a Context; each one sets the starting text size from the default
     * fontSize.
     */
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        loadAttributes(attrs)
        updateTextSize()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        loadAttributes(attrs)
        updateTextSize()
    }

    fun loadAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CircularView,
            0, 0
        ).run {
            this.recycle()
        }
    }

    /**
     * Returns the live paint object, so changing it alters what the next draw shows.
     */
    fun getCirclePaint() = circlePaint

    fun getInitials() = initials

    fun getTextPaint() = textPaint

    fun updateTextSize() {
        val avatarSize =
            context.resources.getDimensionPixelSize(R.dimen.profile_image_dimension)
        val density = context.resources.displayMetrics.density
        // For example, 20 with a scaledDensity of 2 gives 40 px text.
        textPaint.textSize = fontSize * context.resources.displayMetrics.scaledDensity
    }

    // Shows the profile's initials on a colored circle, or the default avatar when a name part is missing.
    fun bindProfile(userProfile: AvatarProfile) {
        // Both name parts must be non-empty, which also keeps first() below from throwing.
        if (userProfile.firstName.isNotEmpty() && userProfile.lastName.isNotEmpty()) {
            // -0x1 is opaque white as an ARGB int.
            textPaint.color = -0x1
            circlePaint.color = userProfile.avatarColor
            initials =
                userProfile.firstName.first().uppercaseChar()
                    .toString() + userProfile.lastName.first().uppercaseChar().toString()
            fontSize = userProfile.fontSize
            textPaint.textSize = fontSize * context.resources.displayMetrics.scaledDensity
            // Installed after initials and text size are updated, because the drawable reads them
            // when it draws.
            setImageDrawable(AvatarDrawable())
            invalidate()
        } else {
            // circlePaint and initials keep their old values, so onDraw still fills the circle
            // with the last bound color.
            setImageResource(R.drawable.asset_avatar)
        }
    }

    public final override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(
            bounds.centerX(),
            bounds.centerY(),
            bounds.height() / 2f,
            circlePaint
        )
        path.addCircle(
            bounds.centerX(),
            bounds.centerY(),
            bounds.height() / 2f,
            Path.Direction.CW
        )
        // Clipping before super.onDraw masks the drawable to the circle just filled.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    public final override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // super runs first so that measuredWidth and measuredHeight hold this pass's result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        // Uses the measured dimensions, so the circle follows the size the view actually takes.
        bounds.set(0f, 0f, width, height)
    }

    inner class AvatarDrawable : Drawable() {

        override fun draw(canvas: Canvas) {
            // For example, 100 by 100 bounds give a center of 50,50; text 30 px wide gives a
            // textPadding of 15, so the text starts at x 35.
            val centerX: Int = (this.bounds.width() * 0.5f).roundToInt()
            val centerY: Int = (this.bounds.height() * 0.5f).roundToInt()
            val textPadding = textPaint.measureText(initials) * 0.5f
            // The ascent is negative, so multiplying by -0.4 gives a positive offset that moves
            // the baseline down; an ascent of -37 gives 14.8.
            val textHeight = textPaint.fontMetrics.ascent * -0.4f
            // The radius is half the height unless half of textPadding is larger.
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                max(this.bounds.height() / 2f, textPadding / 2f),
                circlePaint
            )
            canvas.drawText(
                initials,
                centerX.toFloat() - textPadding,
                centerY.toFloat() + textHeight,
                textPaint
            )
        }

        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        override fun getOpacity(): Int = PixelFormat.UNKNOWN
    }
}
