package com.minonia.android.tagging.retrofit.cache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.minonia.android.util.Logger

/**
 * Holds one table, tags_by_file, with a unique index on the checksum column so each file has at
 * most one row.
 */
class TaggingDatabase(context: Context, private val log: Logger) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * deletes all records in the table
     */
    fun clearData() {
        try {
            log.d(TAG, "clear db started")
            // Getting the writable database can throw, for example on open or create; the outer
            // catch logs that case.
            val db: SQLiteDatabase? = writableDatabase
            try { // do this in a transaction with a try block
                // Delete runs inside a transaction, so if it throws, endTransaction rolls back
                // instead of committing.
                db?.beginTransaction()
                db?.delete(TABLE_TAGS_BY_FILE, null, null)
                db?.setTransactionSuccessful() // mark the transaction as successful so it is committed when it ends
                log.d(TAG, "clear db succeed")
            } catch (innerExc: Exception) {
                log.e(TAG, "clearData, 2, " + innerExc.message + " ", innerExc)
            } finally { // end the transaction in the finally block
                // endTransaction must run even on failure, or the database stays locked in an open
                // transaction.
                db?.endTransaction()
            }
        } catch (exc: Exception) {
            log.e(TAG, "clearData, 1, exc: ${exc.message}", exc)
        }
    }

    /**
     * This will create the tables in the DB, but only run when first created.
     * @param db - an instance of the database to use for creating the tables
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE ".plus(TABLE_TAGS_BY_FILE)
                .plus(" (_id INTEGER PRIMARY KEY, ").plus(TagsByFileDao.FILE_CHECKSUM_COLUMN).plus(" TEXT, ")
                .plus(TagsByFileDao.JSON_COLUMN).plus(" TEXT)"))
        // The unique index makes a second insert with the same checksum fail with a constraint
        // error instead of adding a duplicate row.
        db?.execSQL("CREATE UNIQUE INDEX ".plus(FILE_CHECKSUM_INDEX).plus(" ON ")
                .plus(TABLE_TAGS_BY_FILE).plus(" (")
                .plus(TagsByFileDao.FILE_CHECKSUM_COLUMN).plus(") "))
    }

    /**
     * Only called when the DB needs to be upgraded.  Not implemented.
     * @param db - current database to be upgraded
     * @param oldVersion - the old database version number
     * @param newVersion - the new database version number
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    companion object {
        private const val DATABASE_VERSION = 1
        private const val TAG = "TaggingDatabase"
        private const val DATABASE_NAME = "tagging_db"
        private const val TABLE_TAGS_BY_FILE = "tags_by_file"
        private const val FILE_CHECKSUM_INDEX = "file_checksum"
    }
}
