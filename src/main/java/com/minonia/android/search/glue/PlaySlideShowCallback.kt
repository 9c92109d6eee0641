/*
 * Adapts the items-and-scope callback shape to the provider's handleDescriptionItemsForStories,
 * passing the description items along with the activity stored at construction.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import kotlinx.coroutines.CoroutineScope

class PlaySlideShowCallback(private val actionProvider: SearchItemActionProviderImpl, private val activity: FragmentActivity): (List<DescriptionItem>, CoroutineScope) -> Unit {
    /**
     * The coroutine scope parameter only matches the function type and is not used.
     */
    override fun invoke(descriptionItems: List<DescriptionItem>, coroutineScope: CoroutineScope): Unit = actionProvider.handleDescriptionItemsForStories(activity, descriptionItems)
}
