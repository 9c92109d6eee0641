/*
 * Fixes the search files, an activity and a result callback so that the provider overload of
 * handleDescriptionItems that takes them can be called as a function of description items and
 * scope.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.ui.interfaces.ResultCallback
import kotlinx.coroutines.CoroutineScope

class DeleteItemsHandler(private val provider: SearchItemActionProviderImpl,
                         private val items: List<SearchFile>,
                         private val activity: FragmentActivity,
                         private val callback: ResultCallback<Int>
) : (List<DescriptionItem>, CoroutineScope) -> Unit {

    override fun invoke(descItems: List<DescriptionItem>, scope: CoroutineScope) {
        // The provider receives both the description items and the original search files, plus the
        // callback for reporting its outcome.
        provider.handleDescriptionItems(descItems, items, activity, callback)
    }
}
