package ly.img.android.pesdk.ui.utils

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Settings of a view that are read from its styled attributes.
 *
 * Each setting is one index of the [styleable] array and has a default. The delegates hand out the
 * current value on every read, so a value read by [readAttributes] from the layout or theme, or set later with
 * [set], is seen by the view the next time it reads the setting.
 */
class AttributeSettings(private val styleable: IntArray) {

    private val values = HashMap<Int, Any>()
    private val defaults = HashMap<Int, Any>()
    private val types = HashMap<Int, Type>()

    private enum class Type { BOOLEAN, FLOAT, DIMENSION, INT }

    private inner class Setting<T : Any>(private val index: Int, default: T, type: Type) : ReadOnlyProperty<Any?, T> {
        init {
            defaults[index] = default
            types[index] = type
        }

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = (values[index] ?: defaults[index]) as T
    }

    /** A boolean setting. */
    fun booleanSetting(index: Int, default: Boolean): ReadOnlyProperty<Any?, Boolean> = Setting(index, default, Type.BOOLEAN)

    /** A plain float setting. */
    fun floatSetting(index: Int, default: Float): ReadOnlyProperty<Any?, Float> = Setting(index, default, Type.FLOAT)

    /** An integer or colour setting; the default comes first. */
    fun intSetting(default: Int, index: Int): ReadOnlyProperty<Any?, Int> = Setting(index, default, Type.INT)

    /** A dimension setting in pixels. */
    fun dimensionSetting(index: Int, default: Float): ReadOnlyProperty<Any?, Float> = Setting(index, default, Type.DIMENSION)

    /**
     * Reads every declared setting that the attributes, the style attribute or the style resource give a
     * value for; the others keep their defaults.
     */
    fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val array = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes)
        try {
            for ((index, type) in types) {
                if (index >= styleable.size || !array.hasValue(index)) continue
                values[index] = when (type) {
                    Type.BOOLEAN -> array.getBoolean(index, defaults[index] as Boolean)
                    Type.FLOAT -> array.getFloat(index, defaults[index] as Float)
                    Type.DIMENSION -> array.getDimension(index, defaults[index] as Float)
                    Type.INT -> readInt(array, index, defaults[index] as Int)
                }
            }
        } finally {
            array.recycle()
        }
    }

    /** Colours given as a resource reference are resolved; literal colours and integers are read as they are. */
    private fun readInt(array: TypedArray, index: Int, default: Int): Int {
        val type = array.getType(index)
        return if (type >= TypedValue.TYPE_FIRST_INT && type <= TypedValue.TYPE_LAST_INT) {
            array.getInt(index, default)
        } else {
            array.getColor(index, default)
        }
    }

    /** Overrides a setting in code. */
    operator fun set(index: Int, value: Any) {
        values[index] = value
    }
}
