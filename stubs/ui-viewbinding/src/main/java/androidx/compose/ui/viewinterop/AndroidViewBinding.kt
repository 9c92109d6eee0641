// Stands in for androidx.compose.ui:ui-viewbinding (AndroidViewBinding), which no registry serves
// here. Only the members the app calls, under the real API's names.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

/**
 * Inflates a layout through its generated ViewBinding factory and shows its root view in
 * Compose; update runs on the binding after inflation and on every recomposition. As in the real one, the
 * fragments its FragmentContainerViews added are removed when it leaves the composition, so that the next
 * inflation makes them anew.
 */
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    val bindingHolder = remember { arrayOfNulls<ViewBinding>(1) }
    AndroidView(
        factory = { context ->
            val binding = factory(LayoutInflater.from(context), FrameLayout(context), false)
            bindingHolder[0] = binding
            binding.root
        },
        modifier = modifier,
        onRelease = { removeFragments(bindingHolder[0]?.root) },
        update = {
            @Suppress("UNCHECKED_CAST")
            (bindingHolder[0] as T).update()
        },
    )
}

private fun removeFragments(view: android.view.View?) {
    if (view is FragmentContainerView) {
        val fragment = view.getFragment<Fragment?>()
        if (fragment != null && !fragment.parentFragmentManager.isStateSaved) {
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        }
    } else if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            removeFragments(view.getChildAt(i))
        }
    }
}
