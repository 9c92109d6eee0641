/*
 * Converts between stored private folder items and the description items used by the UI.
 * toDescriptionItem picks a description subclass from the item's numeric data class type or its
 * container flag. It copies names, paths, dates, size and checksum across. It adds a url builder
 * when both the repository and the parent path are known, and a content type for pictures whose
 * file exists. The static fromDescriptionItem goes the other way and marks folders as containers.
 * Only the instance method needs the logger, configuration and authentication dependencies.
 */
package com.minonia.android.privatefolder.util

import android.webkit.MimeTypeMap
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.IdUrlBuilder
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem
import com.bridato.syncdrive.android.model.util.FeatureUtils
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderItem
import java.io.File

class PrivateFolderItemMapper (
    private val log: Logger,
    private val apiConfigManager: SncConfigManager,
    private val authenticationManager: AuthenticationManager,
    private val mimeTypeMap: FeatureUtils
) {

    fun toDescriptionItem(privateFolderItem: PrivateFolderItem): DescriptionItem {
        with(privateFolderItem) {
            val descriptionItem = when {
                // The type codes are tested before isContainer, so an item with one of these codes
                // becomes a media item even when it is flagged as a container; an unknown code
                // without the flag becomes a not-supported item and is logged at debug level.
                dataClassType == 32L -> PictureDescriptionItem()
                dataClassType == 64L -> MovieDescriptionItem()
                dataClassType == 4L -> DocumentDescriptionItem()
                dataClassType == 16L -> SongDescriptionItem()
                isContainer -> FolderDescriptionItem(1, false)
                else -> {
                    log.debug("b", "DataClassType not supported : $dataClassType")
                    NotSupportedDescriptionItem()
                }
            }

            descriptionItem.localFilePath = absolutePath
            descriptionItem.setIdentifier(identifier.toString())
            // setUri is skipped entirely when uri is null; when a uri exists but storage is not
            // scoped, the absolute path is set instead of it.
            uri?.let {
                // with scoped storage the uri is used, otherwise the file path
                val descItemUri = if(MediaStoreUtils.isExternalStorageScoped()){
                    it.toString()
                } else {
                    absolutePath.toString()
                }
                descriptionItem.setUri(descItemUri)
            }
            // Set from the uri string; stays empty (the item's default) when uri is null.
            descriptionItem.idPathFile = uri?.toString().orEmpty()
            descriptionItem.setDateCreated(dateCreated)
            descriptionItem.creationDate = dateCreated
            // The extension is derived from the name, so it follows whatever the name ends with.
            descriptionItem.extension = Path.retrieveExtension(name)
            descriptionItem.fileName = name
            descriptionItem.title = name
            descriptionItem.setSize(size)
            descriptionItem.repoName = repoName
            descriptionItem.parentFolderPath = parentFolderPath

            // if its a container / folder, add the path
            if (descriptionItem is FolderDescriptionItem) {
                descriptionItem.setParentPath(parentFolderPath)
            }


            // The builder is created only when both repoName and parentFolderPath are non-null;
            // otherwise null is set, and users of the item must cope with having no builder.
            val idUrlBuilder = if (repoName == null || parentFolderPath == null) null else {
                with(apiConfigManager) {
                    IdUrlBuilder(
                        serverUrl,
                        getUserPath(),
                        getRepositoryPath(),
                        getFilePath(),
                        authenticationManager.userUid,
                        repoName,
                        parentFolderPath,
                        name
                    )
                }
            }

            descriptionItem.setIdUrlBuilder(idUrlBuilder)
            descriptionItem.checksum = checksum

            // A content type is filled in only for picture items whose local file is on disk; a
            // missing file leaves it unset.
            if (descriptionItem is PictureDescriptionItem) {
                descriptionItem.localFilePath?.let {
                    val imageFile = File(it)
                    if (imageFile.exists()) {
                        val path = imageFile.absolutePath
                        val mime = MimeTypeMap.getSingleton()
                        // Example: for /data/pic_140509.jpg the extension jpg maps to image/jpeg;
                        // an extension that MimeTypeMap does not know yields a null type.
                        val type = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path))
                        // This size is the file's current length on disk, which can differ from
                        // the size copied from the stored item earlier.
                        val size = imageFile.length()
                        val contentType = ContentType(type, size)
                        descriptionItem.contentType = contentType
                    }
                }
            }
            descriptionItem.transientAttributes = transientAttributes
            return descriptionItem
        }
    }

    companion object {
        @JvmStatic
        fun fromDescriptionItem(descriptionItem: DescriptionItem): PrivateFolderItem {
            with(descriptionItem) {
                // A null name is stored as an empty string.
                val serializedName = name ?: ""

                // Folders are marked as containers and passed without identifier or checksum;
                // every other item keeps its identifier and checksum, and two empty lists fill the
                // positional arguments between them.
                return if (this is FolderDescriptionItem) {
                    with(this){
                        PrivateFolderItem(
                            absolutePath = localFilePath,
                            uri = uri,
                            dateCreated = dateCreated,
                            name = serializedName,
                            size = size,
                            dataClassType = dataClassType,
                            repoName = repoName,
                            parentFolderPath = parentFolderPath,
                            isContainer = true
                        )
                    }
                } else {
                    PrivateFolderItem(
                        absolutePath = localFilePath,
                        uri = uri,
                        dateCreated = dateCreated,
                        name = serializedName,
                        size = size,
                        dataClassType = dataClassType,
                        repoName = repoName,
                        parentFolderPath = parentFolderPath,
                        identifier = identifier,
                        emptyList(),
                        emptyList(),
                        checksum = checksum
                    )
                }
            }
        }
    }

}
