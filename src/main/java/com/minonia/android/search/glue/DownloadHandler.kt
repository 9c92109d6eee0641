/*
 * Fixes a source string so that the matching provider overload of handleDescriptionItems can be
 * called as a function of items and scope.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import kotlinx.coroutines.CoroutineScope

class DownloadHandler(private val provider: SearchItemActionProviderImpl,
                      private val source: String
) : (List<DescriptionItem>, CoroutineScope) -> Unit {

    override fun invoke(descItems: List<DescriptionItem>, scope: CoroutineScope) {
        // The source reaches the provider unchanged.
        provider.handleDescriptionItems(descItems, source)
    }
}
