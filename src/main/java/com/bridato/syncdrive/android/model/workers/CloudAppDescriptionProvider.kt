/*
 * Builds lists of description items for the cloud app's browse screens, overriding the generic
 * DescriptionListBuilder for some query kinds and deferring to it otherwise. loadDescriptions
 * picks one of three paths. Private-repository listings are read from a folder content source.
 * "ALL" listings fetch folders and files for one repository and tag the folders with that
 * repository's device attributes. Picture, movie and gallery listings only forward the local-media
 * flag before calling the base class. The type predicates widen the base ones with extra type
 * names, and together with the type checks in queryFolderItems and queryMediaItems they steer
 * loading toward hero marking, matcher-based or repository-list queries. Dependencies are fetched
 * with get() at call time and cast to the API interface each call needs.
 */
package com.bridato.syncdrive.android.model.workers

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.CloudAppFolderApi
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FolderContentApi
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FolderStateApi
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.CloudAppFolderDetailSource
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.SearchQueryDto
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.AlbumHeroMarker
import com.bridato.syncdrive.android.model.util.ValueConverter
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory
import com.bridato.syncdrive.android.ui.application.AppComponent
import com.bridato.syncdrive.android.ui.application.DvUserProvider
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp.UserFileNode
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import javax.inject.Provider

/**
 * Several constructor parameters go straight to the base class and are not kept as fields here;
 * remoteFolderManagerExProvider and remoteFolderManagerProvider share a type but are cast to
 * different folder APIs in loadDescriptions.
 */
