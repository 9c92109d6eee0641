package ly.img.android.pesdk.utils

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import ly.img.android.AppContext
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Loads classes named in resources and resolves theme values.
 */
object ReflectionUtils {

    /**
     * The classes named in the array resource, in order. An entry that refers to another array
     * resource is replaced by the classes of that array.
     *
     * @throws ClassNotFoundException when a named class does not exist
     * @throws ClassCastException when a class is not a subclass of [baseClass]
     */
    @JvmStatic
    fun <T> recursiveClassArrayLoad(@ArrayRes arrayResId: Int, baseClass: Class<T>): Array<Class<out T>> {
        val result = ArrayList<Class<out T>>()
        loadInto(AppContext.getResources(), arrayResId, baseClass, result)
        @Suppress("UNCHECKED_CAST")
        return result.toArray(arrayOfNulls<Class<out T>>(result.size)) as Array<Class<out T>>
    }

    private fun <T> loadInto(resources: Resources, arrayResId: Int, baseClass: Class<T>, result: MutableList<Class<out T>>) {
        val items = resources.obtainTypedArray(arrayResId)
        try {
            for (i in 0 until items.length()) {
                val value = TypedValue()
                items.getValue(i, value)
                val referencedId = items.getResourceId(i, 0)
                if (referencedId != 0 && value.type == TypedValue.TYPE_REFERENCE &&
                    resources.getResourceTypeName(referencedId) == "array"
                ) {
                    loadInto(resources, referencedId, baseClass, result)
                } else {
                    val className = items.getString(i) ?: continue
                    result.add(Class.forName(className.trim()).asSubclass(baseClass))
                }
            }
        } finally {
            items.recycle()
        }
    }

    /** The colour the theme attribute resolves to in the editor's context. */
    @JvmStatic
    fun resolveColor(stateHandler: StateHandler, @AttrRes attr: Int): Int {
        val context = stateHandler.context
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        } else {
            0
        }
    }
}
