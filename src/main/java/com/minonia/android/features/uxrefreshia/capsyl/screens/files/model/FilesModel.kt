/*
 * Gives the files screen its data and its file actions. It builds paged queries over the client
 * sync store and converts sync folder items into DescriptionItem objects. It then hands those
 * items to the delete, favorite, download, share, playback and private-folder services. Every
 * paged query goes through createPagedSource, which always leaves out items whose repository is
 * "local" and can add favorite or private-repository filters. Thumbnails arrive asynchronously
 * through a state flow, and the returned id is what cancels them. The only state held is one
 * ClientSyncManager, created at construction and shared by every query.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model

import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.ServiceFactory
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.extensions.getRepoName
import com.minonia.android.extensions.toFileNode
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.android.share.api.ShareLauncher
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.Comparator
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.clientsync.matcher.NumericMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.DataClassType
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.QueryParams
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortType
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.PagedFolderItemList
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Open so that createPagedSource and toDescriptionItem can be overridden; getFolderItemsQuery
 * calls createPagedSource, and toDescriptionItems and makePrivate call toDescriptionItem, so an
 * override changes those paths too.
 */
open class FilesModel(
    clientSyncManagerFactory: ClientSyncManagerFactory,
    private val thumbnailService: ThumbnailLoader,
    private val favoriteFileActionFactory: FavoriteDialogAction.FavoriteDialogActionFactory,
    private val deleteFileActionFactory: DeleteFileAction.Factory,
    private val uiDownloadHelper: ToastingDownloadHelper,
    private val shareServiceApi: ShareLauncher,
    private val authenticationManager: AtpAuthSession,
    uriUtils: UriStringBuilder,
    requestBuilder: RequestBuilder,
    apiConfigManager: AppConfig,
    private val bundleHelperProvider: ServiceFactory,
    private val clientSyncUtil: ClientSyncMapper,
    private val remoteDescriptionFactory: RemoteDescriptionFactory2,
    private val localFileDao: ThumbnailRepository,
    private val localContentManager: LocalContentManager,
    private val privateFolderManagerApi: PrivateFolderNavigator,
) {
    /**
     * Created once per model, so the paged and checksum queries all run against the same manager
     * instance.
     */
    private val clientSyncManager: ClientSyncManager = clientSyncManagerFactory.create()

    /**
     * The id must be the first value of the pair returned by fetchThumbnail.
     */
    fun cancelThumbnail(cancelId: Int) {
        thumbnailService.cancel(cancelId)
    }

    fun performFileAction(activity: Activity, selectedItems: ArrayList<DescriptionItem>, scaredy: FilesViewModel, category: Long) {
        // Category 16 maps to "SONG", 4 to "DOCUMENT" and any other value to "ALL"; shareItems
        // repeats this mapping, so the two must be changed together.
        val bundle = (bundleHelperProvider.get() as DescriptionBundleHelper).createMyFilesBundle(selectedItems, (
            when (category) {
                16L -> "SONG"
                4L -> "DOCUMENT"
                else -> "ALL"
            }), false)

        // A new delete action is built for each call, bound to the given activity, and it receives
        // the bundle together with the passed FilesViewModel.
        val action = deleteFileActionFactory.create(activity)
        action.accept(bundle, scaredy)
    }

    fun downloadItems(selectedItems: ArrayList<DescriptionItem>) {
        // The whole selection goes to the helper in one call, with no filtering or conversion done
        // here.
        uiDownloadHelper.downloadInBackground(selectedItems, false, false)
    }

    fun updateFavorites(activity: Activity, add: Boolean, items: List<DescriptionItem>, fvm: FilesViewModel) {
        // The add flag and items go straight to the favorite action, so this method decides
        // nothing about adding or removing.
        val favModel = favoriteFileActionFactory.create(activity, items, add, null)
        val bundle = (bundleHelperProvider.get() as DescriptionBundleHelper).createDialogBundle(false)
        // The dialog style must be in the bundle before accept is called, because the action reads
        // the bundle it is handed.
        bundle.putInt("style_id", R.style.files_detail_progress_dialog_light)
        favModel.accept(bundle, fvm)
    }

    /**
     * The flow holds null until the loader's callback sets the bitmap, so collectors must treat
     * null as still loading; keep the id if the fetch may need cancelling.
     */
    fun fetchThumbnail(folderItem: FolderItem): Pair<Int, MutableStateFlow<Bitmap?>> {
        val completion = MutableStateFlow<Bitmap?>(null)
        // The callback publishes the fetched thumbnail through the returned flow
        val cancelId = thumbnailService.fetchWithType(folderItem, 1) { bitmap, _ -> completion.value = bitmap }
        return cancelId to completion
    }

    /**
     * The returned list is lazy paging over the sync store; the filters only narrow it, starting
     * from the base matcher below.
     */
    open fun createPagedSource(itemTypes: List<DataClassType>, sort: SortCriteria, filters: List<FilesViewModel.Filter>): PagedFolderItemList {
        // Copying into sets removes duplicate item types, so the query gets each type once.
        val dataClassTypes = HashSet<DataClassType>()
        dataClassTypes += itemTypes
        val sortCriteria = HashSet<SortCriteria>()
        sortCriteria += sort
        var matcher: Matcher
        // This base condition is always present, so items in the "local" repository never show up,
        // whatever filters are chosen.
        val list = mutableListOf<Matcher>(MediaMatcher(ClientSyncAttribute.REPOSITORY, "local", StringComparator.NOT_EQUALS))
        // Filters are additive; with both FAVORITE and PRIVATE set, an item must be a favorite and
        // also sit in the private repository.
        if (filters.contains(FilesViewModel.Filter.FAVORITE)) list.add(NumericMatcher(ClientSyncAttribute.FAVORITE, 1, Comparator.EQ))
        if (filters.contains(FilesViewModel.Filter.PRIVATE)) list.add(MediaMatcher(ClientSyncAttribute.REPOSITORY, "PRIVATE_REPO", StringComparator.EQUALS))
        // All conditions in the list are intersected (combined with AND) into one matcher for the
        // paged query.
        matcher = MediaMatcher().intersect(list)
        return clientSyncManager.getPaginatedFolderItemSource(dataClassTypes, sortCriteria, matcher as MediaMatcher)
    }

    /**
     * The paged items of one data class type (the folder id) in the order the query's sort type
     * names: by name or by date, ascending or descending.
     */
    fun getFolderItemsQuery(folderId: Long, queryParams: QueryParams): PagedFolderItemList {
        // NONE has no order of its own and falls back to name ascending.
        val sort = when (queryParams.sortType) {
            SortType.NONE, SortType.NAME_ASCENDING -> SortCriteria(ClientSyncAttribute.NAME, true, true)
            SortType.NAME_DESCENDING -> SortCriteria(ClientSyncAttribute.NAME, false, true)
            SortType.DATE_ASCENDING -> SortCriteria(ClientSyncAttribute.TIMELINE_DATE, true)
            SortType.DATE_DESCENDING -> SortCriteria(ClientSyncAttribute.TIMELINE_DATE, false)
        }
        // No filters are passed, so only the exclusion of the "local" repository applies.
        return createPagedSource(listOf(folderId), sort, emptyList())
    }

    /**
     * Plays a song through the share launcher's deferred action: [updateDownloadProgress] gets the
     * loading state while the file is fetched and [onDownloadComplete] its local path.
     */
    fun downloadAndPlay(item: DescriptionItem, updateDownloadProgress: (Boolean) -> Unit, onDownloadComplete: (String) -> Unit) {
        // The two callbacks are wrapped and forwarded unchanged; this class never sees the
        // progress or the path.
        shareServiceApi.createShareAction(item, { updateDownloadProgress(it) }, { onDownloadComplete(it) })
    }

    open fun toDescriptionItem(folderItem: FolderItem): DescriptionItem? {
        // The folder item goes through a file node first, because the description factory builds
        // from nodes rather than from folder items.
        val fileNode = folderItem.toFileNode(clientSyncUtil)
        return remoteDescriptionFactory.createDescriptionItem(fileNode, false, localFileDao)
    }

    fun toDescriptionItems(clientSyncFolderItems: List<FolderItem>): ArrayList<DescriptionItem> {
        // Input order is kept and items that fail to convert are dropped; for example, five folder
        // items with one null conversion give a list of four.
        val items = ArrayList<DescriptionItem>()
        clientSyncFolderItems.forEach { folderItem ->
            val description = toDescriptionItem(folderItem)
            description?.let { items += it }
        }
        return items
    }

    fun findItemByChecksum(checksum: String): FolderItem? {
        val limit = Limit(1, 0)
        // The checksum must match exactly, with no partial or case-insensitive matching.
        val matcher = MediaMatcher(ClientSyncAttribute.CHECKSUM, checksum, StringComparator.EQUALS)
        val source = clientSyncManager.folderItemSource(emptySet(), emptySet(), matcher, count = limit)
        // When several items share the checksum, only the first the query returns is given back;
        // null means no match.
        return if (source.count > 0) source.getItem(0) else null
    }

    fun makePrivate(activity: Activity?, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, items: List<FolderItem>) {
        val privateItems = ArrayList<DescriptionItem>()
        items.forEach {
            val repoName = it.getRepoName()
            // Items in the "local" repository are skipped, compared ignoring case, and so are
            // items that fail to convert; the navigator can receive an empty list.
            if (!repoName.equals("local", true)) {
                val description = toDescriptionItem(it)
                if (description != null) {
                    privateItems += description
                }
            }
        }
        val intent = privateFolderManagerApi.createLaunchIntent(privateItems, activity)
        // When the navigator returns no intent, nothing is launched and the caller gets no result
        // callback.
        if (intent != null) launcher.launch(intent)
    }

    fun shareItems(activity: Activity?, items: ArrayList<DescriptionItem>, category: Long, subject: String, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>): Boolean {
        // Uses the same category-to-name mapping as performFileAction.
        val dto = CloudAppListQueryDtoImpl((when (category) {
            16L -> "SONG"
            4L -> "DOCUMENT"
            else -> "ALL"
        }))

        val params = listOf<String>()
        // Both flags are passed as true, and no extra parameters are sent; the result is whatever
        // the share launcher reports.
        return shareServiceApi.shareWithLauncher(activity, items, dto, true, true, subject, params, launcher)
    }
}
