package delegates

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ly.img.android.opengl.canvas.GlObject

/**
 * A property made by its initializer on first read, on the GL thread that reads it. A GL object
 * whose context was released is bound to the current context again before it is handed out.
 */
class GlLazy<T>(private val initializer: () -> T) : ReadOnlyProperty<Any?, T> {
    @Volatile
    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        var current = value
        if (current === UNSET) {
            synchronized(this) {
                current = value
                if (current === UNSET) {
                    current = initializer()
                    value = current
                }
            }
        }
        val result = current as T
        if (result is GlObject && result.isReleased) {
            result.reboundGlContext()
        }
        return result
    }

    private companion object {
        private val UNSET = Any()
    }
}
