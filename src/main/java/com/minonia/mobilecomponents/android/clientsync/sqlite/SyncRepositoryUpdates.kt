/*
 * Runs UPDATE operations on the repository and repository_client_attributes tables of the database
 * passed to each call. The client-attribute update is a compiled statement, cached the same way as
 * in SyncRepositoryInserts. The caller binds it in this order: repositoryId, attributeName,
 * content, then the row _id. The version and first-page ETag updates go straight through
 * SQLiteDatabase.update and return the number of rows changed.
 */
package com.minonia.mobilecomponents.android.clientsync.sqlite

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import androidx.compose.runtime.RepositoryValues
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.provider.SyncVersion

class SyncRepositoryUpdates(
    private val log: Logger2,
) {

    private val repositoryStatement: SQLiteStatementProvider = SQLiteStatementProvider()
    private val fileStatement: SQLiteStatementProvider = SQLiteStatementProvider()
    private val screenshotStatement: SQLiteStatementProvider = SQLiteStatementProvider()
    private val clientGeneratedStatement: SQLiteStatementProvider = SQLiteStatementProvider()
    private val updateClientAttributesStatement: SQLiteStatementProvider =
        SQLiteStatementProvider()

    /**
     * Compiled once against the first database given; later calls get the same statement, even for
     * another database, until clearCachedStatements runs.
     */
    fun getUpdateClientAttributesStatement(database: SQLiteDatabase): SQLiteStatement {
        if (updateClientAttributesStatement.sQLiteStatement == null) {
            updateClientAttributesStatement.sQLiteStatement =
                database.compileStatement("UPDATE repository_client_attributes set repositoryId= ? ,attributeName= ? ,content= ? WHERE _id = ?")
        }
        return updateClientAttributesStatement.sQLiteStatement!!
    }


    /**
     * Update the version of a repository
     *
     * @param repoRid        the ID of the repository
     * @param repositoryEtag repository version string
     * @param repoRev        sync version, stored only when [repoRevAvailable] is set and it is not -1
     * @return count of rows updated
     */
    fun updateRepositoryVersion(
        database: SQLiteDatabase,
        repoRid: Long?,
        nodeIdMigrationPerformed: Boolean,
        repoRevAvailable: Boolean,
        repositoryEtag: String,
        repoRev: Long,
    ): Int {
        // Values are collected in a RepositoryValues and converted to ContentValues; only the
        // values put here are sent to update.
        val cv = RepositoryValues(3, false)
        cv.putText("version", repositoryEtag)
        // Example: with repoRevAvailable true and repoRev 42, 42 is stored. With repoRev -1 or
        // repoRevAvailable false, no sync version is put, so the stored one is left as it is.
        if (repoRevAvailable && -1L != repoRev) {
            cv.putSyncVersion(repoRev)
        }
        // The migration marker is written only when the flag is set; a false flag never clears a
        // marker written earlier.
        if (nodeIdMigrationPerformed) {
            cv.putSyncVersionMarker(SyncVersion.NodeIdMigrationPerformed.value)
        }
        val values = cv.toContentValues()
        log.info(TAG, "Update version repository with repositoryId $repoRid")

        // The id is joined into the where clause, so a null repoRid produces _id=null, which
        // SQLite never treats as true; no row matches and 0 is returned.
        return database.update(
            "repository",
            values,
            "_id=" + repoRid,
            null,
        )
    }

    /**
     * Only the client-attribute statement is closed here; the other four references are simply
     * cleared.
     */
    fun clearCachedStatements() {
        log.info(TAG, "removeCachedSQLStatements")
        repositoryStatement.sQLiteStatement = null
        fileStatement.sQLiteStatement = null
        screenshotStatement.sQLiteStatement = null
        clientGeneratedStatement.sQLiteStatement = null
        // The statement is closed and dropped; the next call recompiles against the given database.
        updateClientAttributesStatement.sQLiteStatement?.close()
        updateClientAttributesStatement.sQLiteStatement = null
    }

    /**
     * Writes only firstPageETag for the row whose _id is repoId and returns the number of rows
     * changed, which is 0 when no row has that id.
     */
    fun updateFirstPageETag(database: SQLiteDatabase, firstPageETag: String?, repoId: Long): Int {
        val cv = RepositoryValues(3, false)
        cv.putText("firstPageETag", firstPageETag)
        val values = cv.toContentValues()
        this.log.info(TAG, "Update saveFirstPageETagForRepository in repository with repositoryId $repoId")
        return database.update(
            "repository",
            values,
            "_id=" + repoId,
            null,
        )
    }

    companion object {
        private val TAG = SyncRepositoryUpdates::class.java.simpleName
    }

}
