/*
 * Gathers the actions a file screen can run on one item: thumbnails, favorite and delete dialogs,
 * downloads, sharing, opening and music playback. findFolderItem finds a FolderItem from
 * FileDetails through the client sync manager. toDescriptionItem converts a FolderItem to a
 * DescriptionItem before dialog, open and share helpers receive it. The only mutable state is
 * pendingCancel, the cancel hook of the last playMusic call, which is dropped on cancel or on
 * completion. fetchThumbnail returns a task id with its flow so that callers can cancel the load
 * later.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.ServiceFactory
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.extensions.getRepoName2
import com.minonia.android.extensions.toFileNode
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.android.share.api.ShareLauncher
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import kotlinx.coroutines.flow.MutableStateFlow

open class FileModel(
    private val thumbnailService: ThumbnailLoader,
    capabilityManager: CapabilityRegistry,
    private val clientSyncUtil: ClientSyncMapper,
    private val remoteDescriptionFactory: RemoteDescriptionFactory2,
    private val localFileDao: ThumbnailRepository,
    clientSyncManagerFactory: ClientSyncManagerFactory,
    private val favoriteFileActionFactory: FavoriteDialogAction.FavoriteDialogActionFactory,
    private val deleteFileActionFactory: DeleteFileAction.Factory,
    private val uiDownloadHelper: ToastingDownloadHelper,
    private val shareServiceApi: ShareLauncher,
    private val bundleHelperProvider: ServiceFactory,
    private val localContentManager: LocalContentManager,
    private val privateFolderManagerApi: PrivateFolderNavigator
) {

    /**
     * Created once per model, so every findFolderItem query and every caller of
     * getClientSyncManager uses this same manager.
     */
    private val clientSyncManager: ClientSyncManager = clientSyncManagerFactory.create()
    /**
     * Cancel hook for the download started by playMusic. It is null before any call and after a
     * cancel or completion.
     */
    private var pendingCancel: (() -> Unit)? = null

    /**
     * Invokes the hook and then drops it, so a second call does nothing.
     */
    fun cancelPendingDownload() {
        pendingCancel?.invoke()
        pendingCancel = null
    }

    fun cancelThumbnail(taskId: Int) {
        thumbnailService.cancel(taskId)
    }

    fun showFileActions(activity: Activity, item: DescriptionItem, viewModel: FileViewModel, mediaType: Long) {
        // The helper from bundleHelperProvider is cast to DescriptionBundleHelper, so any other
        // type throws here. Media type 16 maps to SONG, 4 to DOCUMENT and any other value to ALL.
        // The bundle holds only this one item.
        val bundle = (bundleHelperProvider.get() as DescriptionBundleHelper).createMyFilesBundle(
            listOf(item),
            when (mediaType) {
                16L -> "SONG"
                4L -> "DOCUMENT"
                else -> "ALL"
            },
            false
        )
        deleteFileActionFactory.create(activity).accept(bundle, viewModel)
    }

    fun downloadItem(item: DescriptionItem) {
        uiDownloadHelper.downloadInBackground(listOf(item), false, false)
    }

    fun showFavoriteDialog(activity: Activity, favorite: Boolean, item: DescriptionItem, viewModel: FileViewModel) {
        val dialog =
            favoriteFileActionFactory.create(activity, listOf(item), favorite, null)
        // The favorite action gets a dialog bundle that carries the dark progress-dialog style
        // under style_id.
        val bundle = (bundleHelperProvider.get() as DescriptionBundleHelper).createDialogBundle(false).apply {
            putInt("style_id", R.style.files_detail_progress_dialog_dark)
        }
        dialog.execute(bundle, viewModel)
    }

    /**
     * The flow starts at null and is only ever set to non-null bitmaps, so a load that yields no
     * bitmap leaves it at null. The returned id can be passed to cancelThumbnail.
     */
    fun fetchThumbnail(folderItem: FolderItem): Pair<Int, MutableStateFlow<Bitmap?>> {
        val result = MutableStateFlow<Bitmap?>(null)
        val taskId = thumbnailService.fetchWithType(
            folderItem = folderItem,
            type = 2
        ) { bitmap, _ ->
            if (bitmap != null) {
                result.value = bitmap
            }
        }
        return taskId to result
    }

    /**
     * Open so subclasses can replace the conversion. A null result reaches callers, and openItem
     * then launches nothing.
     */
    open fun toDescriptionItem(folderItem: FolderItem): DescriptionItem? {
        val fileNode = folderItem.toFileNode(clientSyncUtil)
        return remoteDescriptionFactory.createDescriptionItem(fileNode, false, localFileDao)
    }

    fun getClientSyncManager(): ClientSyncManager {
        return clientSyncManager
    }

    /**
     * Finds the item whose name, repository and parent path all equal the details, or returns null
     * when there is no match. For repository PRIVATE_REPO, the private-folder flag must also be
     * true; other repositories get Matcher.NONE as the extra filter.
     */
    open fun findFolderItem(details: FileDetails): FolderItem? {
        val matchers = mutableListOf<MediaMatcher>()
        matchers.add(MediaMatcher(ClientSyncAttribute.NAME, details.name, StringComparator.EQUALS))
        matchers.add(MediaMatcher(ClientSyncAttribute.REPOSITORY, details.repository, StringComparator.EQUALS))
        matchers.add(MediaMatcher(ClientSyncAttribute.PARENT_PATH, details.parentPath, StringComparator.EQUALS))

        val privateFilter =
            if (details.repository.equals("PRIVATE_REPO")) MediaMatcher(ClientSyncAttribute.IS_PRIVATE_FOLDER, "true") else Matcher.NONE
        // Merges the three equality matchers into the single matcher passed to the query.
        val matcher = MediaMatcher().intersect(matchers)

        // The query is bounded by Limit(1, 0), and only item 0 of the result is read.
        val result = clientSyncManager.folderItemSource(
            emptySet(),
            emptySet(),
            matcher,
            privateFilter,
            Limit(1, 0)
        )
        return if (result.count > 0) {
            result.getItem(0)
        } else {
            null
        }
    }

    /**
     * Only non-local repositories are opened. Nothing is launched for a local repository, or when
     * the conversion or the launch intent comes back null.
     */
    fun openItem(activity: Activity, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, folderItem: FolderItem) {
        val repoName = folderItem.getRepoName2()
        if (!localContentManager.isLocalRepo(repoName)) {
            val descriptionItem = toDescriptionItem(folderItem)
            if (descriptionItem != null) {
                privateFolderManagerApi.createLaunchIntent(listOf(descriptionItem), activity)?.let {
                    launcher.launch(it)
                }
            }
        }
    }

    /**
     * Unlike openItem, this path has no repository check and launches whatever intent
     * createIntentForItems builds.
     */
    fun openWithExternalApp(activity: Activity, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, folderItem: FolderItem) {
        val descriptionItem = toDescriptionItem(folderItem)
        val intent = privateFolderManagerApi.createIntentForItems(listOf(descriptionItem), activity)
        launcher.launch(intent)
    }

    fun playMusic(item: DescriptionItem, updateDownloadProgress: (Boolean) -> Unit, onDownloadComplete: (String) -> Unit) {
        // Stores the hook returned by createShareAction and replaces any earlier hook without
        // invoking it. Progress values go straight to updateDownloadProgress.
        pendingCancel = shareServiceApi.createShareAction(
            item,
            {
                updateDownloadProgress(it)
            },
            {
                onDownloadComplete(it)
                // Clearing the hook here stops a later cancelPendingDownload from invoking the
                // hook of a download that has already finished.
                clearPendingCancel()
            }
        )
    }

    fun clearPendingCancel() {
        pendingCancel = null
    }

    fun shareItem(activity: Activity, item: DescriptionItem, mediaType: Long, title: String, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        // Uses the same media type mapping as showFileActions, wrapped in a query object, then
        // shares the single item through the result launcher.
        val contentType = when (mediaType) {
            16L -> "SONG"
            4L -> "DOCUMENT"
            else -> "ALL"
        }
        val bundle = CloudAppListQueryDtoImpl(contentType)
        shareServiceApi.shareWithLauncher(activity, listOf(item), bundle, true, true, title, emptyList(), launcher)
    }
}
