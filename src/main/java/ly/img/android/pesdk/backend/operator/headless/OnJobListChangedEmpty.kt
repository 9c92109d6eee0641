/*
 * Callback that takes a locked job list and does nothing with it.
 */
package ly.img.android.pesdk.backend.operator.headless

import ly.img.android.pesdk.utils.LockedListAccess

internal object OnJobListChangedEmpty : (LockedListAccess<RenderJob>) -> Unit {
    override fun invoke(p1: LockedListAccess<RenderJob>) {}
}
