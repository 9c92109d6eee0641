/*
 * Resolves a picture item into a pair of URIs for the image editor: where to read the source and
 * where to write the edited copy. The input comes from the thumbnail repository, with the lookup
 * chosen by a feature flag. Failing that, it is a file-provider URI for the item's download or
 * local path. The output is a new media-store entry in a DCIM folder, named with a timestamped
 * export string.
 */
package com.minonia.android.features.image.editor

import android.content.res.Resources
import android.net.Uri
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.ContextDataStore
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.DataStorage2
import com.minonia.android.image.editor.imgly.DescriptionItemMapper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl
import com.minonia.mockable.android.text.TextWrapper
import com.minonia.mockable.java.lang.MockableObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Provider

/**
 * Provides input uri and output uri to the image editor.
 *
 * @param dataStorage storage providing application folder paths
 * @param localFileDao local storage manager getting file location
 * @param featureManagerProvider provider of the feature configuration
 * @param fileProviderHandler converts local file path to get Uri
 * @param log for logging
 * @param mediaStoreHelper helper creating the output file
 * @param resources for resources usage
 * @param systemUtils used for getting current system time
 * @param textUtils for strings usage
 */
class ImageEditorUriProvider(
    private val log: Logger2,
    private val resources: Resources,
    private val localFileDao: ThumbnailRepository,
    private val fileProviderHandler: FileUriIntentFactory,
    private val textUtils: TextWrapper,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val mediaStoreHelper: ContextDataStore,
    private val dataStorage: DataStorage2,
    private val systemUtils: MockableObject
) : DescriptionItemMapper {

    /**
     * Returns both URIs or neither: non-picture items and every failed lookup reach the shared
     * null pair at the end.
     */
    override fun getImageMediaItemUris(item: DescriptionItem): Pair<Uri?, Uri?> {
        log.debug("c", "getImageMediaItemUris(%s)", item)
        if (item is PictureDescriptionItem) {
            log.debug("c", "getInputUri from descriptionItem: %s", item)
            val valueLoadRequest = ThumbnailCacheManagerImpl.ValueLoadRequest.prefixFor(
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE
            )
            // With the flag on, the path is resolved from checksum and size, and an empty path
            // becomes null so the fallback below runs. With the flag off, the uri from the
            // checksum-only lookup is used as is.
            var inputUri = if (featureManagerProvider.get().isFeatureEnabled("enableNativeLocalFilePathForStories")) {
                val path = localFileDao.resolveThumbnailPath(valueLoadRequest, item.checksum.toString(), item.size.toString())
                if (!textUtils.isEmpty(path)) Uri.parse(path) else null
            } else {
                localFileDao.getPathFor(valueLoadRequest, item.checksum.toString()).uri
            }
            if (inputUri == null) {
                log.debug("c", "getAssetUri(), assetUri is null")
                // Items whose local path contains the downloads sub-path are addressed as the
                // downloads folder plus the file name. For example, "/x/Download/a.jpg" with
                // sub-path "Download" resolves to the downloads folder plus "a.jpg".
                inputUri = if (item.localFilePath.contains("/${dataStorage.downloadsSubPath}")) {
                    fileProviderHandler.getUriFromPath(dataStorage.downloadFolderPath + item.fileName)
                } else {
                    fileProviderHandler.getUriFromPath(item.getLocalFilePath())
                }
            }
            if (inputUri != null) {
                // Day, month, year, hour, minute and second from the injected clock, each followed
                // by an underscore.
                val sdf = SimpleDateFormat("dd_MM_yyyy_HH_mm_ss_", Locale.getDefault())
                val date = sdf.format(Date(systemUtils.currentTimeMillis()))
                var imageName = item.getFileName()
                var mimeType = item.getMimeType()
                // GIF sources are exported as PNG: "a.gif" becomes "a.png" and the MIME type
                // changes to match.
                if (mimeType == "image/gif") {
                    imageName = imageName.replace(".gif", ".png")
                    mimeType = "image/png"
                }
                // The export string combines the timestamp and the possibly renamed file name into
                // the new entry's name.
                val imageNewName = resources.getString(R.string.image_editor_export_prefix, date, imageName)
                // Scoped external storage uses the shared DCIM path; otherwise the app's own DCIM
                // folder is used.
                val path = if (MediaStoreUtils.isExternalStorageScoped()) {
                    dataStorage.dcimFolderPath
                } else {
                    dataStorage.applicationDcimFolder?.absolutePath.toString()
                }
                // A null entry, like a null input, ends in the null pair below.
                val outPutUri = mediaStoreHelper.createNewFileUri(imageNewName, path, mimeType, 1L)
                if (outPutUri != null) {
                    log.debug("c", "getImageMediaItemUris(), returning assetUri: %s, outputUri: %s", inputUri, outPutUri)
                    return Pair(inputUri, outPutUri)
                }
            }
        }
        log.debug("c", "getImageMediaItemUris(), returning null")
        return Pair(null, null)
    }
}
