/*
 * Reads vault file records through a content resolver and raw SQLite queries, and turns each
 * cursor row into folder items, repositories, or item sources grouped by month or by field value.
 * Each file row goes through the same steps: the converter builds a ClientSyncFolderItem,
 * withFolderAggregates fills in size and permission names, and then the print-folder, family-share
 * or scan-path extras are added. The join in use is picked from the fetch request's table name or
 * join flag, and it decides both the URI and whether the column names get table prefixes. Rows are
 * read on the calling thread, except in the callback form of getFolderItemSource, which reads in
 * the IO context. Most read loops stop early when the thread is interrupted.
 */
package com.minonia.mobilecomponents.android.clientsync

import android.content.ContentResolver
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.util.Logger2
import com.minonia.android.util.PathConverter
import com.minonia.mobilecomponents.android.clientsync.common.GroupedFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.converters.ClientSyncFolderItemConverter
import com.minonia.mobilecomponents.android.clientsync.datalayer.dto.ContentPermission
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.familyshare.FamilyShareDataMapper
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.printfolder.PrintFolderDateMapper
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase
import com.minonia.mobilecomponents.android.clientsync.matcher.Comparator
import com.minonia.mobilecomponents.android.clientsync.matcher.DateMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.clientsync.matcher.MatcherRegistry
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncGroupedFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.provider.VaultContract
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper2
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ClientGeneratedContract
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.FileUris
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.PrintFolderContract
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.RepositoryClientAttributesUris
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScanPathAlbumsContract
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScreenshotsContract
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncField
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.FetchRequest
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortType
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repositories
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute
import java.util.Calendar
import java.util.Date
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang.StringUtils

/**
 * Holds no mutable state of its own. Each public method opens its own cursors and closes them
 * before it returns, so calls do not depend on each other's order.
 */
