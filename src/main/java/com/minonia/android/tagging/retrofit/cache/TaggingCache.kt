/*
 * Caches tag lists per file checksum as raw JSON strings in a local SQLite table, then turns them
 * back into TagsByFile objects with Gson. saveTags writes through the DAO's insert. loadTags
 * fetches the stored string and hands it to parseJson. reset clears the table on a background
 * dispatcher without waiting for it to finish.
 */
package com.minonia.android.tagging.retrofit.cache

import com.google.gson.Gson
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.tagging.api.model.TagsByFile
import com.minonia.android.util.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TaggingCache(val log: Logger, val taggingDatabase: TaggingDatabase, private val tagsByFileDao: TagsByFileDao,
                   private val gson: Gson, private val contextPool: DispatcherProvider) {

    /**
     * Returns null instead of throwing when the string cannot be parsed, so callers treat bad JSON
     * like a cache miss.
     */
    fun parseJson(fileChecksum: String, json: String?): TagsByFile? {
        log.d(TaggingCache.TAG, "convert the json string for $fileChecksum which is: $json")
        var tagsByFile: TagsByFile? = null

        try {
            tagsByFile = gson.fromJson(json, TagsByFile::class.java)
        } catch (exception: Exception) {
            log.e(TaggingCache.TAG, "error parsing JSON for $fileChecksum msg: ${exception.message}", exception)
        }

        return tagsByFile
    }

    /**
     * The JSON is stored unparsed and is only checked when it is loaded again.
     */
    fun saveTags(fileChecksum: String, json: String) {
        log.d(TaggingCache.TAG, "now save the list of tags into the DB. $fileChecksum")
        val database = taggingDatabase.writableDatabase
        tagsByFileDao.insertTags(database, fileChecksum, json)
    }

    /**
     * clears the data in the tagging DB
     */
    fun reset() {
        log.d(TaggingCache.TAG, "in reset")
        // The clear runs asynchronously, so reset returns at once and a loadTags called right
        // after may still find old rows.
        GlobalScope.launch(contextPool.defaultDispatcher) {
            taggingDatabase.clearData()
            log.d(TaggingCache.TAG, "done with the clear data")
        }
        log.d(TaggingCache.TAG, "launched the clear data")
    }

    /**
     * Gives null for a missing row, a database error or unparseable JSON, so callers cannot tell
     * these cases apart.
     */
    fun loadTags(fileChecksum: String): TagsByFile? {
        log.d(TaggingCache.TAG, "check db/table for fileChecksum $fileChecksum")
        try {
            val database = taggingDatabase.writableDatabase
            val json = tagsByFileDao.getJson(database, fileChecksum)
            if (json != null) {
                return parseJson(fileChecksum, json)
            }
        } catch (exception: Exception) {
            log.e(TaggingCache.TAG, "Error with the DB: " + exception.message, exception)
        }

        return null
    }

    companion object {
        private const val TAG = "TaggingCache"
    }
}
