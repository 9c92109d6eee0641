package com.minonia.android.tagging.retrofit.cache

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import com.minonia.android.util.Logger

class TagsByFileDao(private val log: Logger) {

    companion object {
        private const val TAG = "TagsByFileDao"
        private const val TABLE_TAGS_BY_FILE = "tags_by_file"
        const val FILE_CHECKSUM_COLUMN = "file_checksum"
        const val JSON_COLUMN = "json"
    }

    // compiled once on the first insert, then reused for every insert after that
    private var insertStatement: SQLiteStatement? = null

    /**
     * Loads the record from the data base by file checksum.
     * @param db - instance of the writeable database to use for reading the value
     * @param fileChecksum - the file checksum of the file that has the tags
     * @return json - a json string representation of the list of tags for the specified file
     */
    fun getJson(db: SQLiteDatabase, fileChecksum: String): String? {
        log.d(TAG, "get record for $fileChecksum")
        var json : String? = null
        val columnsToReturn = arrayOf(JSON_COLUMN)
        val whereClause = "".plus(FILE_CHECKSUM_COLUMN).plus(" = ?")
        val whereArgs = arrayOf(fileChecksum)
        try {
            db.query(TABLE_TAGS_BY_FILE, columnsToReturn, whereClause, whereArgs, null,
                        null, null).use { cursor ->
                // move the cursor's pointer to the position, so we can read the values
                if (cursor.moveToFirst()) {
                    // Column 0 is JSON_COLUMN because it is the only column requested.
                    json = cursor.getString(0)  // get the string and assign it to the variable json
                }
            }
        }catch (exception: Exception){
            log.d(TAG, "error getting the JSON from the DB for $fileChecksum", exception.message, exception)
        }
        log.d(TAG, "for fileChecksum $fileChecksum the json is $json")
        return json // return the json (but could still be null)
    }

    /**
     * Inserts the record into the DB
     * @param db - an instance of SQLiteDatabase
     * @param fileChecksum - the file checksum of this file
     * @param json - json string representation of the list of tags
     */
    fun insertTags(db: SQLiteDatabase, fileChecksum: String, json: String) {
        log.d(TAG, "insert record for $fileChecksum")
        // This check-then-set has no lock, so callers on different threads could each compile a
        // statement.
        if (insertStatement == null) {  // check to see if there is already a statement
            insertStatement = db.compileStatement("INSERT INTO ".plus(TABLE_TAGS_BY_FILE)
                    .plus(" (").plus(FILE_CHECKSUM_COLUMN).plus(", ")
                    .plus(JSON_COLUMN).plus(") VALUES (?,?)"))
        }
        val statement = insertStatement
        if (statement == null) {
            return
        }
        try {
            // Clearing old bindings stops values from an earlier insert carrying over if a bind is
            // skipped.
            statement.clearBindings()   // reset the statement before inserting a new one
            statement.bindString(1, fileChecksum) // value of 1 is the file checksum - gets set in the column
            statement.bindString(2, json) // value of 2 is the json of the tags - gets set in the column json
            // executeInsert returns the new row id, or -1 on failure, not a count. An existing
            // checksum hits the unique index, throws, and is logged, so the stored JSON is not
            // replaced.
            val recsInserted = statement.executeInsert() // do the insert
            log.d(TAG, "$recsInserted record(s) inserted for $fileChecksum")
        } catch (exception: Exception) {
            log.e(TAG, "Error inserting rec for $fileChecksum ${exception.message}", exception)
        }
    }
}
