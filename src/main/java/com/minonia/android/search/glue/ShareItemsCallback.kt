/*
 * Forwards description items to the provider's static handlePictureDescriptionItems together with
 * the stored activity, the copyShareLink flag and the source string.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import kotlinx.coroutines.CoroutineScope

class ShareItemsCallback(private val actionProvider: SearchItemActionProviderImpl, private val activity: FragmentActivity, private val copyShareLink: Boolean, private val source: String): (List<DescriptionItem>, CoroutineScope) -> Unit {
    /**
     * The coroutine scope argument is accepted to fit the callback type but is never passed on.
     */
    override fun invoke(descriptionItems: List<DescriptionItem>, coroutineScope: CoroutineScope): Unit = SearchItemActionProviderImpl.handlePictureDescriptionItems(actionProvider, descriptionItems, activity, copyShareLink, source)
}
