/*
 * Reads repository, file and client-attribute rows from the SQLite database passed to each call;
 * the class keeps no database or state of its own. Repository queries use one fixed set of six
 * columns, and the injected mapper turns each cursor row into a LocalRepository, so the mapper
 * must read those columns. File lookups split a StoreAttribute path into parentPath and name, and
 * attribute lookups fill a LocalRepositoryAttributes that keeps its defaults when no row matches.
 * Each cursor is closed through use, and a null cursor yields an empty list, null, -1 or the
 * default object.
 */
package com.minonia.mobilecomponents.android.clientsync.sqlite

import android.database.sqlite.SQLiteDatabase
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.mapper.CursorMapper
import com.minonia.mobilecomponents.android.clientsync.models.LocalRepository
import com.minonia.mobilecomponents.android.clientsync.models.LocalRepositoryAttributes
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreAttribute

class SyncRepositoriesReader constructor(
    private val log: Logger2,
    private val localRepositoryCacheMapper: CursorMapper,
) {

    /**
     * Returns every repository row, in whatever order the query yields since no ordering is given;
     * an empty table gives an empty list.
     */
    fun getAllRepositories(database: SQLiteDatabase): ArrayList<LocalRepository> {
        val localRepositories = ArrayList<LocalRepository>()
        val columns = arrayOf(
            "_id",
            "name",
            "version",
            "usage",
            "syncVersion",
            "firstPageETag",
        )
        database.query(
            "repository",
            columns,
            null,
            null,
            null,
            null,
            null,
        )?.apply {
            // use closes the cursor even when the mapper throws partway through the rows.
            use {
                while (moveToNext()) {
                    localRepositories.add(localRepositoryCacheMapper.toRepository(this))
                }
            }
        }
        return localRepositories
    }

    /**
     * Only the first matching row is mapped; further rows with the same name are ignored, and no
     * match gives null.
     */
    fun getRepositoryByName(database: SQLiteDatabase, repositoryName: String): LocalRepository? {
        val columns = arrayOf(
            "_id",
            "name",
            "version",
            "usage",
            "syncVersion",
            "firstPageETag",
        )
        val selection = "name=?"

        return database.query(
            "repository",
            columns,
            selection,
            arrayOf(repositoryName),
            null,
            null,
            null,
        )?.use {
            if (it.moveToFirst()) {
                localRepositoryCacheMapper.toRepository(it)
            } else null
        }
    }

    /**
     * Matches rows whose isProtected column equals the bound string true; the result has the same
     * shape as getAllRepositories.
     */
    fun getProtectedRepositories(database: SQLiteDatabase): ArrayList<LocalRepository> {
        val localRepositories = ArrayList<LocalRepository>()
        val selectionArgs = arrayOf("true")
        val columns = arrayOf(
            "_id",
            "name",
            "version",
            "usage",
            "syncVersion",
            "firstPageETag",
        )
        database.query(
            "repository",
            columns,
            "isProtected=?",
            selectionArgs,
            null,
            null,
            null,
        )?.apply {
            use {
                while (moveToNext()) {
                    localRepositories.add(localRepositoryCacheMapper.toRepository(this))
                }
            }
        }
        return localRepositories
    }

    /**
     * Returns the _id of the file row for the command's path in the named repository, or -1 when
     * nothing matches. Example: path photos/a.jpg gives parentPath photos and name a.jpg; path
     * /a.jpg gives an empty parentPath, which is then replaced by / before the query.
     */
    fun getFileId(command: StoreAttribute, repositoryName: String, database: SQLiteDatabase): Long {
        var parentPath: String = getParentPath(command)
        val name: String = getName(command)
        val selection = "repository = ? AND parentPath = ? AND name = ?"
        parentPath = if (parentPath.isEmpty()) "/" else parentPath
        val selectionArgs = arrayOf(
            repositoryName,
            parentPath,
            name,
        )

        var id: Long = -1
        database.query(
            "file",
            arrayOf("_id"),
            selection,
            selectionArgs,
            null,
            null,
            null,
        )?.apply {
            use {
                // With several matching rows, only the first row's id is taken.
                if (count > 0) {
                    val columnIndex = 0
                    moveToFirst()
                    id = getLong(columnIndex)
                }
            }
        }
        log.debug(TAG, "fileId for rec is %d", id)
        return id
    }

    /**
     * Cuts at the first slash, not the last: a/b/c gives a. A path with no slash makes indexOf
     * return -1, so substring throws, and a null path throws at the !! check.
     */
    private fun getParentPath(command: StoreAttribute): String {
        val path: String = command.path!!
        val parentPath = path.substring(0, path.indexOf('/'))
        return parentPath
    }

    /**
     * Takes everything after the first slash: a/b/c gives b/c. With no slash, -1 plus one is 0, so
     * the whole path is returned.
     */
    private fun getName(command: StoreAttribute): String {
        val path: String = command.path!!
        val name = path.substring(path.indexOf('/') + 1, path.length)
        return name
    }

    /**
     * Always returns an object carrying repositoryId and the attribute name, with a null name
     * stored as empty text. id and value are filled only when a row matches; otherwise they keep
     * the defaults of LocalRepositoryAttributes.
     */
    fun getClientAttributes(
        database: SQLiteDatabase,
        attributeName: String?,
        repositoryId: Long,
    ): LocalRepositoryAttributes {

        val columns = arrayOf(
            "_id",
            "content",
        )

        val selectionArgs = arrayOf(
            repositoryId.toString(),
            attributeName,
        )

        log.debug(TAG, "retrieveClientAttributes repositoryId %d", repositoryId)

        val attributes = LocalRepositoryAttributes(
            repoId = repositoryId,
            attributeName = attributeName.orEmpty(),
        )
        database.query(
            "repository_client_attributes",
            columns,
            FETCH_ATTRIBUTES_QUERY,
            selectionArgs,
            null,
            null,
            null,
        )?.apply {
            use {
                if (count > 0) {
                    val columnIndex = 0
                    moveToFirst()
                    // Column 0 is _id and column 1 is content, in the order of the columns array
                    // above.
                    attributes.id = getLong(columnIndex)
                    attributes.value = getString(1)
                }
            }
        }

        log.debug(
            TAG,
            "retrieved clientAttribute record id is %d for repositoryId %d",
            attributes.id,
            repositoryId,
        )

        return attributes
    }

    /**
     * The node id a paged sync of the repository resumes at: the node id of the file row written
     * last; null when the repository has none.
     */
    fun getResumeNodeId(database: SQLiteDatabase, repositoryName: String): String? {
        // Sorting by _id descending with a limit of 1 picks the highest _id among rows that have a
        // nodeId. Rows without one are filtered out, so a newer row lacking a nodeId does not hide
        // an older row that has one.
        return database.query(
            "file",
            arrayOf("nodeId"),
            "repository = ? AND nodeId IS NOT NULL",
            arrayOf(repositoryName),
            null,
            null,
            "_id DESC",
            "1",
        )?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }

    companion object {
        private val TAG = SyncRepositoriesReader::class.java.simpleName

        /**
         * Bound in this order: repositoryId as text, then attributeName.
         */
        private const val FETCH_ATTRIBUTES_QUERY = "repositoryId = ? AND attributeName = ?"
    }
}