class CloudAppDescriptionProvider(
    private val cloudAppRemoteDescriptionFactory: RemoteDescriptionFactory,
    log: Logger2,
    private val heroImagePicker: AlbumHeroMarker,
    private val converter: ValueConverter,
    private val apiConfigManager: SncConfigManager,
    private val remoteFolderManagerExProvider: @JvmSuppressWildcards AppComponent,
    private val remoteFolderManagerProvider: @JvmSuppressWildcards AppComponent,
    localFileDao: @JvmSuppressWildcards ThumbnailRepository,
    searchManagerProvider: @JvmSuppressWildcards SaltConfigFactory,
    private val repositoryManagerProvider: @JvmSuppressWildcards DvUserProvider,
    featureManagerProvider: @JvmSuppressWildcards Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig>,
    private val privateFolderLocalCacheDatabaseProvider: @JvmSuppressWildcards PrivateFolderComponentFactory,
    private val cloudAppSearchManagerProvider: @JvmSuppressWildcards ProviderSwitch
) : DescriptionListBuilder(
    cloudAppRemoteDescriptionFactory,
    log,
    localFileDao,
    searchManagerProvider,
    featureManagerProvider
) {

    /**
     * The private-repository check comes first, so a private CloudAppListQueryDto never reaches
     * the ALL or media branches whatever its type; anything missed by the two early returns is
     * loaded by the base implementation.
     */
    override fun loadDescriptions(
        folder: FolderDetailQueryParameters,
        queryFromUser: ListQueryDto,
        isSlimBrowse: Boolean
    ): DescriptionContainer<DescriptionItem> {
        if (queryFromUser is CloudAppListQueryDto && queryFromUser.isForPrivateRepo) {
            val container = DescriptionContainer<DescriptionItem>()
            // The private listing comes from the folder detail state for these parameters; its
            // totalCount is copied even when nodes is null, giving an empty result list alongside
            // that count.
            val privateFolderState = (cloudAppSearchManagerProvider.get() as FolderContentApi).getFolderDetailState(folder)
            val resultItems = ArrayList<DescriptionItem>()
            val privateFiles = privateFolderState.nodes
            if (privateFiles != null) {
                resultItems.addAll(
                    buildDescriptionItems(
                        queryFromUser, privateFiles,
                        if (queryFromUser is CloudAppListQueryDto && queryFromUser.isForPrivateRepo) {
                            // Thumbnail lookups for private files go through the private-folder
                            // cache's repository rather than the shared one.
                            privateFolderLocalCacheDatabaseProvider.get() as ThumbnailRepository
                        } else {
                            localFileDao
                        }
                    )
                )
            }
            container.totalCount = privateFolderState.totalCount
            container.resultList = resultItems
            return container
        }
        // ALL listings of a non-search query with cloud-app folder parameters are assembled here,
        // folders first and then files; a search query falls through to the base class even with
        // type ALL.
        if (queryFromUser is CloudAppListQueryDto && "ALL" == queryFromUser.typeOfItem &&
            queryFromUser !is SearchQueryDto && folder is CloudAppFolderDetailQueryParameters
        ) {
            val parameters: CloudAppFolderDetailQueryParameters = folder

            val container = DescriptionContainer<DescriptionItem>()

            val resultItems = ArrayList<DescriptionItem>()
            if (isSlimBrowse) {
                // Slim browse is marked by setting this header value on the parameters object
                // itself, so the change stays on folder after the call returns.
                parameters.headerXTrans = "slimBrowseAllFiles"
            }
            val listOfBranches = parameters.listOfBranches
            // Only the first branch's path is used to choose the folder source below.
            val path = if (listOfBranches.isNotEmpty()) listOfBranches[0].path else ""
            // The root folder is fetched through the extended folder source
            val hasPathDefined = "/".equals(converter.escape(path), ignoreCase = true)
            val info = RepositoryInfo()
            val queryRepoName = queryFromUser.repoName
            // A null or empty repoName on the query falls back to the configured repository name,
            // e.g. null gives apiConfigManager.repositoryName.
            info.setRepositoryName(
                if (queryRepoName.isNullOrEmpty()) {
                    apiConfigManager.repositoryName
                } else {
                    queryRepoName
                }
            )
            val fileNode: UserFileNode = if (hasPathDefined) {
                (remoteFolderManagerExProvider.get() as CloudAppFolderDetailSource)
                    .queryCloudAppFolderDetail(info, parameters)
            } else {
                // Restore the branch path
                if (listOfBranches.isNotEmpty()) {
                    listOfBranches[0].setPath(path)
                }
                (remoteFolderManagerProvider.get() as CloudAppFolderApi)
                    .getCloudAppFolderDetails(info, parameters)
            }

            // totalCount is taken from the node's count, not from the size of the list built
            // below.
            container.totalCount = fileNode.count

            val folderItems = fileNode.folders
            if (folderItems != null) {
                val updatedFolderItems = ArrayList<DescriptionItem>()
                // Folder items are built by the factory alone; they do not pass through
                // buildDescriptionItems, so no hero marking applies to them.
                for (item in folderItems) {
                    updatedFolderItems.add(cloudAppRemoteDescriptionFactory.buildFolderItem(item))
                }
                val repoName = info.repositoryName
                var repository: Repository? = null
                // Takes the first repository whose name equals the queried one; if none matches,
                // the folder items keep whatever device fields the factory gave them.
                for (candidate in (repositoryManagerProvider.get()
                    as RepositoryProvider).repositories.repositoryList) {
                    if (repoName == candidate.name) {
                        repository = candidate
                        break
                    }
                }
                if (repository != null) {
                    // Each attribute named deviceDisplayName or deviceType is copied to every
                    // folder item, other names are ignored, and when a name repeats the last
                    // attribute wins.
                    repository.attributes?.let { attrs ->
                        for (attribute in attrs) {
                            val attName = attribute.name
                            when {
                                "deviceDisplayName" == attName ->
                                    for (item in updatedFolderItems) {
                                        item.deviceDisplayName = attribute.content
                                    }
                                "deviceType" == attName ->
                                    for (item in updatedFolderItems) {
                                        item.deviceType = attribute.content
                                    }
                            }
                        }
                    }
                }
                resultItems.addAll(updatedFolderItems)
            }
            // Size sorting runs only when there are folders and only over folders, because files
            // are appended afterwards; a sort field of "SIZE" also matches since the comparison
            // ignores case.
            if (folderItems?.isNotEmpty() == true && parameters.sort.field.equals("size", ignoreCase = true)) {
                val sortType = parameters.sort.sortType
                resultItems.sortWith(androidx.compose.ui.platform.ItemSizeComparator(sortType, 1))
            }
            // Add files
            val fileFolderList = fileNode.files
            if (fileFolderList != null) {
                // Files go through the overridden buildDescriptionItems with the shared thumbnail
                // repository, so gallery hero marking can apply to them.
                resultItems.addAll(buildDescriptionItems(queryFromUser, fileFolderList, localFileDao))
            }

            container.resultList = resultItems
            return container
        }

        if (queryFromUser is CloudAppListQueryDto && folder is CloudAppFolderDetailQueryParameters &&
            ("PICTURE" == queryFromUser.typeOfItem ||
                    "MOVIE" == queryFromUser.typeOfItem ||
                    "GALLERY" == queryFromUser.typeOfItem)
        ) {
            // Picture, movie and gallery listings only get the local-media flag copied onto the
            // folder parameters before the base class does the loading.
            folder.setLocalMediaIncluded(queryFromUser.isLocalMediaIncluded)
        }
        return super.loadDescriptions(folder, queryFromUser, isSlimBrowse)
    }

    /**
     * Widens the base gallery check with five extra type names, each needing an exact,
     * case-sensitive match.
     */
    override fun isGalleryQuery(queryFromUser: ListQueryDto): Boolean {
        return (super.isGalleryQuery(queryFromUser)
                || "GALLERY_PRINT_FOLDER" == queryFromUser.typeOfItem
                || "PICTURE_SCREENSHOTS_ALBUM" == queryFromUser.typeOfItem
                || "GALLERY_FAVORITES" == queryFromUser.typeOfItem
                || "GALLERY_SCAN_PATH_ALBUMS" == queryFromUser.typeOfItem
                || "GALLERY_CLIENT_GENERATED_ALBUMS" == queryFromUser.typeOfItem)
    }

    /**
     * VIDEO_FAVORITES counts as a movie query in addition to whatever the base class accepts.
     */
    override fun isMovieQuery(queryFromUser: ListQueryDto): Boolean {
        return "VIDEO_FAVORITES" == queryFromUser.typeOfItem || super.isMovieQuery(queryFromUser)
    }

    /**
     * PICTURE_FAVORITES counts as a picture query in addition to whatever the base class accepts.
     */
    override fun isPictureQuery(queryFromUser: ListQueryDto): Boolean {
        return ("PICTURE_FAVORITES" == queryFromUser.typeOfItem || super.isPictureQuery(queryFromUser))
    }

    /**
     * These song types match ignoring case, unlike the gallery, movie and picture checks, which
     * compare exactly.
     */
    override fun isSongQuery(queryFromUser: ListQueryDto): Boolean {
        return (queryFromUser.getTypeOfItem().equals(
            "SONG_WITH_SPECIFIC_ARTIST",
            ignoreCase = true) ||
                queryFromUser.getTypeOfItem().equals(
                    "SONG_WITH_SPECIFIC_ALBUM",
                    ignoreCase = true) ||
                queryFromUser.getTypeOfItem().equals(
                    "SONG_WITH_SPECIFIC_GENRE",
                    ignoreCase = true) ||
                queryFromUser.getTypeOfItem().equals(
                    "SONG_FAVORITES",
                    ignoreCase = true) ||
                super.isSongQuery(queryFromUser))
    }

    /**
     * Runs the base item building first, then marks an album hero only for GALLERY_FAVORITES and
     * GALLERY_SCAN_PATH_ALBUMS; both names are in isGalleryQuery, so the first condition holds for
     * them.
     */
    override fun buildDescriptionItems(
        queryFromUser: ListQueryDto,
        list: List<FileNode?>,
        localFileDao: ThumbnailRepository
    ): ArrayList<DescriptionItem> {
        val resultItems = super.buildDescriptionItems(queryFromUser, list, localFileDao)
        if (isGalleryQuery(queryFromUser)
            && ("GALLERY_FAVORITES" == queryFromUser.typeOfItem
                    || "GALLERY_SCAN_PATH_ALBUMS" == queryFromUser.typeOfItem)
        ) {
            heroImagePicker.markAlbumHero(resultItems)
        }
        return resultItems
    }

    /**
     * Types that map to a media attribute matcher query the folder content source with that
     * matcher. DOCUMENT_FAVORITES and SCAN_PATH_ALBUMS_LIST return straight from their own calls,
     * and any other type goes to the base class.
     */
    override fun queryFolderItems(
        queryFromUser: ListQueryDto,
        folder: FolderDetailQueryParameters
    ): NodePage<FileNode>? {
        var matcher: MediaMatcher? = null
        if ("PICTURE_SCREENSHOTS_ALBUM" == queryFromUser.typeOfItem) {
            matcher = MediaMatcher(ClientSyncAttribute.SCREENSHOT_ALBUM_MATCHER, "true")
        } else if ("GALLERY_CLIENT_GENERATED_ALBUMS" == queryFromUser.typeOfItem) {
            matcher = MediaMatcher(ClientSyncAttribute.CLIENT_GENERATED_ALBUM_MATCHER, "true")
        } else if ("DOCUMENT_FAVORITES" == queryFromUser.typeOfItem) {
            return ((searchManagerProvider as SaltConfigFactory).get() as FolderStateApi).getFolderSnapshot(folder)
        } else if ("GALLERY_SCAN_PATH_ALBUMS" == queryFromUser.typeOfItem) {
            matcher = MediaMatcher(ClientSyncAttribute.SCANPATH_ALBUM_MATCHER, "true")
        } else if ("SCAN_PATH_ALBUMS_LIST" == queryFromUser.typeOfItem) {
            // SCAN_PATH_ALBUMS_LIST uses the same scan-path matcher as GALLERY_SCAN_PATH_ALBUMS
            // but asks for the items state instead of the matched items.
            return (cloudAppSearchManagerProvider.get() as FolderContentApi)
                .getFolderItemsState(folder, MediaMatcher(ClientSyncAttribute.SCANPATH_ALBUM_MATCHER, "true"))
        } else if ("GALLERY_PRINT_FOLDER" == queryFromUser.typeOfItem) {
            matcher = MediaMatcher(ClientSyncAttribute.PRINT_FOLDER_MATCHER, "true")
        }
        return if (matcher != null) {
            (cloudAppSearchManagerProvider.get() as FolderContentApi)
                .getFolderItemsMatched(folder, matcher)
        } else {
            super.queryFolderItems(queryFromUser, folder)
        }
    }

    /**
     * A cloud-app query naming one or more repositories is sent as one folder state query carrying
     * all those names; non-cloud-app queries, or an empty name list, use the base media query.
     */
    override fun queryMediaItems(
        queryFromUser: ListQueryDto,
        folder: FolderDetailQueryParameters
    ): NodePage<FileNode>? {
        val cloudAppQuery = queryFromUser as? CloudAppListQueryDto
        val repoNameList = if (cloudAppQuery != null) cloudAppQuery.repoNameList else emptyList()
        return if (repoNameList.isNotEmpty()) {
            val info = RepositoryInfo().apply {
                itemNames = repoNameList
            }
            ((searchManagerProvider as SaltConfigFactory).get() as FolderStateApi).getFolderState(info, folder)
        } else {
            super.queryMediaItems(queryFromUser, folder)
        }
    }
}
