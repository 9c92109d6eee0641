package ly.img.android.pesdk.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

/**
 * Loads bitmaps from the app's resources.
 */
object BitmapLoader {

    /**
     * The bitmap of the drawable [resId]. Drawables that are not bitmap files (shapes, vectors)
     * are drawn into a bitmap of their intrinsic size (1x1 when they have none).
     */
    @JvmStatic
    fun decodeResource(resources: Resources, @DrawableRes resId: Int): Bitmap {
        BitmapFactory.decodeResource(resources, resId)?.let { return it }
        val drawable = ResourcesCompat.getDrawable(resources, resId, null)
                ?: throw Resources.NotFoundException("Drawable resource 0x" + Integer.toHexString(resId))
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
