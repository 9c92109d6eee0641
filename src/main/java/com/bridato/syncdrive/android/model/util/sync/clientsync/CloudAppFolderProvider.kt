/*
 * CloudAppFolderProvider answers folder, file, permission and grouped-item queries from the
 * client-sync store, building on ClientSyncQueryBuilder. Query parameters are first turned into
 * MediaMatcher trees, combined with intersect (all must hold) and union (any may hold). They then
 * go to a source from the inherited clientSyncManager or from vaultCache. clientSyncHelper
 * collects that source into items or a NodePage, and ClientSyncMapper maps items to FileNodes.
 * Grouped sources are also handed to taskScheduler before they are returned, and paths are
 * normalised through the shared pathFormatter.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync

import android.text.TextUtils
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.SearchQueryParameters
import com.bridato.syncdrive.android.model.gui.description.dto.ContentPermission
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.ThreadHelper
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.di.ServicesFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.query.SearchQueryItem
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp.UserFileNode
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.managers.DeviatedType
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncGroupedFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.FetchRequest
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repositories
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mockable.android.text.TextWrapper
import java.net.URLDecoder
import java.util.Date

/**
 * Logger, pathResolver, servicesFactory, textWrapper, clientSyncManagerFactory and
 * clientSyncMapper go to the base query builder; vaultCache, taskScheduler and configuration are
 * used only here.
 */
