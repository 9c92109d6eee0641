/*
 * Adapts the provider's album creation to a function of description items and a coroutine scope,
 * with the result intent and activity fixed at construction.
 */
package com.minonia.android.search.glue

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import kotlinx.coroutines.CoroutineScope

class AddToAlbumHandler(private val provider: SearchItemActionProviderImpl,
                        private val result: Intent,
                        private val activity: FragmentActivity
): (List<DescriptionItem>, CoroutineScope) -> Unit {

    override fun invoke(descItems: List<DescriptionItem>, scope: CoroutineScope) {
      // The intent captured at construction goes to the provider together with the items.
      provider.createAlbum(descItems, result, activity)
    }
}
