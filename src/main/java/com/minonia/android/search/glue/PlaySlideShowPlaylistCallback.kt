/*
 * Hands playlist definitions, when invoked, to the provider's handlePlaylistDefinitions together
 * with the activity fixed at construction, with no filtering of its own.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel

class PlaySlideShowPlaylistCallback(private val actionProvider: SearchItemActionProviderImpl, private val activity: FragmentActivity): (List<PlaylistDefinitionModel>) -> Unit {
    override fun invoke(playlistDefinitions: List<PlaylistDefinitionModel>): Unit = actionProvider.handlePlaylistDefinitions(activity, playlistDefinitions)
}
