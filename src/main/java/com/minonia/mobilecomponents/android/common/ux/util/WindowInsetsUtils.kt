package com.minonia.mobilecomponents.android.common.ux.util

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity

fun applyRootInsets(
    rootComposeActivity: RootActivity,
    rootViewId: Int
) {
    val containerFragment = rootComposeActivity.findViewById<View>(rootViewId)
    containerFragment?.let { view ->
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // The first padding top seen is stored once in a view tag, so later inset passes keep
            // reusing it instead of compounding changes.
            val inst = v.getTag(R.id.original_padding_top_tag)
            if (inst == null) {
                v.setTag(R.id.original_padding_top_tag, v.paddingTop)
            }
            // The system bar insets are applied as padding, with the top added to the stored
            // original padding top.
            v.setPadding(bars.left, (v.getTag(R.id.original_padding_top_tag) as Int) + bars.top, bars.right, bars.bottom)
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}

fun Activity.applyInsetsById(
    viewId: Int
) {
    val view = findViewById<View>(viewId)
    view?.let {
        applyInsets(view)
    }
}
fun Activity.applyInsets(
    view: View
) {
    // Padding is replaced, not added, so any padding set in layout is overwritten on the first
    // inset pass.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Apply the insets as padding to the view.
        v.updatePadding(insets.left, insets.top, insets.right, insets.bottom)
        // The insets are passed on unconsumed so children can also react to them.
        windowInsets
    }
}

/**
 * The functions above under the names screens call them by, with the activity passed first.
 */
object WindowInsetsUtils {

    @JvmStatic
    fun applyInsets(activity: Activity, view: View) = activity.applyInsets(view)

    @JvmStatic
    fun applyInsetsById(activity: Activity, viewId: Int) = activity.applyInsetsById(viewId)

    @JvmStatic
    fun applyRootInsets(rootComposeActivity: RootActivity, rootViewId: Int) =
        com.minonia.mobilecomponents.android.common.ux.util.applyRootInsets(rootComposeActivity, rootViewId)
}
