/*
 * Adapts a two-argument callback to move the received items into the private folder through the
 * given provider and activity, ignoring the coroutine scope.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import kotlinx.coroutines.CoroutineScope

internal class MakePrivateCallback(
    private val impl: SearchItemActionProviderImpl,
    private val activity: FragmentActivity,
) : (List<DescriptionItem>, CoroutineScope) -> Unit {
    override fun invoke(descItems: List<DescriptionItem>, coroutineScope: CoroutineScope) {
        impl.handleDescriptionItemsForPrivateFolder(activity, descItems)
    }
}
