/*
 * Parcelable actions that set up an album dialog: a default name, button text and album type, a
 * current name, or a group query type.
 */
package com.minonia.android.features.albumhandler.model.payload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AlbumAction : Parcelable {

    @Parcelize
    class AlbumDialogAction(
        val defaultName: String,
        val positiveButtonText: String,
        val albumType: AlbumType
    ) : AlbumAction()

    @Parcelize
    class CurrentNameAction(
        val currentName: String
    ) : AlbumAction()

    @Parcelize
    class GroupQueryAction(
        val groupQueryType: String
    ) : AlbumAction()
}
