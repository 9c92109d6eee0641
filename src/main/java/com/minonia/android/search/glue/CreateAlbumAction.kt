/*
 * Starts a list action on a new-album helper that the provider's factory creates for the activity.
 * The action gets the media type of the first item, every item, a parent item read from the result
 * intent and the item count. A CreateAlbumActionListener receives the completion.
 */
package com.minonia.android.search.glue

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper

class CreateAlbumAction(private val descItems: List<DescriptionItem>,
                        private val provider: SearchItemActionProviderImpl,
                        private val result: Intent,
                        private val activity: FragmentActivity)  {

  fun run(){
      // With an empty list nothing happens, and first() below cannot throw.
      if (descItems.isNotEmpty()) {
          // Only this item sets the media type for the whole list.
          val descriptionItem = descItems.first()
          // If the intent yields no parent item, no action is launched.
          FragmentQueryLogicHelper.descriptionItemFromIntent(result)?.let { parent ->
              provider.newAlbumHelperFactory.create(activity)
                  .launchListAction(
                      SearchItemActionProviderImpl.getMediaType(descriptionItem),
                      descItems,
                      parent,
                      descItems.size,
                      CreateAlbumActionListener(provider)
                  )
          }
      }
  }
}