class ClientSyncVaultCache(
    private val log: Logger2,
    private val contentResolver: ContentResolver,
    private val file: FileUris,
    private val calendarProvider: Provider<Calendar>,
    private val converter: PathConverter,
    private val clientSyncConfigurable: ClientSyncConfigurable,
    private val unknownTimeline: String,
    private val localAssetsDate: String,
    private val printFolderJoin: PrintFolderContract,
    private val screenShotFolderJoin: ScreenshotsContract,
    private val scanPathAlbumsFolderJoin: ScanPathAlbumsContract,
    private val familyShareJoin: ClientGeneratedContract,
    private val clientSyncFolderItemConverter: ClientSyncFolderItemConverter,
    private val vaultDatabaseHelper: VaultDatabaseHelper2,
    private val repository: RepositoryClientAttributesUris,
    private val privateVaultDatabase: PrivateVaultDatabase,
    private val secureVaultDataBase: SecureVaultDatabase,
    private val vaultDatabase: VaultDatabaseHelper,
    private val contextPool: CoroutineContextPool
) : CoroutineScope {

    companion object {
        private const val TAG = "ClientSyncVaultCache"
        /**
         * There are 31 names, matching the file-table columns. getDistinctFolderItemSources
         * prefixes them with a table alias for join queries. columns() returns this same array
         * instance, so a caller that writes into it changes it for every later caller.
         */
        private val columnNames = arrayOf(
            "_id", "file", "parentPath", "name", "extension",
            "repository", "contentToken", "checksum", "mimeType", "versionCreated",
            "timelineDate", "favorite", "width", "height", "album", "artist",
            "title", "track", "genre", "duration", "size",
            "contentPermissions", "contentPermissionsDetail", "said", "orientation", "latitude",
            "longitude", "reverseGeo", "imageInfo", "localFilePath", "nodeId"
        )

        /** The file table's columns, in the order the vault cache reads them. */
        fun columns(): Array<String> = columnNames
    }

    /**
     * Coroutines started from this scope by launch, as in the callback form of
     * getFolderItemSource, inherit this context unless the call passes its own.
     */
    override val coroutineContext: CoroutineContext = contextPool.mainContext() + contextPool.ioContext()

    /**
     * Reads the optional source_path column. It is present only when the projection asked for it,
     * as prefixColumns does for scan-path-album queries.
     */
    private fun addScanPathSource(cursor: Cursor, clientSyncItem: ClientSyncFolderItem): ClientSyncFolderItem {
        val extras: MutableMap<String, String> = LinkedHashMap()
        val sourcePathIndex = cursor.getColumnIndex("source_path")
        // When the column is absent, extras stays empty, and the item's systemAttributes are still
        // replaced with that empty map.
        if (sourcePathIndex != -1) {
            val sourcePath: String = cursor.getString(sourcePathIndex)
            extras["Scan-Path-Source"] = sourcePath
            log.debug(TAG, "Scan path source :%s", sourcePath)
        }
        // The item is changed in place and also returned, so callers may ignore the result, as
        // fillFolderItemSource does.
        clientSyncItem.systemAttributes = extras
        return clientSyncItem
    }

    /**
     * The source is filled by appending to its current folderItems, never clearing them.
     * folderItemCount is not set here, so callers must reset the source themselves if they reuse
     * it.
     */
    fun getFolderItemSource(fetchRequest: FetchRequest, clientSyncFolderItemSource: ClientSyncFolderItemSource, completion: (Boolean) -> Unit) {
        // The query runs in the IO context and completion is called on the main context.
        // completion always receives true, even if nothing was read or the thread was interrupted.
        launch(contextPool.ioContext()) {
            fillFolderItemSource(fetchRequest, clientSyncFolderItemSource)
            withContext(contextPool.mainContext()) {
                completion(true)
            }
        }
    }

    /**
     * Picks a URI from the request's join flag, queries it, and appends one converted item per row
     * to the given source. Unlike the synchronous getFolderItemSource, it does not run a COUNT
     * query.
     */
    private fun fillFolderItemSource(fetchRequest: FetchRequest, clientSyncFolderItemSource: ClientSyncFolderItemSource): FolderItemList {
        val t = System.currentTimeMillis()
        val selection = fetchRequest.selection()
        // The URI comes from the join flag, not the table name. Any flag not listed, including
        // none, reads the plain file URI.
        val uri: Uri = when (fetchRequest.joins) {
            Matcher.Joins.IS_SECURE_FOLDER -> file.secureFileUri
            Matcher.Joins.IS_PRIVATE_FOLDER -> file.privateFileUri
            Matcher.Joins.IS_FAMILY_SHARE -> familyShareJoin.contentUri
            Matcher.Joins.IS_PRINT_FOLDER -> printFolderJoin.contentUri
            Matcher.Joins.IS_SCAN_PATH_ALBUM -> scanPathAlbumsFolderJoin.contentUri
            Matcher.Joins.IS_SCREENSHOT -> screenShotFolderJoin.contentUri
            else -> file.fileUri
        }
        // If the thread was interrupted before the query, nothing is read and the source is
        // returned unchanged.
        if (!Thread.currentThread().isInterrupted) {
            var cursor: Cursor? = null
            try {
                // A family-share query uses the mapper's own projection, so that
                // FamilyShareDataMapper.map finds its columns. Every other join uses the request's
                // columns.
                val columns = if (fetchRequest.joins == Matcher.Joins.IS_FAMILY_SHARE) {
                    FamilyShareDataMapper().projection
                } else {
                    fetchRequest.columns()
                }
                cursor = queryContent(uri, columns, selection, null, fetchRequest.sortOrder())
                log.debug(TAG, "search, after query 1, took: %dms", (System.currentTimeMillis() - t))
                if (cursor != null) {
                    // The interrupt check comes after moveToNext, so a row already moved to is
                    // skipped, not half-processed. Items added before the interrupt stay in the
                    // source.
                    while (cursor.moveToNext() && !Thread.currentThread().isInterrupted) {
                        val folderItems = clientSyncFolderItemSource.folderItems
                        val joins = fetchRequest.joins
                        // The steps go in a fixed order. Conversion comes first, then the folder
                        // size and permission names, which need the converted item, then any
                        // join-specific mapping on that result.
                        var clientSyncFolderItem = withFolderAggregates(cursor, clientSyncFolderItemConverter.convert(cursor))
                        if (joins == Matcher.Joins.IS_PRINT_FOLDER) {
                            clientSyncFolderItem = PrintFolderDateMapper.applyPrintFolderDate(cursor, clientSyncFolderItem)
                        } else if (joins == Matcher.Joins.IS_FAMILY_SHARE) {
                            clientSyncFolderItem = FamilyShareDataMapper().map(cursor, clientSyncFolderItem)
                        }
                        addScanPathSource(cursor, clientSyncFolderItem)
                        // Builds a new list each row from the snapshot taken at the start of the
                        // iteration. With n rows this copies the growing list n times.
                        clientSyncFolderItemSource.folderItems = folderItems + clientSyncFolderItem
                    }
                }
            } finally {
                closeCursor(cursor)
            }
        }
        return clientSyncFolderItemSource
    }

    /**
     * Joins each criterion's SQL fragment with commas, in the Set's iteration order, which decides
     * sort precedence. An empty set gives an empty string.
     */
    fun buildSortOrder(sorters: Set<SortCriteria>): String {
        return StringUtils.join(sorters.map(SortCriteria::toSql).toList(), ",")
    }

    /**
     * Returns a new list made of the repository's current attributes plus one with this name and
     * content. The repository itself is not changed, because listRepositories assigns the result.
     */
    fun addAttribute(attributeName: String?, attributeValue: String?, clientSyncItem: Repository): MutableList<Attribute>? {
        var attributes: MutableList<Attribute>? = null
        log.debug(TAG, "attributeName : %s and attributeValue : %s", attributeName, attributeValue)
        // Returns null, leaving any existing list out, when the name or value is null.
        // listRepositories then keeps the existing attributes.
        if (null != attributeName && null != attributeValue) {
            // Copies the attributes so that the append below never changes the list the repository
            // already holds.
            attributes = clientSyncItem.attributes.toMutableList()
            if (null == attributes) {
                attributes = java.util.ArrayList<Attribute>()
            }
            val clientAttribute = Attribute()
            clientAttribute.name = attributeName
            clientAttribute.content = attributeValue
            attributes.add(clientAttribute)
        }
        return attributes
    }

    /**
     * Runs the request's full SQL statement as a raw query against one of three databases and
     * returns the integer in the first column of the first row. The statement must yield at least
     * one row, as a COUNT statement does.
     */
    fun countRows(fetchRequest: FetchRequest): Int {
        var count = 0
        var readableDatabase: SQLiteDatabase? = null
        // The database is chosen by a substring test. If the selection text contains the secure
        // repository's name, the secure database is used. If not, the private repository's name
        // selects the private database, and otherwise the main vault database is used. The secure
        // check is made first, so it wins when both names appear.
        val secureRepository = secureVaultDataBase.queryRepository()
        // check if querying for secure folder
        if (null != secureRepository && null != secureRepository.name && fetchRequest.selection().contains(secureRepository.name)) {
            readableDatabase = secureVaultDataBase.readableDatabase
        } else {
            // not secure, check private folder
            val privateRepository = privateVaultDatabase.queryRepository()
            // if the private repo is turned on, then query against it
            if (null != privateRepository && null != privateRepository.name && fetchRequest.selection().contains(privateRepository.name)) {
                readableDatabase = privateVaultDatabase.readableDatabase
            } else {
                readableDatabase = vaultDatabase.readableDatabase
            }
        }
        log.debug(TAG, "getCount fetchRequest.statement() : %s", fetchRequest.statement())
        // cursor.use closes the cursor even if getInt throws.
        val cursor = readableDatabase!!.rawQuery(fetchRequest.statement(), null)
        cursor?.use {
            it.moveToFirst()
            count = it.getInt(0)
        }
        return count
    }

    /**
     * Builds one selection from up to four matchers and queries the plain file URI with the given
     * projection. addGroupedItem uses it to count the files that fall in one group.
     */
    private fun queryFilesByMatchers(nameField: ClientSyncField, columnName: String?, startDate: Date?, endDate: Date?, groupMatcher: Matcher?, finalMatcher: Matcher?, projection: Array<String>): Cursor? {
        val matchers = ArrayList<Matcher?>(4)
        matchers.add(groupMatcher)
        matchers.add(finalMatcher)
        // For the timeline or local-assets date, the group is a time range. For any other field,
        // it is a matcher built from the field and the group's value.
        if (isDateField(nameField)) {
            // A null start counts as 0, so a missing, zero or negative start selects only the rows
            // whose date is below 0. This group is shown as unknown by addGroupedItem. An exact
            // start of 0 takes this branch too.
            if (0L >= (startDate?.time ?: 0)) {
                matchers.add(DateMatcher(nameField, 0L, Comparator.LESS_THAN))
            } else {
                // Otherwise the range is half-open, start <= date < end. A null end becomes 0 and,
                // with a positive start, matches nothing.
                val startDateMatcher = DateMatcher(nameField, startDate?.time ?: 0, Comparator.GREATER_THAN_OR_EQUAL)
                val endDateMatcher = DateMatcher(nameField, endDate?.time ?: 0, Comparator.LESS_THAN)
                matchers.add(startDateMatcher)
                matchers.add(endDateMatcher)
            }
        } else {
            val groupingMatcher = MatcherRegistry(nameField, columnName)
            matchers.add(groupingMatcher)
        }
        // The group and final matchers may be null, and they are passed to combineWith as they
        // are.
        val matcher = MatcherRegistry().combineWith(matchers)
        val uri = file.fileUri
        val cursor = queryContent(uri, projection, matcher.getSelectionText(), null, null)
        return cursor
    }

    /**
     * Only these two fields are stored as millisecond timestamps, which is why they are grouped by
     * month rather than by value.
     */
    private fun isDateField(nameField: ClientSyncField) = nameField == ClientSyncField.TIMELINE_DATE || nameField == ClientSyncField.LOCAL_ASSETS_DATE

    private fun closeCursor(cursor: Cursor?) {
        cursor?.close()
    }

    /**
     * Passes the type value straight to the helper; the meaning of the default is defined there.
     */
    fun deleteByType(delete: Int = 3) {
        vaultDatabaseHelper.clearDatabasesByType(delete)
    }

    /**
     * Synchronous form: picks the join from the table name, reads all matching rows into a new
     * source, then sets folderItemCount from a separate COUNT(*) query with the same selection.
     */
    fun getFolderItemSource(fetchRequest: FetchRequest): ClientSyncFolderItemSource {
        val t = System.currentTimeMillis()
        var uri: Uri?
        val clientSyncFolderItemSource = ClientSyncFolderItemSource()
        val clientSyncItems = ArrayList<FolderItem>()
        val selection: String = fetchRequest.selection() // Get the selection from fetchRequest
        // A matched join provides the URI. With no join, processUri picks it from the table name.
        val join = resolveJoin(fetchRequest.table())
        uri = join?.contentUri
        uri = processUri(fetchRequest, uri)
        var count = 0
        if (!Thread.currentThread().isInterrupted) {
            // Join queries get table-qualified column names. Family-share requests start from the
            // mapper's projection, the rest from the request's columns.
            val columns = prefixColumns(join, getDefaultColumns(fetchRequest), fetchRequest)
            val cursor = queryContent(uri, columns, selection, null, fetchRequest.sortOrder())
            log.debug(TAG, "search, after query 1, took: %dms", (System.currentTimeMillis() - t))
            cursor?.use {
                // An interrupt stops reading. The items read so far are kept, and because the
                // count query below is then skipped, folderItemCount stays 0.
                while (it.moveToNext()) {
                    if (Thread.currentThread().isInterrupted) {
                        break
                    }
                    clientSyncItems.add(toFolderItem(it, fetchRequest.table()))
                }
            }
            if (!Thread.currentThread().isInterrupted) {
                var countCursor: Cursor? = null
                try {
                    // The count uses the same URI and selection but no sort order, so it is the
                    // total number of matching rows and does not depend on how many rows were read
                    // above.
                    countCursor = queryContent(uri, arrayOf("COUNT(*)"), selection, null, null)
                    if (null != countCursor && countCursor.moveToFirst()) {
                        val index = countCursor.getColumnIndex("COUNT(*)")
                        count = countCursor.getInt(index)
                    }
                } finally {
                    closeCursor(countCursor)
                }
            }
        }

        clientSyncFolderItemSource.folderItems = clientSyncItems
        clientSyncFolderItemSource.folderItemCount = count
        return clientSyncFolderItemSource
    }

    // Helper method to retrieve join
    private fun resolveJoin(tableName: String): VaultContract? {
        // The tests are substring checks in a fixed order, so a table name that contains several
        // field values gets the first match, print folder being checked first.
        return when {
            tableName.contains(ClientSyncField.PRINT_FOLDER.value()) -> printFolderJoin
            tableName.contains(ClientSyncField.SCREENSHOT.value()) -> screenShotFolderJoin
            tableName.contains(ClientSyncField.FAMILY_SHARE.value()) -> familyShareJoin
            tableName.contains(ClientSyncField.SCAN_PATH_ALBUM.value()) -> scanPathAlbumsFolderJoin
            else -> null
        }
    }

    // Helper method to process URI
    private fun processUri(fetchRequest: FetchRequest, currentUri: Uri?): Uri {
        // The table name is only looked at when resolveJoin gave no URI. Secure is checked before
        // private, and anything unmatched falls back to the plain file URI.
        return when {
            currentUri != null -> currentUri // No change
            fetchRequest.table().contains(ClientSyncField.SECURE_FOLDER.value()) -> file.secureFileUri
            fetchRequest.table().contains(ClientSyncField.PRIVATE_FOLDER.value()) -> file.privateFileUri
            fetchRequest.table().contains(ClientSyncField.FAMILY_SHARE.value()) -> familyShareJoin.contentUri
            fetchRequest.table().contains(ClientSyncField.PRINT_FOLDER.value()) -> file.printFolderUri
            else -> file.fileUri // Default fallback
        }
    }

    /**
     * Columns stay unchanged unless there is a join with a non-null type and at least one column.
     * For example, with type a and authority b, a scan-path request for _id and name becomes
     * a._id, a.name and b.source_path.
     */
    private fun prefixColumns(join: VaultContract?, columns: Array<String>, fetchRequest: FetchRequest): Array<String> {
        if (join != null && columns.isNotEmpty() && join.type != null) {
            return when {
                fetchRequest.table().contains(ClientSyncField.SCAN_PATH_ALBUM.value()) -> {
                    // Join queries need table-qualified columns to avoid ambiguity, plus the
                    // join's extra column read by addScanPathSource or PrintFolderDateMapper.
                    val prefixed = columns.map { "${join.type}.$it" } + "${join.authority}.source_path"
                    prefixed.toTypedArray()
                }
                fetchRequest.table().contains(ClientSyncField.PRINT_FOLDER.value()) -> {
                    val prefixed = columns.map { "${join.type}.$it" } + "${join.authority}.print_folder_date"
                    prefixed.toTypedArray()
                }
                else -> {
                    val tableAlias = fetchRequest.tableAlias()
                    // In the general case, a column listed in the request's table alias gets the
                    // join-type prefix, and every other column gets the authority prefix.
                    val prefixed = columns.map { if (tableAlias.contains(it)) "${join.type}.$it" else "${join.authority}.$it" }
                    prefixed.toTypedArray()
                }
            }
        }
        return columns
    }

    /**
     * The row steps in order: convert, then folder aggregates, then the print-folder or
     * family-share mapping chosen by the table name, then the scan-path source. The later steps
     * read what the earlier ones set, so the order must stay.
     */
    fun toFolderItem(cursor: Cursor, tableName: String): FolderItem {
        var clientSyncFolderItem = clientSyncFolderItemConverter.convert(cursor)
        clientSyncFolderItem = withFolderAggregates(cursor, clientSyncFolderItem)
        clientSyncFolderItem = mapSpecificData(tableName, cursor, clientSyncFolderItem)
        clientSyncFolderItem = addScanPathSource(cursor, clientSyncFolderItem)
        return clientSyncFolderItem
    }

    // Helper method to map specific data
    private fun mapSpecificData(tableName: String, cursor: Cursor, clientSyncFolderItem: ClientSyncFolderItem): ClientSyncFolderItem {
        return when {
            tableName.contains(ClientSyncField.PRINT_FOLDER.value()) ->
                PrintFolderDateMapper.applyPrintFolderDate(cursor, clientSyncFolderItem)
            tableName.contains(ClientSyncField.FAMILY_SHARE.value()) ->
                FamilyShareDataMapper().map(cursor, clientSyncFolderItem)
            else -> clientSyncFolderItem
        }
    }

    // Helper method to get default columns
    private fun getDefaultColumns(fetchRequest: FetchRequest): Array<String> {
        return if (fetchRequest.table().contains(ClientSyncField.FAMILY_SHARE.value())) {
            FamilyShareDataMapper().projection
        } else {
            fetchRequest.columns()
        }
    }


    /**
     * Every content-provider read in this class goes through here. The ContentResolver may return
     * null, and each caller checks for that.
     */
    fun queryContent(uri: Uri, projection: Array<String>, selection: String?, selectionArgs: Array<String?>?, sortOrder: String?): Cursor? = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)

    /** The items of [fetchRequest] from [offset] on, at most [count] of them: one page of a paged list. */
    fun getFolderItems(fetchRequest: FetchRequest, offset: Int, count: Int): ArrayList<FolderItem> {
        // The page is cut in memory: every matching row is loaded and converted first. For
        // example, with 10 items, offset 8 and count 5, items 8 and 9 are returned.
        val items = getFileItems(fetchRequest)
        // A negative offset becomes 0. An offset past the end becomes the size, so an empty page
        // is returned and no exception is thrown.
        val from = offset.coerceIn(0, items.size)
        return ArrayList(items.subList(from, (from + count).coerceAtMost(items.size)))
    }

    /**
     * Always reads the plain file URI with the request's columns. No join-specific mapping or
     * scan-path source is applied, only conversion and folder aggregates.
     */
    fun getFileItems(fetchRequest: FetchRequest): List<FolderItem> {
        val items: MutableList<FolderItem> = java.util.ArrayList()
        val uri = file.fileUri
        val cursor = queryContent(uri, fetchRequest.columns(), fetchRequest.selection(), null, fetchRequest.sortOrder())
        cursor?.use {
            while (it.moveToNext()) {
                var clientSyncItem = clientSyncFolderItemConverter.convert(it)
                clientSyncItem = withFolderAggregates(it, clientSyncItem)
                items.add(clientSyncItem)
            }
        }
        return items
    }

    /**
     * For a file, converts the stored permission ordinals into enum names. For a container, it
     * runs one aggregate query over everything beneath the folder. Either way it returns a copy
     * with size and permission names set.
     */
    private fun withFolderAggregates(cursor: Cursor, folderItem: ClientSyncFolderItem) : ClientSyncFolderItem {
        var folderItem = folderItem
        var size: Long;
        var permissions: String
        var details: String
        if (!folderItem.isContainer) {
            size = folderItem.size
            // The stored value is read as an index into the enum, so it must be a valid ordinal.
            // After the copy below, the field holds the constant's name and not the number. A null
            // value becomes an empty string.
            permissions = if (folderItem.contentPermissions == null) "" else ContentPermission.Permission.values()[folderItem.contentPermissions!!.toInt()].name
            details = if (folderItem.contentPermissionsDetail == null) "" else ContentPermission.Detail.values()[folderItem.contentPermissionsDetail!!.toInt()].name
        } else {
            // Rebuilds the folder's own full path. For example, parentPath /photos and name trip
            // give /photos/trip. A parentPath that already ends with a slash does not get a second
            // one.
            var parentPath = folderItem.parentPath
            if (!parentPath.endsWith("/")) {
                parentPath += "/"
            }
            parentPath += folderItem.name
            size = 0L
            permissions = ""
            details = ""
            var folderCursor: Cursor? = null
            try {
                folderCursor = queryContent(
                    file.fileUri, arrayOf("SUM(size)", "MAX(contentPermissions)", "MAX(contentPermissionsDetail)"),
                    "(parentPath = ? OR parentPath GLOB ?) AND repository=?", arrayOf(parentPath, parentPath + "/*", folderItem.repository), null
                )
                if (folderCursor != null) {
                    if (folderCursor.moveToFirst()) {
                        val sizeColumn = folderCursor.getColumnIndex("SUM(size)")
                        val permissionsColumn = folderCursor.getColumnIndex("MAX(contentPermissions)")
                        val detailsColumn = folderCursor.getColumnIndex("MAX(contentPermissionsDetail)")
                        // Add metadata content size to folder size as an estimate.
                        size = folderCursor.getLong(sizeColumn)+1024
                        log.debug(TAG, "Folder size = %d", size);
                        // An aggregate query without GROUP BY always returns one row. When nothing
                        // matches, the MAX columns are null, and the names stay empty.
                        permissions = if (!folderCursor.isNull(permissionsColumn)) ContentPermission.Permission.values()[folderCursor.getInt(permissionsColumn)].name else ""
                        details = if (!folderCursor.isNull(detailsColumn)) ContentPermission.Detail.values()[folderCursor.getInt(detailsColumn)].name else ""
                        log.debug(TAG, "Folder permissions: %s, %s", permissions, details)
                    }
                }
            } finally {
                closeCursor(folderCursor)
            }
        }

        // Returns a copy, so the item passed in keeps its original size and permission values.
        folderItem = folderItem.copy(size = size, contentPermissions = permissions, contentPermissionsDetail = details)
        return folderItem
    }

    /**
     * get distinct list of source items, loop through each of
     * the source items and take the first matching item
     * to create the folder item source.
     */
    fun getDistinctFolderItemSources(
        finalGroupMatcher: Matcher,
        sorters: Set<SortCriteria>,
        finalMatcher: Matcher,
        sortOrder: SortType
    ): FolderItemList {
        // Works only when the final matcher's selection text contains the scan-path-album field.
        // Any other selection returns an empty source with count 0.
        val folderItems: MutableList<FolderItem> = java.util.ArrayList()
        val clientSyncFolderItemSource = ClientSyncFolderItemSource()
        val tableName = finalMatcher.getSelectionText()
        if (tableName.contains(ClientSyncField.SCAN_PATH_ALBUM.value())) {
            // Fetch distinct source paths
            val sourcePathsList = getDistinctSourceItemList(tableName)
            // Iterate through the distinct source paths
            for (sourcePath in sourcePathsList) {
                // Each distinct source path gets its own query. That query narrows the group
                // matcher to rows with this source path, so the result has at most one item per
                // source path.
                val groupMatcher = MatcherRegistry(ClientSyncField.SOURCE_PATH, sourcePath)
                val combinedMatcher = finalGroupMatcher.combineWith(listOf(finalGroupMatcher, groupMatcher))
                val t = System.currentTimeMillis()
                val finalMatcherNew = finalMatcher.getSelectionText()
                val join = resolveJoin(finalMatcherNew)

                // The columns are prefixed the same way as in prefixColumns, but they start from
                // the full column list, not from a request's columns.
                val columnList = columnNames?.toMutableList()!!
                val prefixedColumns = when {
                    join == null || join.type == null -> columnList
                    finalMatcherNew.contains(ClientSyncField.SCAN_PATH_ALBUM.value()) -> {
                        columnList.map { column -> "${join.type}.$column" } + "${join.authority}.source_path"
                    }
                    finalMatcherNew.contains(ClientSyncField.PRINT_FOLDER.value()) -> {
                        columnList.map { column -> "${join.type}.$column" } + "${join.authority}.print_folder_date"
                    }
                    else -> {
                        columnList.map { column -> "${join.type}.$column" } // Default case 31 cols
                    }
                }.toTypedArray()

                // This is a raw query on the main vault database, so the secure and private
                // databases are not searched here.
                val vaultRSDB = vaultDatabase.readableDatabase
                val table = when {
                    // The table strings hard-code aliases a and b, which must match what
                    // join.type and join.authority return for the prefixed columns.
                    finalMatcherNew.contains(ClientSyncField.SCAN_PATH_ALBUM.value()) -> "file a INNER JOIN scan_path_albums b ON a._id = b.file_Id"
                    finalMatcherNew.contains(ClientSyncField.PRINT_FOLDER.value()) -> "file a INNER JOIN print_folder b ON a._id = b.file_id"
                    else -> "file"
                }

                // Uses the table string and the prefixed columns with the combined matcher and the
                // sorters. The sorters decide which row comes first.
                val fetchRequest =
                    FetchRequest(table, false, prefixedColumns.asList(), combinedMatcher, sorters)
                log.debug(TAG,"getDistinctFolderItemSource fetchRequest.statement() : %s",fetchRequest.statement())
                val cursorNew = vaultRSDB.rawQuery(fetchRequest.statement(), null)
                log.debug(TAG,"getDistinctFolderItemSource : search, after query 1, took: %d ms",(System.currentTimeMillis() - t))
                log.debug(TAG,"getDistinctFolderItemSource fetchRequest.statement():%d ",cursorNew?.count)
                // Only the first row is converted. A source path with no matching rows adds
                // nothing, and folderItemCount below counts only the paths that had a row.
                val clientSyncFolderItem: FolderItem? = cursorNew?.use { cursor ->  // `use` ensures closure
                    if (!cursor.moveToFirst()) return@use null  // Early exit if empty

                    toFolderItem(cursor, finalMatcherNew)
                }
                if (clientSyncFolderItem != null) { // Ensure `use` returns a valid object
                    folderItems.add(clientSyncFolderItem)
                }
            }
        } else {
            log.debug(TAG, " Selection parameter not match scan path albums")
        }
        clientSyncFolderItemSource.folderItems = folderItems
        clientSyncFolderItemSource.folderItemCount = folderItems.size
        return clientSyncFolderItemSource
    }

    /**
     * Reads every source_path value from the chosen table in cursor order. When called from
     * getDistinctFolderItemSources, the selection always contains the scan-path-album field, so
     * the table is scan_path_albums.
     */
    private fun getDistinctSourceItemList(selectionStatement: String): List<String> {
        val startTime = System.currentTimeMillis()
        var sourcePathList = mutableListOf<String>()
        var cursor: Cursor? = null
        val vaultRSDB = vaultDatabase.readableDatabase
        // This local name shadows the file field only inside this method.
        val file = when {
            selectionStatement.contains(ClientSyncField.SCAN_PATH_ALBUM.value()) ->  "scan_path_albums"
            else -> "file"
        }
        // Executes a query against the database and returns a cursor.
        val fetchRequest = FetchRequest(file, true, listOf<String>("source_path"))
        log.debug(TAG,"getDistinctSourceItemList fetchRequest.statement() : %s",fetchRequest.statement())
        cursor = vaultRSDB.rawQuery(fetchRequest.statement(),null)
        log.debug(TAG, "getDistinctSourceItemList : search, after query 1, took: %d ms", (System.currentTimeMillis() - startTime))
        log.debug(TAG, "getDistinctSourceItemList fetchRequest.statement():%d ", cursor?.count)
        cursor?.use { cursor ->
            val sourcePath = cursor.getColumnIndex("source_path")
            while (cursor.moveToNext()) {
                val path: String = cursor.getString(sourcePath)
                sourcePathList.add(path)
            }
        }
        log.debug(TAG, "source list :: %d ", sourcePathList.size)
        log.debug(TAG, " Size of source list :: %d ", sourcePathList.size)
        return sourcePathList
    }

    /**
     * Groups rows of name, attribute name and content into one Repository per name. For example,
     * rows (A,x,1), (A,y,2) and (B,null,null) give A with two added attributes and B with none
     * added.
     */
    fun listRepositories(onlyVaulted: Boolean): Repositories {
        log.debug(TAG, "listRepositories")
        val repositories = Repositories()
        var repositoryList: MutableList<Repository> = ArrayList()
        // When onlyVaulted is true, only rows whose isProtected is null are kept. When it is
        // false, every row is read.
        val where = if (onlyVaulted) "isProtected IS NULL" else null
        val uri = repository.repositoryClientAttributesUri
        val cursor = queryContent(uri,arrayOf<String>("name", "attributeName", "content"), where, null, null)
        cursor?.use {
            while (it.moveToNext()) {
                val repoName: String = it.getString(0)
                // Finds an existing repository by a linear search of the list, so n distinct names
                // cost about n² comparisons.
                var clientSyncItem = repositoryList.firstOrNull { repo -> repoName == repo.name }
                if (null == clientSyncItem) {
                    clientSyncItem = Repository()
                }
                clientSyncItem.name = repoName
                // A row whose attribute name or content is null adds no attribute, and the
                // repository keeps the attributes it had.
                clientSyncItem.attributes =
                    addAttribute(it.getString(1), it.getString(2),
                        clientSyncItem
                    ) ?: clientSyncItem.attributes
                // A repository that was found in the list is not added again, so each name appears
                // once, in the order it first appeared.
                if (!repositoryList.contains(clientSyncItem)) {
                    repositoryList.add(clientSyncItem)
                }
            }
            // This is assigned only when the query returned a cursor. Otherwise the Repositories
            // object keeps its default list.
            repositories.repositoryList = repositoryList
        }
        return repositories
    }

    fun getPrivateRepository(): Repository? = privateVaultDatabase.queryRepository()

    /**
     * Finds each distinct group value of the field within the final matcher and makes one item
     * source per value that has at least one file. The sources and their titles are appended in
     * the sort order. The given source must be a ClientSyncGroupedFolderItemSource, or the casts
     * below throw.
     */
    fun populateGroupedFolderItemSource(field: ClientSyncField, dataClassTypes: Set<Long>, finalMatcher: Matcher, sorters: Set<SortCriteria>, clientSyncGroupedFolderItemSource: GroupedFolderItemSource) {
        val filterDataClassesMatcher = MatcherRegistry().withDataClassTypes(dataClassTypes)
        val folderItemSourceList = mutableListOf<ClientSyncFolderItemSource>();
        var cursor: Cursor? = null;
        try {
            // Date fields are stored in milliseconds, so they are divided by 1000 for SQLite's
            // unixepoch and shown as year-month in local time. Several timestamps in the same
            // month give one group row.
            val projection = if(isDateField(field)) {
                arrayOf("DISTINCT strftime('%Y-%m', ${field.value()}/1000, 'unixepoch', 'localtime') as name")
            } else {
                arrayOf("DISTINCT ${field.value()} as name")
            }
            val uri = file.fileUri
            // addGroupedItem runs a further query for each group row while this cursor is still
            // open.
            cursor = queryContent(uri, projection, finalMatcher.getSelectionText(), null, buildSortOrder(sorters))
                cursor?.use {
                    while (it.moveToNext()) {
                        addGroupedItem(field, it.getString(0), filterDataClassesMatcher, finalMatcher, folderItemSourceList);
                    }
                }
        } catch (error: RuntimeException) {
            // A runtime failure while reading ends the loop. The groups collected so far are still
            // added to the grouped source below.
            log.error(TAG, "RuntimeException getGroupedFolderItemSource", error);
        } finally {
            cursor?.let { closeCursor(it) }
        }

        // The sources are appended and their titles are added next, in the same order, so group
        // names and sources stay index-aligned.
        for (ff in folderItemSourceList) {
            (clientSyncGroupedFolderItemSource as ClientSyncGroupedFolderItemSource).getFolderItemSources().add(ff)
        }

        (clientSyncGroupedFolderItemSource as ClientSyncGroupedFolderItemSource).getGroupNames().addAll(
            folderItemSourceList.toTypedArray().map { it.title }
        )
    }

    /**
     * Turns one group value into a labelled item source with its row count and one row's content
     * token. A null value, or a count of 0, adds nothing to the list.
     */
    fun addGroupedItem(field: ClientSyncField, columName: String?, filterDataClassesMatcher: Matcher?, extraMatcher: Matcher, folderItemSourceList: MutableList<ClientSyncFolderItemSource>) {
        log.debug(TAG, "Column Name: %s", columName);
        columName?.let { column ->
            var month: String;
            var date: Date? = null;
            var monthStart: Date? = null;

            // For a date field, the value is the year-month text from the grouping query. It is
            // parsed into the start of that month, and the end bound is one calendar month later.
            if (isDateField(field)) {
                date = converter.parseDate(column)
                log.debug(TAG, "populateFolderItemSource(): %s, %s", column, date);
                val calendar = calendarProvider.get()
                calendar.setTime(date)
                // Calendar.add moves to the next month, and year rollover is handled. The result
                // is passed to queryFilesByMatchers as the exclusive end date.
                calendar.add(Calendar.MONTH, 1)
                monthStart = calendar.getTime()

                log.debug(TAG,"getMonthYearString(%s), date.getTime(): %d, getTimelineDateUnknown: %d",
                    date,date.time, clientSyncConfigurable.timelineDateUnknown)
                // The label is the unknown-timeline text for a timeline date equal to the
                // configured unknown value, or for any negative date in either field. It is the
                // local-assets text for a local-assets date at or past the threshold. Otherwise it
                // is the formatted month and year.
                month = when {
                    (field == ClientSyncField.TIMELINE_DATE && date.time == clientSyncConfigurable.timelineDateUnknown) || 0 > date.time -> {
                        unknownTimeline
                    }

                    field == ClientSyncField.LOCAL_ASSETS_DATE && date.time >= 4980000000000L -> {
                        localAssetsDate
                    }

                    else -> {
                        converter.getDateFormatMMMYYYY(date)
                    }
                }
            } else {
                month = column
            }

            log.debug(TAG, "Month year : %s", month);

            // COUNT(*) makes this a single-row aggregate, so contentToken comes from one of the
            // matched rows, or is null when none match.
            val projection = arrayOf("COUNT(*)", "contentToken")
            var count = 0
            var cToken = ""
            var c: Cursor? = null
                try {
                    // The parsed date and the following month become the range [date, monthStart).
                    // A non-date field matches on the raw value.
                    c = queryFilesByMatchers(field, column, date, monthStart, filterDataClassesMatcher, extraMatcher, projection)
                    if (null != c && c.moveToFirst()) {
                        count = c.getInt(c.getColumnIndex("COUNT(*)"))
                        val cT = c.getString(c.getColumnIndex("contentToken"))
                        if (null != cT) {
                            cToken = cT
                        }
                    }
                } finally {
                    closeCursor(c)
                }

            // The month label becomes the source's title, which populateGroupedFolderItemSource
            // collects as the group name.
            val folderItemSource = ClientSyncFolderItemSource(month, cToken, count)
            if (folderItemSource.getCount() > 0) {
                folderItemSourceList.add(folderItemSource)
            }
        }
    }

}
