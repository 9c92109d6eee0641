package ly.img.android.serializer._3.type

import android.graphics.Color

/**
 * A colour written as [red, green, blue, alpha], each from 0 to 1.
 */
class IMGLYJsonColor(color: Int = Color.TRANSPARENT) {
    val red: Float = Color.red(color) / 255f
    val green: Float = Color.green(color) / 255f
    val blue: Float = Color.blue(color) / 255f
    val alpha: Float = Color.alpha(color) / 255f

    /** The colour as a packed ARGB integer. */
    val color: Int
        get() = Color.argb(
            (alpha * 255).toInt(), (red * 255).toInt(), (green * 255).toInt(), (blue * 255).toInt()
        )

    fun writeRaw(): List<Float> = listOf(red, green, blue, alpha)

    override fun equals(other: Any?): Boolean = other is IMGLYJsonColor && other.color == color

    override fun hashCode(): Int = color

    override fun toString(): String = "IMGLYJsonColor(red=$red, green=$green, blue=$blue, alpha=$alpha)"

    companion object {
        /** Reads [red, green, blue, alpha] with values from 0 to 1. */
        @JvmStatic
        fun parseRaw(value: Any?): IMGLYJsonColor {
            val values = (value as? List<*>)?.map { (it as? Number)?.toFloat() ?: 0f } ?: emptyList()
            fun channel(index: Int, default: Float) = ((values.getOrNull(index) ?: default) * 255).toInt().coerceIn(0, 255)
            return IMGLYJsonColor(Color.argb(channel(3, 1f), channel(0, 0f), channel(1, 0f), channel(2, 0f)))
        }
    }
}
