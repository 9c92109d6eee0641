/*
 * Hands the playlists loaded for a search result to the provider, which shows them as groups;
 * isSong is passed through unchanged.
 */
package com.minonia.android.search.glue

import android.app.Activity
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel

internal class DisplayPlayListCallback(
    private val provider: SearchUiThumbnailsProviderImpl,
    private val activity: Activity,
    private val isSong: Boolean,
) : (List<PlaylistDefinitionModel>) -> Unit {

    override fun invoke(list: List<PlaylistDefinitionModel>) {
        provider.showPlaylistGroups(list, activity, isSong)
    }
}
