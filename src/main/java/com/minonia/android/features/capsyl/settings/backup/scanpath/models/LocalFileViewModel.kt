/*
 * Specializes FileViewModel for scan-path items by working from each item's media URI. Thumbnails
 * load through the image manager, and music is copied into the activity cache before it plays.
 * Movies go to an external player, and documents open in an installed app that accepts a view
 * intent. Each action starts from the currently selected item or a passed FolderItem, and
 * collaborators are reached through FileViewModel's getters. Failures end in a toast or the
 * unsupported-file-type dialog.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.models

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.pm.PackageManager
import android.content.pm.PackageManager.MATCH_DEFAULT_ONLY
import androidx.lifecycle.viewModelScope
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.extensions.getMediaUri
import com.minonia.android.extensions.getMimeType
import com.minonia.android.extensions.showUnsupportedFileTypeDialog
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.music.PlayNowStore
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil
import com.minonia.android.features.video.VideoPlaybackManager
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.syncdrive.android.image.ImageLoader
import com.minonia.syncdrive.android.image.util.FileContentMapper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.launch
import javax.inject.Provider

/**
 * All but one of the constructor arguments are forwarded to FileViewModel, in the superclass's
 * parameter order.
 */
class LocalFileViewModel(
    fileModel: ScanPathFileModel,
    converter: FormatUtils,
    log: Logger2,
    vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory,
    typeRecognized: MimeTypeMapper,
    detailViewUtilityImpl: CapsylUtil,
    filesFactory: ThumbnailViewCreator,
    localFileDao: ThumbnailRepository,
    dialogFactory: DialogFactory,
    playNowHandlerProvider: Provider<PlayNowStore>,
    filesAnalytics: FilesAnalyticsTracker,
    fileProviderHandler: FileUriIntentFactory,
    packageManager: PackageManager,
    coroutineContextProvider: DispatcherProvider,
    clientSyncUtil: ClientSyncMapper,
    intentFactory: IntentFactory,
    cloudAppFeatureManager: FeatureConfig,
    imageManager: ImageLoader,
    fileContentMapper: FileContentMapper,
    descriptionItemUtils: DescriptionItemHelper,
    videoPlayerLauncher: VideoPlaybackManager,
    activityLauncher: ActivityLauncher,
    packageNameHelper: AppInfo,
    permissionManager: PermissionChecker
) : FileViewModel(
    fileModel,
    converter,
    log,
    vaultSyncRequestFactory,
    typeRecognized,
    detailViewUtilityImpl,
    filesFactory,
    localFileDao,
    dialogFactory,
    playNowHandlerProvider,
    filesAnalytics,
    fileProviderHandler,
    packageManager,
    coroutineContextProvider,
    cloudAppFeatureManager,
    imageManager,
    fileContentMapper,
    descriptionItemUtils,
    clientSyncUtil,
    videoPlayerLauncher,
    activityLauncher,
    packageNameHelper,
    permissionManager
) {

    private val intentFactory: IntentFactory = intentFactory

    companion object {
        /**
         * Byte-count threshold for downloadAndPlayMusic: a copy must report more than this for the
         * cached file to be used.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun loadThumbnail(context: Context, width: Int, height: Int) {
        // With no selected item, nothing is loaded.
        getSelectedItem().value.also { item ->
            item?.run {
                val isClientSyncFolderItem = item is ClientSyncFolderItem
                // Only a ClientSyncFolderItem is passed for scaling; any other item type passes
                // null alongside the requested width and height.
                val (maxWidth, maxHeight) = getScaledImageDimens(
                    if (isClientSyncFolderItem) { item as ClientSyncFolderItem } else { null },
                    width,
                    height
                )
                // The scaled dimensions are passed in height-then-width order, and this view model
                // is passed as a further argument.
                getImageManager().loadScanPathItem(
                    context,
                    this.uri?.toString() ?: "",
                    item.getMediaUri(),
                    this@LocalFileViewModel,
                    maxHeight,
                    maxWidth
                )
            }
        }
    }

    // Copies the item's content from its media URI into a cache file named after the item, then
    // plays that local path. A missing URI, a null stream or a copy count of zero yields a null
    // path and an error toast.
    override fun downloadAndPlayMusic(
        activity: Activity,
        folderItem: FolderItem,
        callback: (success: Boolean) -> Unit
    ) {
        // Items with the same name share one cache file, so a later copy truncates and overwrites
        // the earlier one.
        val file = File(activity.cacheDir, folderItem.name)
        val uri = folderItem.getMediaUri()
        val result = uri?.let {
            val openInputStream: InputStream? = activity.contentResolver.openInputStream(uri)
            // If copyStream returns 4096, then 4096 > DEFAULT_VALUE and the path is kept; a return
            // of 0 leaves the result null.
            if (openInputStream != null && ImageEditorUtils.copyStream(
                    openInputStream,
                    BufferedOutputStream(FileOutputStream(file))
                ) > DEFAULT_VALUE) {
                file.absolutePath
            } else {
                null
            }
        }
        callback(false)
        if (!result.isNullOrEmpty()) {
            playAudio(activity, result)
        } else {
            // The toast is emitted in viewModelScope on the provider's main dispatcher.
            viewModelScope.launch(context = getCoroutineContextProvider().mainDispatcher) {
                getToastChannel().emit(activity.getString(R.string.error_no_media_player))
            }
        }
    }

    // Only items whose description maps to MovieDescriptionItem are opened; any other type falls
    // through the when and nothing happens.
    override fun openMovie(activity: Activity, folderItem: FolderItem) {
        getFileModel().toDescriptionItem(folderItem).let {
            when (it) {
                is MovieDescriptionItem -> {
                    getVideoPlayerLauncher().openWithExternalPlayer(
                        activity,
                        it.getMediaUri(),
                        it.getTitle()
                    )
                }
            }
        }
    }

    // Does nothing when there is no selected item or the item has no media URI.
    override fun openDocument(activity: Activity) {
        getLog().debug("LocalFileViewModel", "openDocument")
        getSelectedItem().value.let {
            it?.run {
                val uri = this.getMediaUri()
                uri?.let { file ->
                    val mimeType = this.getMimeType()
                    // The view intent carries the URI with the item's MIME type and grants read
                    // permission. It also opens in a new, cleared task that is kept out of
                    // recents.
                    val intent = IntentFactory.createViewIntent(file)
                        .setDataAndType(uri, mimeType)
                        .addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK or FLAG_GRANT_READ_URI_PERMISSION)
                        .addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or FLAG_GRANT_READ_URI_PERMISSION)
                    // Shared fallback for the no-handler case and a failed launch: it logs the URI
                    // and shows the unsupported-file-type dialog.
                    val openWarningActivity = {
                        getLog().info("LocalFileViewModel", "openDocument, openWarningActivity: $uri")
                        getDialogFactory().showUnsupportedFileTypeDialog(activity)
                    }
                    try {
                        // Handlers are resolved first with MATCH_DEFAULT_ONLY, so a MIME type with
                        // zero matching activities goes straight to the dialog without attempting
                        // a launch.
                        val resInfos = getPackageManager().queryIntentActivities(intent, MATCH_DEFAULT_ONLY)
                        if (!resInfos.isEmpty()) {
                            activity.startActivity(intent)
                        } else {
                            openWarningActivity()
                        }
                    } catch (e: ActivityNotFoundException) {
                        // Handles a launch failure after a non-empty query by logging it under
                        // launchIntent and falling back to the same dialog.
                        getLog().error("LocalFileViewModel", "launchIntent", e)
                        openWarningActivity()
                    }
                }
            }
        }
    }
}
