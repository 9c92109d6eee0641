package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ly.img.android.opengl.canvas.GlObject

/**
 * A settable property whose first value comes from its initializer on first read. Like [GlLazy],
 * a GL object whose context was released is bound to the current context again before it is
 * handed out.
 */
class GlVar<T>(private val initializer: () -> T) : ReadWriteProperty<Any?, T> {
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

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    private companion object {
        private val UNSET = Any()
    }
}
