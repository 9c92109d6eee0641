package ly.img.android.pesdk.ui.utils

import android.view.View
import android.view.ViewGroup

/**
 * Finds a view by its id near another view: first among the view's own children, then among the
 * children of each of its parents in turn, so the nearest view with the id is found.
 */
object ViewFinder {

    @JvmStatic
    fun findViewById(id: Int, view: View): View? {
        var current: View? = view
        while (current != null) {
            current.findViewById<View>(id)?.let { return it }
            current = current.parent as? ViewGroup
        }
        return null
    }
}
