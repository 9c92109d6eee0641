package ly.img.android.pesdk.utils

import android.graphics.ColorMatrix
import androidx.annotation.ArrayRes
import ly.img.android.AppContext

/**
 * Colour matrices of the adjustment operations, and the operation classes listed in resources.
 */
object ColorMatrixUtils {

    /**
     * Shifts red, green and blue by the brightness: 0 leaves the colours, 1 adds a full 255 and -1
     * takes it away.
     */
    @JvmStatic
    fun createBrightnessMatrix(brightness: Float): ColorMatrix {
        val offset = brightness * 255f
        return ColorMatrix(
            floatArrayOf(
                1f, 0f, 0f, 0f, offset,
                0f, 1f, 0f, 0f, offset,
                0f, 0f, 1f, 0f, offset,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }

    /**
     * Scales red, green and blue around mid grey by 1 + contrast: 0 leaves the colours, -1 makes
     * everything mid grey.
     */
    @JvmStatic
    fun createContrastMatrix(contrast: Float): ColorMatrix {
        val scale = 1f + contrast
        val translate = (0.5f - 0.5f * scale) * 255f
        return ColorMatrix(
            floatArrayOf(
                scale, 0f, 0f, 0f, translate,
                0f, scale, 0f, 0f, translate,
                0f, 0f, scale, 0f, translate,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }

    /**
     * Saturation relative to 0: 0 leaves the colours, -1 gives grey scale.
     */
    @JvmStatic
    fun createSaturationMatrix(saturation: Float): ColorMatrix =
        ColorMatrix().also { it.setSaturation(1f + saturation) }

    /**
     * The classes named in the string array resource, each checked to be a [baseClass]; a name
     * that cannot be loaded is left out.
     */
    @JvmStatic
    fun <T> loadOperationClasses(@ArrayRes arrayRes: Int, baseClass: Class<T>): Array<Class<out T>> {
        val names = AppContext.getAppResources().getStringArray(arrayRes)
        val classes = ArrayList<Class<out T>>(names.size)
        for (name in names) {
            try {
                classes.add(Class.forName(name).asSubclass(baseClass))
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
        @Suppress("UNCHECKED_CAST")
        return classes.toTypedArray() as Array<Class<out T>>
    }
}