class CloudAppFolderProvider(
    logger: Logger2,
    private val pathResolver: FormatUtils,
    servicesFactory: ServicesFactory,
    textWrapper: TextWrapper,
    clientSyncManagerFactory: ClientSyncManagerFactory,
    private val vaultCache: ClientSyncVaultCache,
    clientSyncMapper: ClientSyncMapper,
    private val taskScheduler: ThreadHelper,
    private val configuration: AppConfig
) : ClientSyncQueryBuilder(logger, pathResolver, servicesFactory, textWrapper, clientSyncManagerFactory, clientSyncMapper) {

    /**
     * Turns incoming path strings into full paths before they are split into parent folder and
     * name, in getFolderInternal, getFileNode and buildContentPermission.
     */
    private val pathFormatter = PathFormatter()

    /**
     * Builds one folder node from a search on parentPath, sorting the children into folders and
     * files; its count is the search's totalCount, so it can exceed the children of the requested
     * page.
     */
    protected fun getFolderInternal(repositoryInfo: RepositoryInfo, q: CloudAppFolderDetailQueryParameters): UserFileNode {
        logger.d("m", "getFolderInternal: %s, %s", repositoryInfo.repositoryName, q)
        // Exactly one branch is accepted; zero or several throw before any lookup.
        if (1 != q.getListOfBranches().size) {
            throw UnsupportedOperationException("Only one path supported")
        }
        val p = q.getListOfBranches().get(0) as Path
        // The query carries the path URL-encoded; the vault cache keeps it plain.
        var fullpath = pathFormatter.toFullPath(URLDecoder.decode(p.path))
        // A trailing slash is dropped except on the root, e.g. "/a/b/" becomes "/a/b", so the
        // parent and name split below sees the last real segment.
        if ("/" != fullpath && fullpath.endsWith("/")) fullpath = fullpath.substring(0, fullpath.length - 1)
        // Where the parent comes back empty, the root "/" is used as parentPath.
        val folderPath = Path.retrieveParentFromPath(fullpath).ifEmpty { "/" }
        val folderName = Path.retrieveFileNameFromPath(fullpath)
        val userFileNode = UserFileNode()
        userFileNode.parentPath = Path(folderPath)
        userFileNode.name = folderName
        userFileNode.setFolders(ArrayList<UserFileNode>())
        userFileNode.setFiles(ArrayList<FileNode>())
        // The search item below encodes this already encoded value once more, so the parentPath
        // value in the query is encoded twice.
        val encoded = pathResolver.encodeUrl(fullpath, false)
        val requestWithFilter: FolderDetailQueryParameters = CloudAppFolderDetailQueryParameters()
        // Any "type" in the sort field is rewritten to "file" on q's own sort object before that
        // sort is copied into the new request.
        if (q.getSort().field.contains("type")) {
            q.getSort().field = q.getSort().field.replace("type", "file")
        }
        requestWithFilter.sort = q.getSort()
        requestWithFilter.page = q.getPage()
        requestWithFilter.count = q.getCount()
        // Restricts the search to nodes whose parentPath equals the quoted, encoded path, i.e. the
        // direct children of the folder.
        val sqi = SearchQueryItem("parentPath:\"" + pathResolver.encodeUrl(encoded, false) + "\"")
        requestWithFilter.searchQuery = sqi
        // Matcher.DEFAULT is passed as the matcher argument, so only the search query and the
        // paging narrow the result.
        val pagedLists = buildSearchResult(repositoryInfo, requestWithFilter, Matcher.DEFAULT)
        var lastModified: Date? = null
        val nodes = pagedLists.nodes as ArrayList<FileNode>
        for (node in nodes) {
            val childLastModified = node.lastModified
            // The first node always sets lastModified, even to null; later nodes replace it only
            // with a later non-null date. For dates T1, null, T2 with T2 after T1, the result is
            // T2. An empty page leaves it null.
            if (lastModified == null || childLastModified != null && lastModified.before(childLastModified)) lastModified = childLastModified
            // Child nodes that are UserFileNodes count as folders; every other FileNode is a file.
            if (node is UserFileNode) {
                userFileNode.folders.add(node)
            } else {
                userFileNode.files.add(node)
            }
        }
        userFileNode.lastModified = lastModified
        userFileNode.count = pagedLists.totalCount
        return userFileNode
    }

    /**
     * A null source throws at the !! before any lookup; the collected list is cast to ArrayList,
     * so another list type would throw.
     */
    fun getItems(source: ClientSyncFolderItemSource?): ArrayList<ClientSyncFolderItem> {
        return clientSyncHelper.collectClientSyncItems(source!!) as ArrayList<ClientSyncFolderItem>
    }

    /**
     * Builds a grouped source over the items of the given media types, grouped by the attribute
     * named locationName and filtered by date range, repository names and the local-media flag.
     * The source is submitted to taskScheduler before it is returned.
     */
    fun buildGroupedSource(
        dto: CloudAppListQueryDto, locationName: String,
        mediaTypes: ArrayList<String>, sort: Boolean
    ): ClientSyncGroupedFolderItemSource {
        val attribute = ClientSyncAttribute(locationName)
        var query: String
        // Only the first one or two media types are used: one type gives "(contentType:x)", and
        // two or more give an OR of the first two. An empty list throws at get(0).
        if (1 == mediaTypes.size) {
            query = String.format("(%s:%s)", "contentType", mediaTypes.get(0))
        } else {
            query = String.format(
                "(%s:%s OR (%s:%s)", "contentType",
                mediaTypes.get(0), "contentType", mediaTypes.get(1)
            )
        }
        val types = LinkedHashSet<Long>()
        val filters = ArrayList<Matcher>()
        // The content-type codes collected into types drive both the grouped source and
        // buildTypeMatcher.
        ClientSyncQueryBuilder.addContentTypeFilters(query, types)
        ClientSyncQueryBuilder.addDateRangeFilter(dto.selectedDateRange, filters)
        val repoNames = dto.repoNameList
        // With no repository names no repository filter is added, so every repository qualifies.
        if (!repoNames.isEmpty()) {
            val repositoryInfo = RepositoryInfo()
            repositoryInfo.itemNames = repoNames
            addRepoNameFilter(repositoryInfo, filters)
        }
        // Unless local media is requested, items whose repository is "local" are excluded.
        if (!dto.isLocalMediaIncluded) {
            filters.add(MediaMatcher(ClientSyncAttribute.REPOSITORY, "local", StringComparator.NOT_EQUALS))
        }
        val filter = MediaMatcher().intersect(filters)
        val sorts = LinkedHashSet<SortCriteria>()
        sorts.add(SortCriteria(ClientSyncAttribute.GROUP_SORT_FIELD, false, true))
        // The sort flag is passed as buildTypeMatcher's includeFavorite argument.
        val typeMatcher = buildTypeMatcher(types, sort)
        val filterList = ArrayList<Matcher>()
        filterList.add(filter)
        filterList.add(typeMatcher)
        // The final condition requires both the combined filters and the type matcher.
        val where = MediaMatcher().intersect(filterList)
        val source = clientSyncManager.groupedItemSource(types, attribute.name, sorts, where as MediaMatcher)
        // The source is submitted before return, so callers receive one that has already been
        // handed to taskScheduler.
        submitSource(source)
        return source
    }

    protected fun submitSource(source: ClientSyncGroupedFolderItemSource?) {
        // Each submission wraps the source in a new ClientSyncCallback with 0 as its second
        // argument and runs it through taskScheduler.runSynchronously.
        val runnable = ClientSyncCallback(source, 0)
        taskScheduler.runSynchronously(runnable)
    }

    /**
     * Adds to the base filters: field filters for five attributes, NULL/NOTNULL handling for the
     * SAID attribute, scan path and local-media filters for cloud-app queries, and repository
     * filters.
     */
    override fun buildFilters(
        repositoryInfo: RepositoryInfo?,
        q: FolderDetailQueryParameters,
        matcher: MediaMatcher,
        query: String
    ): ArrayList<Matcher> {
        val matchers: ArrayList<Matcher> = super.buildFilters(repositoryInfo, q, matcher, query)
        // The fourth argument is true only for the numeric field and the fifth only for the
        // boolean field.
        addFieldFilters(query, ClientSyncAttribute.SEARCH_FIELD, matchers, false, false)
        addFieldFilters(query, ClientSyncAttribute.BOOLEAN_SEARCH_FIELD, matchers, false, true)
        addFieldFilters(query, ClientSyncAttribute.SECONDARY_SEARCH_FIELD, matchers, false, false)
        addFieldFilters(query, ClientSyncAttribute.NUMERIC_SEARCH_FIELD, matchers, true, false)
        addFieldFilters(query, ClientSyncAttribute.PARENT_PATH, matchers, false, false)
        val NULL_ELEMENT = "NULL"
        val NOT_NULL_ELEMENT = "NOTNULL"
        val cloud: ClientSyncAttribute = ClientSyncAttribute.SAID
        val fieldName = cloud.name + ":"
        // Only the first occurrence of the field in the query is handled.
        val fieldIdx = query.indexOf(fieldName)
        if (-1 != fieldIdx) {
            // The value starts right after "<field>:"; it ends at the next quote, else at the next space
            val valueStart = fieldIdx + fieldName.length
            // The quote search starts one past the value start, so an opening quote at that
            // position is skipped. For x:"NULL" the value keeps both quotes and unquote strips
            // them later. A quote anywhere later in the query also ends the value.
            val quoteIdx = query.indexOf('\"', valueStart + 1)
            var `val`: String
            if (-1 != quoteIdx) {
                `val` = query.substring(valueStart, quoteIdx + 1)
            } else {
                // Without a quote, the value runs to the next space (kept, then trimmed) or to the
                // end of the query. "x:notnull more" yields "notnull ", which is trimmed to
                // "notnull".
                val endIdx = query.indexOf(' ', valueStart + 1)
                `val` = if (-1 != endIdx) query.substring(valueStart, endIdx + 1).replace("^2Q", "\"") else query.substring(valueStart)
            }
            if (!TextUtils.isEmpty(`val`)) {
                try {
                    // A malformed percent escape throws IllegalArgumentException; it is logged and
                    // rethrown, so the whole filter build fails.
                    `val` = URLDecoder.decode(`val`)
                } catch (e: IllegalArgumentException) {
                    logger.e("m", "processQueryEmptyElement(): IllegalArgumentException", e)
                    throw e
                }

                // Backslashes are removed and surrounding spaces and control characters trimmed
                // before the quotes are stripped, so escaped or padded values still compare equal
                // to NULL or NOTNULL.
                `val` = `val`.replace("\\", "").trim { it <= ' ' }
                `val` = ClientSyncQueryBuilder.unquote(`val`)
            }
            // NULL, in any letter case, adds a union: either the existence matcher for the
            // attribute or its empty-value matcher may hold.
            if (NULL_ELEMENT.equals(`val`, ignoreCase = true)) {
                val filterList: MutableList<Matcher> = java.util.ArrayList<Matcher>()
                filterList.add(MediaMatcher.ExistenceFactory.create(cloud))
                filterList.add(MediaMatcher(cloud, ""))
                matchers.add(MediaMatcher().union(filterList))
            }
            // NOTNULL uses the same two matchers, but intersected, and copies the result into a
            // fresh MediaMatcher before adding it.
            if (NOT_NULL_ELEMENT.equals(`val`, ignoreCase = true)) {
                val filterList: MutableList<Matcher> = java.util.ArrayList<Matcher>()
                filterList.add(MediaMatcher.ExistenceFactory.create(cloud))
                filterList.add(MediaMatcher(cloud, ""))
                val negated = MediaMatcher()
                (MediaMatcher().intersect(filterList) as MediaMatcher).copyTo(negated)
                matchers.add(negated)
            }
        }
        // These two filters apply only to cloud-app queries; other FolderDetailQueryParameters
        // skip them.
        if (q is CloudAppFolderDetailQueryParameters) {
            val queryParameters = q as CloudAppFolderDetailQueryParameters
            val scanPathSource: String? = queryParameters.getScanPathSource()
            if (null != scanPathSource) {
                matchers.add(MediaMatcher(ClientSyncAttribute.SOURCE_PATH, scanPathSource))
            }
            if (!queryParameters.isLocalMediaIncluded) {
                matchers.add(MediaMatcher(ClientSyncAttribute.REPOSITORY, "local", StringComparator.NOT_EQUALS))
            }
        }
        // A named repository adds an equality filter on REPOSITORY, alongside the name-list filter
        // added next.
        if (repositoryInfo != null && repositoryInfo.repositoryName != null) {
            matchers.add(MediaMatcher(ClientSyncAttribute.REPOSITORY, repositoryInfo.repositoryName))
        }
        addRepoNameFilter(repositoryInfo, matchers)
        return matchers
    }

    /**
     * One exact query string is mapped to a fixed matcher; any other string, even with different
     * case or spacing, goes to the base class.
     */
    override fun filterQuery(
        repositoryInfo: RepositoryInfo?, q: FolderDetailQueryParameters,
        matcher: MediaMatcher, query: String
    ): MediaMatcher {
        if ("contentType:image/* OR contentType:video/* AND said:notnull" == query) {
            val intersects = ArrayList<Matcher>(2)
            val unions = ArrayList<Matcher>(2)
            // Media type 64 is combined with the SAID matchers, and type 32 is then allowed on its
            // own through the union below.
            val videoImageMatcher = MediaMatcher.forMediaType(64L)
            intersects.add(videoImageMatcher)
            val filterList: MutableList<Matcher> = java.util.ArrayList<Matcher>()
            filterList.add(MediaMatcher.ExistenceFactory.create(ClientSyncAttribute.SAID))
            filterList.add(MediaMatcher(ClientSyncAttribute.SAID, ""))
            val negated = MediaMatcher()
            (MediaMatcher().intersect(filterList) as MediaMatcher).copyTo(negated)
            intersects.add(negated)
            // The intersection and union are built on the caller's matcher as receiver, not on a
            // fresh MediaMatcher.
            val intersected = matcher.intersect(intersects)
            unions.add(MediaMatcher.forMediaType(32L))
            unions.add(intersected)
            return matcher.union(unions)
        }
        return super.filterQuery(repositoryInfo, q, matcher, query)
    }

    /**
     * Looks up one node by collection, parent folder and name. An empty parent becomes "/" except
     * in the "local" collection, where it stays empty.
     */
    fun getFileNode(path: Path, collection: String): FileNode? {
        val fullPath = pathFormatter.toFullPath(path.path)
        var folderPath = Path.retrieveParentFromPath(fullPath)
        if (folderPath.isEmpty() && ("local" != collection)) {
            folderPath = "/"
        }
        return findFileNode(collection, folderPath, Path.retrieveFileNameFromPath(fullPath))
    }

    /**
     * Matches repository, parent path and name exactly and maps the first collected item, or
     * returns null when none match. The private and secure collections add their flag as a
     * post-filter.
     */
    protected fun findFileNode(collection: String, folderPath: String, folderName: String): FileNode? {
        val collectionMatcher = MediaMatcher(ClientSyncAttribute.REPOSITORY, collection)
        val folderPathMatcher = MediaMatcher(ClientSyncAttribute.PARENT_PATH, folderPath)
        val folderNameMatcher = MediaMatcher(ClientSyncAttribute.NAME, folderName)
        var privateOrSecureMatcher: Matcher? = null
        // Private and secure collections get an extra post-filter on their flag; every other
        // collection uses Matcher.DEFAULT.
        if (TextUtils.equals("PRIVATE_REPO", collection)) {
            privateOrSecureMatcher = MediaMatcher(ClientSyncAttribute.IS_PRIVATE_FOLDER, true.toString())
        } else if (TextUtils.equals("SECURE_REPO", collection)) {
            privateOrSecureMatcher = MediaMatcher(ClientSyncAttribute.IS_SECURE_FOLDER, true.toString())
        } else {
            privateOrSecureMatcher = Matcher.DEFAULT
        }
        val filterList = ArrayList<Matcher>(3)
                filterList.add(collectionMatcher)
                filterList.add(folderPathMatcher)
                filterList.add(folderNameMatcher)
        val filterMatcher = MediaMatcher().intersect(filterList)
        val searchSource = clientSyncManager.folderItemSource(
            emptySet<DeviatedType>(),
            emptySet(),
            filterMatcher,
            privateOrSecureMatcher,
            Limit.NONE
        )
        // If several items match, only the first one collected is used.
        val items = clientSyncHelper.collectClientSyncItems(searchSource)
        if (!items.isEmpty()) {
            return ClientSyncMapper.toFileNode(items.get(0) as ClientSyncFolderItem)
        }
        return null
    }

    /**
     * Returns null both when no node matches and when the node has no smart album id.
     */
    fun getSmartAlbumId(collection: String, folderPath: String, folderName: String): String? {
        val node = findFileNode(collection, folderPath, folderName)
        return if (null != node) node.getmSmartAlbumIdentifier() else null
    }

    fun getRepositories(includeCount: Boolean): Repositories {
        return clientSyncManager.repositories(includeCount)
    }

    /**
     * Each location is "repo:path", split at its first colon; a location without a colon throws at
     * substring. Each one becomes "repo|parent|name" and is matched against the concatenated
     * column expression below.
     */
    fun buildContentPermission(locations: List<String>): ContentPermission {
        val permissionBuilder = StringBuilder()
        val items: MutableList<String> = ArrayList<String>()
        for (location in locations) {
            val separatorIdx = location.indexOf(':')
            val repo = location.substring(0, separatorIdx)
            val fullpath = pathFormatter.toFullPath(location.substring(separatorIdx + 1))
            var folderPath = Path.retrieveParentFromPath(fullpath)
            if (folderPath.isEmpty()) {
                folderPath = "/"
            }
            val folderName = Path.retrieveFileNameFromPath(fullpath)
            if (permissionBuilder.length > 0) {
                permissionBuilder.append(",")
            }
            items.add("$repo|$folderPath|$folderName")
        }
        // forValues matches any of the built strings against the repository|parentPath|name
        // expression.
        val repositoryNames = MediaMatcher.forValues(
            ClientSyncAttribute(CONCAT_REPONAME_FOLDERPATH_FOLDERNAME), items
        )
        val source = clientSyncManager.vaultFolderItemSource(
            emptySet<String>(),
            emptySet(),
            repositoryNames
        )
        // Permission is taken from the source's folderPath and detail from its folderName, each
        // set with the logger.
        val permission = ContentPermission()
        permission.setPermission(source.folderPath, logger)
        permission.setDetail(source.folderName, logger)
        return permission
    }

    /**
     * Returns one page of file rows (FILE equal to "1"), sorted and limited as in q. The
     * post-filter flag is chosen by configuration, which throws if privateFolderInSecureRepo is
     * null.
     */
    fun queryFolderPage(q: FolderDetailQueryParameters): NodePage<FileNode> {
        val matcher = MediaMatcher(ClientSyncAttribute.FILE, "1")
        val matchers = ArrayList<Matcher>(2)
        matchers.add(matcher)
        val filter = matcher.intersect(matchers)
        val sort = ClientSyncMapper.toSortSet(q)
        val pageRequest = ClientSyncMapper.toPageRequest(q.page, q.count)
        val postFilterMatcher = if (configuration.privateFolderInSecureRepo!!) {
            MediaMatcher(ClientSyncAttribute.IS_SECURE_FOLDER_ITEM, true.toString())
        } else {
            MediaMatcher(ClientSyncAttribute.IS_PRIVATE_FOLDER, true.toString())
        }
        val searchSource = clientSyncManager.folderItemSource(
            emptySet<DeviatedType>(),
            sort,
            filter,
            postFilterMatcher,
            pageRequest
        )
        return clientSyncHelper.toPagedList(searchSource)
    }

    /**
     * The groups of the search's field (album, artist, genre ...) among the items of the query's
     * content types; the source fills on the taskScheduler, as buildGroupedSource's does.
     */
    fun queryItems(q: SearchQueryParameters): ClientSyncGroupedFolderItemSource {
        // A null query is treated as empty, and a non-null one is URL-decoded before parsing.
        val query = if (q.query == null) "" else URLDecoder.decode(q.query)
        val types = LinkedHashSet<Long>()
        ClientSyncQueryBuilder.addContentTypeFilters(query, types)
        val filters = ArrayList<Matcher>()
        // Only the boolean search field is turned into filters here; other fields in the query are
        // not applied.
        addFieldFilters(query, ClientSyncAttribute.BOOLEAN_SEARCH_FIELD, filters, false, true)
        filters.add(buildTypeMatcher(types, false))
        val where = MediaMatcher().intersect(filters)
        val sorts = LinkedHashSet<SortCriteria>()
        // Groups are sorted on the searched field itself.
        sorts.add(SortCriteria(ClientSyncAttribute(q.field), true, true))
        val source = clientSyncManager.groupedItemSource(types, q.field, sorts, where)
        submitSource(source)
        return source
    }

    /**
     * Reads one page of type 64 and type 32 items from the vault cache's "file" table with all
     * cache columns, passing the caller's matcher as extra.
     */
    fun queryFolderPageWithMatcher(q: FolderDetailQueryParameters, where: MediaMatcher): NodePage<FileNode> {
        val sort = ClientSyncMapper.toSortSet(q)
        val pageRequest: Limit = ClientSyncMapper.toPageRequest(q.page, q.count)
        val types = HashSet<Long>()
        types.add(64L)
        types.add(32L)
        val typeMatcher = MediaMatcher()
        val filter: Matcher = typeMatcher.forTypes(types)
        val filterList: MutableList<Matcher> = java.util.ArrayList<Matcher>()
        filterList.add(filter)
        val matcher = typeMatcher.intersect(filterList)
        val source = vaultCache.getFolderItemSource(FetchRequest(
            tableName = "file", projection = ClientSyncVaultCache.columns().toList(),
            matcher = matcher as MediaMatcher, sorters = sort, limit = pageRequest, extra = where
        ))
        return clientSyncHelper.toPagedList(source)
    }

    companion object {
        /**
         * Adds one union of REPOSITORY equality matchers, one per item name, so an item from any
         * listed repository passes. A null RepositoryInfo or an empty name list adds nothing.
         */
        private fun addRepoNameFilter(repositoryInfo: RepositoryInfo?, filters: ArrayList<Matcher>) {
            if (repositoryInfo != null) {
                val names: List<String> = repositoryInfo.itemNames
                val ors = ArrayList<Matcher>(names.size)
                for (name in names) {
                    ors.add(MediaMatcher(ClientSyncAttribute.REPOSITORY, name))
                }
                if (!ors.isEmpty()) {
                    filters.add(MediaMatcher().union(ors))
                }
            }
        }

        @JvmStatic
        fun buildTypeMatcher(types: HashSet<Long>, includeFavorite: Boolean): Matcher {
            // This applies only when the set holds type 64 alone. With includeFavorite the result
            // requires that no cloud-id matcher applies; otherwise it uses that matcher as
            // created. Any other set gives Matcher.DEFAULT.
            return if (1 == types.size && types.contains(64L)) {
                if (includeFavorite) {
                    val negated = MediaMatcher()
                    MediaMatcher.ExistenceFactory.create(ClientSyncAttribute.SAID).copyTo(negated)
                    negated
                } else MediaMatcher.ExistenceFactory.create(ClientSyncAttribute.SAID)
            } else {
                Matcher.DEFAULT
            }
        }

    /**
     * SQL expression joining repository, parentPath and name with '|', the same shape
     * buildContentPermission gives its values.
     */
    const val CONCAT_REPONAME_FOLDERPATH_FOLDERNAME: String =
        "(repository || '|' || parentPath || '|' || name)"
}
}
