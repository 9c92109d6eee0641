/*
 * Pairs an AlbumAction with what came back from it, either a ContentPickerResponse or a name, as
 * Parcelable values that can travel in a Bundle or Intent.
 */
package com.minonia.android.features.albumhandler.model.payload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AlbumPayload : Parcelable {

    @Parcelize
    class AlbumPayloadWithData(
        val action: AlbumAction,
        val data: ContentPickerResponse
    ) : AlbumPayload()

    @Parcelize
    class AlbumPayloadWithName(
        val action: AlbumAction,
        val name: String
    ) : AlbumPayload()

    @Parcelize
    class AlbumPayloadRename(
        val action: AlbumAction,
        val name: String,
    ) : AlbumPayload()
}
