/*
 * Stores an activity and a fixed list of description items so a later no-argument call passes them
 * to the provider's static playNowSongs.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

class PlayNowSongsAction(private val actionProvider: SearchItemActionProviderImpl, private val activity: FragmentActivity, private val items: List<DescriptionItem>) {
    operator fun invoke(): Unit = SearchItemActionProviderImpl.playNowSongs(activity, actionProvider, items)
}
