/*
 * Launches collage validation and creation for the given items in a coroutine, passing an empty
 * extra map.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CreateCollageHandler(private val provider: SearchItemActionProviderImpl,
                           private val activity: FragmentActivity
): (List<DescriptionItem>, CoroutineScope) -> Unit {

    override fun invoke(items: List<DescriptionItem>, scope: CoroutineScope) {
        // The launch uses the provider's own scope, not the one passed in, so its cancellation
        // follows the provider's scope.
        provider.coroutineScope.launch {
            provider.collageUtil.validateAndCreate(activity, items, emptyMap())
        }
    }
}
