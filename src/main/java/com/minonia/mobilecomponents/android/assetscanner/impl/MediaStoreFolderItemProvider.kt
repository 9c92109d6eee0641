/*
 * Pages MediaStore file rows into FolderItem objects for one bucket and a set of media types.
 * buildQuery turns the assisted data classes and bucket id into a selection with bound arguments,
 * which getCount and getItemsRange share. getContentUris picks the uris to query: one per volume
 * name from the storage helper below Android R, and only the external volume from R on.
 * getItemsRange counts the first uri's matches to split an offset and limit across uris, maps each
 * cursor row to an item tagged with its source uri, and hands the list to the optional callback.
 */
package com.minonia.mobilecomponents.android.assetscanner.impl

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener
import com.minonia.mobilecomponents.android.assetscanner.interfaces.ResultsCallback
import com.minonia.mobilecomponents.android.assetscanner.util.MediaCursorMapper
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.PagedFolderItemList
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mockable.android.os.SdkVersion
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class MediaStoreFolderItemProvider @AssistedInject constructor(
    private val log: Logger2,
    private val context: Context,
    private val assetScannerConfigurable: MediaLoadListener,
    private val assetFolderItemBuilder: MediaCursorMapper,
    private val build: SdkVersion,
    private val mediaStoreHelper: MediaFileUtils,
    @Assisted private val dataClasses: Array<String>,
    @Assisted private val bucketId: Int,
    @Assisted private val callback: ResultsCallback?
) : PagedFolderItemList {

    /**
     * Registering load callbacks is not supported; results arrive through the return value of
     * getItemsRange and the assisted callback.
     */
    override fun addLoadCallback(function: (Boolean, Throwable?) -> Unit) {
        throw UnsupportedOperationException()
    }

    override fun getItem(index: Int): FolderItem {
        throw UnsupportedOperationException()
    }

    /**
     * A count of 0 sets no limit, so every matching row from the chosen uris is returned; the list
     * is empty when no uri is available.
     */
    override fun getItemsRange(offset: Int, count: Int): ArrayList<FolderItem> {
        val result = ArrayList<FolderItem>(count)
        val contentUris = getContentUris()

        val finalUris = mutableListOf<Uri>()
        // This stays 0 with a single uri, so the offset then passes straight to that uri's query.
        var firstUriCount = 0
        if (contentUris.isNotEmpty()) {
            if (contentUris.size > 1) {
                // Query only the first uri when the range lies within its items, only the second one
                // when the range starts after them, and both otherwise.
                val countQuery = buildQuery(bucketId)
                val internalUriResults = context.contentResolver.query(
                    contentUris[0], COUNT_PROJECTION,
                    countQuery.first, countQuery.second, null
                )?.use { if (it.moveToFirst()) it.getInt(0) else 0 } ?: 0
                firstUriCount = internalUriResults
                // With 50 items in the first uri, offset 10 and count 20 query only the first;
                // offset 60 queries only the second, with offset 10.
                if (internalUriResults > offset + count) {
                    finalUris.add(contentUris[0])
                } else if (internalUriResults < offset) {
                    finalUris.add(contentUris[1])
                } else {
                    finalUris.addAll(contentUris)
                }
            } else {
                finalUris.addAll(contentUris)
            }

            val queryString = buildQuery(bucketId)

            finalUris.forEach { contentUri ->
                try {
                    val isFirstUri = contentUri == contentUris[0]
                    // When both uris are queried, with 50 items in the first, offset 40 and count
                    // 20, the first returns 10 rows and the second gets offset 0 and limit 10.
                    val uriOffset = if (isFirstUri) offset else maxOf(offset - firstUriCount, 0)
                    val uriCount = if (isFirstUri) count else count - result.size
                    // With 30 items in the first uri, offset 10 and count 20, both uris are
                    // chosen, but the first fills the page and leaves 0 for the second, which is
                    // skipped.
                    if (count > 0 && uriCount <= 0) return@forEach
                    // Add offset and limit arguments when given
                    val bundle = Bundle()
                    bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, queryString.first)
                    bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, queryString.second)
                    if (uriOffset > 0) {
                        bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, uriOffset)
                    }
                    if (uriCount > 0) {
                        bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, uriCount)
                    }
                    // A null cursor skips this uri without stopping the others.
                    val cursor = context.contentResolver
                        .query(
                            contentUri, MediaCursorMapper.baseProjection, bundle,
                            null
                        ) ?: return@forEach

                    cursor.use {
                        if (it.moveToFirst()) {
                            log.debug("e", "folderItems(offset: %d, count: %d), cursor.count: %d", offset, count, cursor.count)
                            do {
                                // Each row becomes an item marked as pending and tagged with the
                                // uri it came from.
                                val item = assetFolderItemBuilder.createItem(it, contentUri)
                                item.addAttribute("file_status", "PENDING")
                                item.addAttribute("media_store_uri", contentUri.toString())
                                result.add(item)
                            } while (it.moveToNext())
                        }
                    }
                } catch (e: Exception) {
                    log.error("e", "Exception in folderItems", e)
                }
            }

            // The callback receives the same list that is returned, and it is only called when at
            // least one uri exists.
            callback?.onResults(result)
        }
        return result
    }

    // A data class of 0 (or one that is not a number) selects documents by their file extension.
    fun buildQuery(bucketId: Int): Pair<String, Array<String>> {
        // Each data class is parsed as a MediaStore media type number.
        val mediaTypes = this.dataClasses.map { it.toIntOrNull() ?: 0 }
        val hasDocuments = mediaTypes.contains(0)
        val nonDocumentMediaTypes = mediaTypes.filter { it != 0 }

        val sb = StringBuilder()
        val queryParameters = mutableListOf<String>()

        // Bucket 0 means no folder filter.
        if (bucketId != 0) {
            // The bucket argument is added first so the arguments stay in the same order as their
            // placeholders.
            sb.append("${MediaStore.MediaColumns.BUCKET_ID}=? AND ")
            queryParameters.add(bucketId.toString())
        }

        // For data classes 1 and 0 with extensions pdf and doc, the selection is (media_type
        // IN(?)OR(_display_name LIKE ? OR _display_name LIKE ?)) with the arguments 1, %.pdf,
        // %.doc.
        sb.append("(${MediaStore.Files.FileColumns.MEDIA_TYPE} IN(")
        nonDocumentMediaTypes.forEachIndexed { index, mediaType ->
            sb.append("?")
            queryParameters.add(mediaType.toString())
            if (index < nonDocumentMediaTypes.size - 1) sb.append(",")
        }
        sb.append(")")

        if (hasDocuments) {
            // The extensions come from the listener's projection and are matched as name suffixes,
            // so pdf becomes the pattern %.pdf.
            val extensions = assetScannerConfigurable.projection
            sb.append("OR(")
            extensions.forEachIndexed { index, extension ->
                if (index > 0) sb.append(" OR ")
                sb.append("${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?")
                queryParameters.add("%.$extension")
            }
            sb.append(")")
        }
        sb.append(")")

        val queryString = sb.toString()
        val queryParams = queryParameters.toTypedArray()

        log.debug("e", "createRequest, request = %s, parameters = %s", queryString, queryParams.joinToString())
        return queryString to queryParams
    }

    fun getContentUris(): List<Uri> {
        // Below Android R each volume name from the storage helper gets its own Files uri, in the
        // helper's order, and getItemsRange treats the first of them specially when it splits a
        // range.
        return if (!SdkVersion.isAtLeastR()) {
            mediaStoreHelper.getStorageVolumes().map { volume ->
                MediaStore.Files.getContentUri(volume)
            }
        } else {
            // After R we need to add external uri contents only
            listOf(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL))
        }
    }

    override fun getCount(): Int {
        // This uses the same selection as getItemsRange but with no offset or limit, so it totals
        // every match across all uris.
        val queryParams = buildQuery(bucketId)
        var total = 0
        getContentUris().forEach { contentUri ->
            context.contentResolver.query(
                contentUri, COUNT_PROJECTION, queryParams.first, queryParams.second, null
            )?.use {
                // The counts of all uris whose cursor has a row are added up.
                if (it.moveToFirst()) total += it.getInt(0)
            }
        }
        return total
    }

    interface Factory {
        /**
         * Supplies the per-instance data classes, bucket id and callback, while the other
         * dependencies are injected.
         */
        fun create(dataClasses: Array<String>, bucketId: Int, callback: ResultsCallback): MediaStoreFolderItemProvider
    }

    companion object {
        /**
         * Selecting the count of ids yields a single row whose first column is the number of
         * matching rows, which is read with getInt(0).
         */
        private val COUNT_PROJECTION = arrayOf("count(${MediaStore.MediaColumns._ID})")
    }
}
