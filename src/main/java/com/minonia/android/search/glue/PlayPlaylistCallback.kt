/*
 * Takes playlist definitions when invoked and forwards them, with the activity captured at
 * construction, to the provider's addPlaylistsToPlayNow.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel

class PlayPlaylistCallback(private val actionProvider: SearchItemActionProviderImpl, private val activity: FragmentActivity): (List<PlaylistDefinitionModel>) -> Unit {
    override fun invoke(playlistDefinitions: List<PlaylistDefinitionModel>): Unit = actionProvider.addPlaylistsToPlayNow(activity, playlistDefinitions)
}
