/*
 * Packs a picture or video search result into a Bundle of viewer arguments and passes it to the
 * provider's startGalleryView. The viewer gets a one-item description container, the search
 * context (query, person name, next page, result ids) and the item's own metadata. The item type
 * is chosen from the item's runtime class.
 */
package com.minonia.android.search.glue

import android.app.Activity
import android.os.Bundle
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl

/**
 * Open picture viewer.
 *
 * Builds the gallery view arguments for [picture] and hands them to
 * [SearchUiThumbnailsProviderImpl.startGalleryView].
 */
internal fun openPictureViewer(
    impl: SearchUiThumbnailsProviderImpl,
    picture: MediaDescriptionItem,
    queryString: String?,
    personName: String?,
    nextPage: String?,
    searchFiles: ArrayList<String>?,
    position: Int,
    activity: Activity,
) {
    // The container holds only this item, so the viewer starts from a single-element list, and
    // position is passed separately.
    val contentList = ArrayList<MediaDescriptionItem>()
    contentList.add(picture)
    val container = DescriptionContainer<MediaDescriptionItem>()
    container.resultList = contentList

    val intent = Bundle()
    intent.putSerializable("description_container", container)
    intent.putString("search_person_query", queryString)
    intent.putString("search_person_name", personName)
    intent.putString("search_next_page", nextPage)
    intent.putSerializable("search_item", picture)
    // searchFiles and the string arguments may be null, and the Bundle then stores null for those
    // keys.
    intent.putStringArrayList("search_items_ids", searchFiles)

    intent.putString("path", picture.idPathFile)
    intent.putInt("position", position)
    intent.putInt("Width", picture.width)
    intent.putInt("Height", picture.height)
    intent.putString("title", picture.title)
    intent.putString("name", picture.fileName)
    intent.putLong("size", picture.contentType.size)
    intent.putString("mime_type", picture.contentType.type)
    intent.putString("content_token", picture.contentToken)
    intent.putString("itemUid", picture.itemUid)
    // content_permission is always false, while permission_detail comes from the item's pending
    // flag.
    intent.putBoolean("content_permission", false)
    intent.putBoolean("permission_detail", picture.pending)
    intent.putString("adapter_type", picture.adapterType)
    intent.putString("share_uid", picture.shareUid)
    intent.putBoolean("is_public_share", picture.isPublicShare)
    intent.putString("server", picture.server)
    intent.putBoolean("is_favorite", picture.isFavorite)
    val dto =
        ItemQueryDtoImpl()
    // Any MediaDescriptionItem that is not a PictureDescriptionItem is labelled MOVIE, and only
    // pictures get an orientation entry.
    if (picture is PictureDescriptionItem) {
        intent.putString("orientation", picture.orientation)
        intent.putString("item_type", "PICTURE")
        dto.typeOfItem = "PICTURE"
    } else {
        intent.putString("item_type", "MOVIE")
        dto.typeOfItem = "MOVIE"
    }
    // The query DTO's typeOfItem always matches the item_type string set above.
    intent.putSerializable("query_dto_key", dto)
    intent.putString("repo_name", picture.repoName)
    impl.startGalleryView(activity, intent)
}
