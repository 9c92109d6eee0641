/*
 * Turns the selected items into a list of URIs that the presenter wraps in a share intent.
 * shareFiles runs on the default dispatcher. It picks a MIME type and puts items that already have
 * a local file straight into localFilePaths. The remaining items go to ShareDownloadHelper, with
 * this object as the listener. Each downloaded path is added in onProgress, and onComplete sends
 * the URIs. HEIC files are converted to JPEG before their paths are stored. Every callback reaches
 * the presenter saved by shareFiles, so shareFiles must be called first.
 */
package com.minonia.android.share.sdk.model

import android.content.Context
import android.net.Uri
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.share.sdk.presenter.ShareFilesPresenter
import com.minonia.android.share.sdk.presenter.SharePresenter
import com.minonia.android.share.sdk.util.ShareUtil
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import java.io.File
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareFilesModelImpl(
    private val shareModel: ShareItemStore,
    private val context: Context,
    private val log: Logger2,
    private val shareUtil: ShareUtil,
    private val shareDownloadHelper: ShareDownloadHelper,
    private val typeRecognized: MimeTypeMapper,
    contextPool: DispatcherProvider
) : ShareModel, CoroutineScope, ShareDownloadHelper.ShareDownloadListener {

    /**
     * Collects the paths of the current share only; shareFiles clears it before each run.
     */
    private val localFilePaths = arrayListOf<Path>()
    private val coroutineScope = contextPool.defaultDispatcher

    override val coroutineContext: CoroutineContext
        get() = coroutineScope

    var mimeType = "*/*"
        private set

    /**
     * Casts the stored presenter back to ShareFilesPresenter on each access.
     */
    private val presenterImpl: ShareFilesPresenter
        get() = getPresentable() as ShareFilesPresenter

    lateinit var shareFilesPresentable: ShareFilesPresenter

    override fun cancelDownload() {
        log.b(TAG, "cancelDownload")
        shareDownloadHelper.cancelDownload()
    }

    override fun getItemCount(): Int {
        return shareModel.getItemCount()
    }

    override fun getDescriptionItem() = shareModel.getDescriptionItem()

    /**
     * The presenter is stored before the coroutine starts, so download callbacks arriving later
     * can reach it.
     */
    override fun shareFiles(presenter: ShareFilesPresenter) {
        shareFilesPresentable = presenter
        localFilePaths.clear()

        if (shareModel.selectedItems.isNotEmpty()) {
            launch {
                updateMimeType(shareModel.selectedItems)
                val itemsToDownload = collectUnresolvedItems(shareModel.selectedItems)
                if (itemsToDownload.isEmpty()) {
                    sendUrisToPresenter()
                } else {
                    shareDownloadHelper.startDownload(itemsToDownload, this@ShareFilesModelImpl)
                }
            }
            return
        }

        // With no selection, nothing is launched and the presenter gets no callback at all.
        log.b(TAG, "no items selected")
    }

    override fun onProgress(
        extension: String,
        result: Path,
        fileName: String,
        completedCount: Int,
        totalCount: Int
    ) {
        log.b(TAG, "downloadProgressUpdate with path: $result ")
        // Converts the path if it is HEIC and stores it before the presenter hears about the
        // progress.
        addLocalPath(result, extension, fileName)
        presenterImpl.onDownloadProgressUpdate(completedCount, totalCount)
    }

    override fun onError(e: ModelException) {
        log.b(TAG, "downloadTaskFailed ")
        presenterImpl.displayError(e)
    }

    override fun onComplete() {
        log.b(TAG, "downloadTaskCompleted ")

        sendUrisToPresenter()
    }

    /**
     * The extension check ignores case, so "HEIC" and "heic" both convert. A null path, or a null
     * result from the conversion, adds nothing.
     */
    fun addLocalPath(path: Path?, extension: String, fileName: String) {
        var path1 = path
        if (extension.lowercase(Locale.ROOT) == "heic") {
            path1 = path1?.let {
                log.b(TAG, "convertFileIfHeic for $it")
                shareUtil.convertHeicToJpeg(
                    it,
                    fileName,
                    presenterImpl.getContentResolver(),
                    presenterImpl.getCacheDir().toString()
                )
            }
        }
        path1?.let { localFilePaths.add(it) }
    }

    /**
     * Items whose local lookup gives no path are returned for download. Every other item gets its
     * local path set on the item and is added to localFilePaths at once.
     */
    fun collectUnresolvedItems(descriptionItems: ArrayList<DescriptionItem>): ArrayList<DescriptionItem> {
        val descriptionItemsToDownload = arrayListOf<DescriptionItem>()
        for (item in descriptionItems) {
            val tempPath = shareUtil.getLocalFilePath(item)
            if (tempPath.path == null) {
                descriptionItemsToDownload.add(item)
                continue
            }
            item.localFilePath = tempPath.path
            val extension: String = item.extension
            val localPath: String = tempPath.path
            // fall back from the file name to the title, then to the last part of the local path
            val fileName = item.fileName!!.takeIf { it.isNotEmpty() }
                ?: item.title!!.takeIf { it.isNotEmpty() }
                ?: localPath.substringAfterLast("/")
            addLocalPath(tempPath, extension, fileName)
        }

        return descriptionItemsToDownload
    }

    fun updateMimeType(descriptionItems: ArrayList<DescriptionItem>) {
        mimeType = when {
            descriptionItems.size > 1 -> "*/*"
            typeRecognized.isPictureExtension(descriptionItems[0].extension) -> "image/*"
            typeRecognized.isMovieExtension(descriptionItems[0].extension) -> "video/*"
            typeRecognized.isSongExtension(descriptionItems[0].extension) -> "audio/*"
            typeRecognized.isDocumentExtension(descriptionItems[0].extension) -> typeRecognized.getMimeTypeForExtension(
                descriptionItems[0].extension
            )!!
            else -> "*/*"
        }
    }

    /**
     * Each path's own URI is used unless storage is not scoped or the path lies under the app's
     * package name; in those cases a file URI from shareUtil replaces it. Null URIs are skipped,
     * and the recipients travel along to the presenter.
     */
    fun sendUrisToPresenter() {
        log.b(TAG, "getListOfUris ")
        val listOfUris = arrayListOf<Uri>()
        localFilePaths.forEach { path ->
            var uri: Uri? = path.uri
            if (!MediaStoreUtils.isExternalStorageScoped() || path.path.contains(
                    context.applicationContext.packageName
                )
            ) {
                uri = shareUtil.getFileUri(File(path.path))
            }
            uri?.let { listOfUris.add(it) }
        }
        presenterImpl.createSharableIntent(listOfUris, shareModel.shareRecipients)
    }

    fun getPresentable(): SharePresenter {
        return shareFilesPresentable
    }

    companion object {
        private const val TAG = "c"
    }
}
