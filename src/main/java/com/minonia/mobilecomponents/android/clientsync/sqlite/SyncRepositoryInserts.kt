/*
 * Compiles and caches the INSERT statements that write repository attributes, file rows and the
 * file side tables, with one cached SQLiteStatement per table. Each getter compiles its statement
 * against the database passed on its first call and returns that same object on later calls,
 * whatever database is given then. clearCachedStatements must therefore run when the database
 * changes. Callers bind the values and execute the statements; this class only prepares them.
 */
package com.minonia.mobilecomponents.android.clientsync.sqlite

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import com.minonia.android.util.Logger2

class SyncRepositoryInserts(
    private val log: Logger2,
) {

    /**
     * Each provider holds at most one compiled statement; null means the next getter call compiles
     * it again.
     */
    private val printFolderStatement: SQLiteStatementProvider = SQLiteStatementProvider()
    private val fileStatement: SQLiteStatementProvider = SQLiteStatementProvider()
    private val screenshotStatement: SQLiteStatementProvider = SQLiteStatementProvider()
    private val clientGeneratedStatement: SQLiteStatementProvider = SQLiteStatementProvider()
    private val scanPathAlbumStatement: SQLiteStatementProvider = SQLiteStatementProvider()
    private val repositoryClientAttributesStatement: SQLiteStatementProvider = SQLiteStatementProvider()

    /**
     * Unlike the other statements, this one has no OR REPLACE clause; existing attribute rows are
     * changed through the update statement in SyncRepositoryUpdates.
     */
    fun getRepositoryClientAttributesStatement(database: SQLiteDatabase): SQLiteStatement {
        if (repositoryClientAttributesStatement.sQLiteStatement == null) {
            repositoryClientAttributesStatement.sQLiteStatement =
                database.compileStatement("INSERT INTO repository_client_attributes(repositoryId,attributeName,content) VALUES (?, ?, ?);")
        }

        return repositoryClientAttributesStatement.sQLiteStatement!!
    }

    /**
     * The clientgenerated, scan_path_albums and screenshots statements bind no _id, so the table's
     * own constraints decide which row a REPLACE overwrites.
     */
    fun getClientGeneratedStatement(database: SQLiteDatabase): SQLiteStatement {
        if (clientGeneratedStatement.sQLiteStatement == null) {
            clientGeneratedStatement.sQLiteStatement =
                database.compileStatement("INSERT OR REPLACE INTO clientgenerated(file_Id,client_generated) VALUES (?,?)")
        }
        return clientGeneratedStatement.sQLiteStatement!!
    }

    /**
     * The _id value comes from a subquery keyed on repository, parentPath and name, whose three
     * placeholders are bound after the column values. When a row with that key exists, its _id is
     * reused, so the replace overwrites that row in place; otherwise the subquery yields NULL for
     * _id.
     */
    fun getFileStatement(database: SQLiteDatabase): SQLiteStatement {
        if (fileStatement.sQLiteStatement == null) {
            fileStatement.sQLiteStatement =
                database.compileStatement("INSERT OR REPLACE INTO file (parentPath,name,extension,file,contentToken,size,repository,mimeType,mediaType,timelineDate,width,height,artist,album,title,track,genre,duration,versionCreated,checksum,favorite,databaseVersion,latitude,longitude,imageInfo,reverseGeo,said,orientation,metaType,localFilePath,nodeId,_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,   (SELECT _id FROM file       WHERE repository = ? AND parentPath = ? AND name = ?   ));")
        }
        return fileStatement.sQLiteStatement!!
    }


    /**
     * The file id is bound twice, as file_id and again inside the subquery, so an existing
     * print_folder row for that file keeps its _id when replaced.
     */
    fun getPrintFolderStatement(database: SQLiteDatabase): SQLiteStatement {
        if (printFolderStatement.sQLiteStatement == null) {
            printFolderStatement.sQLiteStatement =
                database.compileStatement("INSERT OR REPLACE INTO print_folder(file_id,print_folder_date,_id) VALUES (?,?,   (SELECT _id FROM print_folder       WHERE file_id = ?   ))")
        }
        return printFolderStatement.sQLiteStatement!!
    }

    fun getScanPathAlbumStatement(database: SQLiteDatabase): SQLiteStatement {
        if (scanPathAlbumStatement.sQLiteStatement == null) {
            scanPathAlbumStatement.sQLiteStatement =
                database.compileStatement("INSERT OR REPLACE INTO scan_path_albums(file_Id,source_path) VALUES (?,?)")
        }
        return scanPathAlbumStatement.sQLiteStatement!!
    }

    fun getScreenshotStatement(database: SQLiteDatabase): SQLiteStatement {
        if (screenshotStatement.sQLiteStatement == null) {
            screenshotStatement.sQLiteStatement =
                database.compileStatement("INSERT OR REPLACE INTO screenshots(file_Id,state) VALUES (?,?)")
        }
        return screenshotStatement.sQLiteStatement!!
    }

    /**
     * Closes the statements and drops the references. Call when the database changes so
     * fresh statements are compiled.
     */
    fun clearCachedStatements() {
        // Each statement is closed before its reference is cleared, so the next getter call
        // recompiles it; statements that were never compiled are skipped by the safe call.
        log.info(TAG, "removeCachedSQLStatements")
        printFolderStatement.sQLiteStatement?.close()
        printFolderStatement.sQLiteStatement = null
        fileStatement.sQLiteStatement?.close()
        fileStatement.sQLiteStatement = null
        screenshotStatement.sQLiteStatement?.close()
        screenshotStatement.sQLiteStatement = null
        clientGeneratedStatement.sQLiteStatement?.close()
        clientGeneratedStatement.sQLiteStatement = null
        scanPathAlbumStatement.sQLiteStatement?.close()
        scanPathAlbumStatement.sQLiteStatement = null
        repositoryClientAttributesStatement.sQLiteStatement?.close()
        repositoryClientAttributesStatement.sQLiteStatement = null
    }

    companion object {
        private val TAG = SyncRepositoryInserts::class.java.simpleName
    }
}
