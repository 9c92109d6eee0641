/*
 * Widens MediaQueryHelper's type checks. createDescriptionItem, through isSongQuery, also treats
 * the artist, album, playlist and genre song filters as songs. resolveFilePath treats SONG_GROUP
 * like DOCUMENT and returns its path unchanged.
 */
package com.minonia.android.assetscanner.integration.util

import android.content.ContentResolver
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto
import com.bridato.syncdrive.android.model.gui.description.local.DescriptionItemFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.storage.StorageManager2

class SongQueryHelper(
    descriptionItemBuilder: DescriptionItemFactory,
    storage: StorageManager2,
    log: Logger2,
    contentResolver: ContentResolver
) : MediaQueryHelper(descriptionItemBuilder, storage, log, contentResolver) {

    override fun isSongQuery(queryDto: ListQueryDto): Boolean {
        // E.g. a SONG_WITH_SPECIFIC_ALBUM query with SLIM density now yields a song item rather
        // than null.
        return super.isSongQuery(queryDto) || "SONG_WITH_SPECIFIC_ARTIST" == queryDto.typeOfItem
                || "SONG_WITH_SPECIFIC_ALBUM" == queryDto.typeOfItem
                || "SONG_WITH_SPECIFIC_PLAYLIST" == queryDto.typeOfItem
                || "SONG_WITH_SPECIFIC_GENRE" == queryDto.typeOfItem
    }

    override fun isDocumentType(type: String?): Boolean {
        // Replaces the base check rather than calling it, so DOCUMENT is listed again.
        return type == "SONG_GROUP" || type == "DOCUMENT"
    }


}
