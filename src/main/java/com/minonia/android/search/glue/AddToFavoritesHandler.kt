/*
 * Fixes an activity and an integer result callback so that the matching provider overload of
 * handleDescriptionItems can be called as a function of items and scope.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.ui.interfaces.ResultCallback
import kotlinx.coroutines.CoroutineScope

class AddToFavoritesHandler(private val provider: SearchItemActionProviderImpl,
                            private val activity: FragmentActivity,
                            private val callback: ResultCallback<Int>): (List<DescriptionItem>, CoroutineScope) -> Unit {

   override fun invoke(descItems: List<DescriptionItem>, scope: CoroutineScope) {
     // The provider reports its outcome through this callback.
     provider.handleDescriptionItems(descItems, activity, callback)
   }
}
