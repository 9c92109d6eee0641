/*
 * Keeps cached profiles in one SQLite table whose primary key is the user lcid. toValues maps a
 * ProfileData to columns on the way in, and readProfile maps a cursor row back to a
 * CachedUserProfile on the way out. The inserts replace any row with the same lcid.
 */
package com.minonia.android.userprofilesdk.model.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.minonia.android.userprofilesdk.model.data.CachedUserProfile
import com.minonia.android.userprofilesdk.model.data.ProfileData

/**
 * SQLite store of the cached user profiles, one row per user lcid.
 */
class UserProfileDatabaseHandler(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * SQLiteOpenHelper calls this when the database file is first created.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_PROFILES ($COLUMN_LCID TEXT PRIMARY KEY, $COLUMN_FIRST_NAME TEXT, " +
                "$COLUMN_LAST_NAME TEXT, $COLUMN_HASH_CODE TEXT, $COLUMN_LAST_MODIFIED TEXT, $COLUMN_HAS_AVATAR INTEGER)"
        )
    }

    /**
     * Any version change drops the table, and with it every cached profile.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_PROFILES")
        onCreate(db)
    }

    /**
     * Removes all rows but keeps the table.
     */
    fun clearCache() {
        writableDatabase.delete(TABLE_PROFILES, null, null)
    }

    /**
     * The lcid is bound as an argument. Because it is the primary key, at most one row matches,
     * and use closes the cursor.
     */
    fun getProfile(lcid: String): CachedUserProfile? =
        readableDatabase.query(TABLE_PROFILES, null, "$COLUMN_LCID = ?", arrayOf(lcid), null, null, null).use {
            if (it.moveToFirst()) readProfile(it) else null
        }

    /**
     * The cursor starts before the first row, so the first moveToNext lands on row 0. An empty
     * table gives an empty list.
     */
    fun getAllProfiles(): List<ProfileData> =
        readableDatabase.query(TABLE_PROFILES, null, null, null, null, null, null).use {
            val profiles = ArrayList<ProfileData>(it.count)
            while (it.moveToNext()) {
                profiles.add(readProfile(it))
            }
            profiles
        }

    /**
     * Changes only the names and keeps the hash, modified-time and avatar columns. When no row has
     * this lcid, nothing is written.
     */
    fun updateProfileByUserId(userLcid: String, firstName: String, lastName: String) {
        val values = ContentValues().apply {
            put(COLUMN_FIRST_NAME, firstName)
            put(COLUMN_LAST_NAME, lastName)
        }
        writableDatabase.update(TABLE_PROFILES, values, "$COLUMN_LCID = ?", arrayOf(userLcid))
    }

    /** A null profile stores nothing. */
    fun insertUserProfile(profile: ProfileData?) {
        profile ?: return
        // With REPLACE, an existing row with the same lcid is deleted and the new values become
        // the whole row.
        writableDatabase.insertWithOnConflict(TABLE_PROFILES, null, toValues(profile), SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun deleteProfile(userLcid: String) {
        writableDatabase.delete(TABLE_PROFILES, "$COLUMN_LCID = ?", arrayOf(userLcid))
    }

    /**
     * Because REPLACE rewrites the whole row, an existing profile's hash, modified time and avatar
     * become NULL here.
     */
    fun insertUserProfileByName(userLcid: String, firstName: String, lastName: String) {
        val values = ContentValues().apply {
            put(COLUMN_LCID, userLcid)
            put(COLUMN_FIRST_NAME, firstName)
            put(COLUMN_LAST_NAME, lastName)
        }
        writableDatabase.insertWithOnConflict(TABLE_PROFILES, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Drops every stored profile and stores the given ones, in one transaction. */
    fun replaceProfiles(profiles: List<ProfileData>?) {
        val db = writableDatabase
        // If an insert throws, endTransaction runs without setTransactionSuccessful, so the delete
        // is rolled back and the old rows stay. A null list leaves the table empty. For duplicate
        // lcids, the last one wins.
        db.beginTransaction()
        try {
            db.delete(TABLE_PROFILES, null, null)
            profiles?.forEach {
                db.insertWithOnConflict(TABLE_PROFILES, null, toValues(it), SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun toValues(profile: ProfileData) = ContentValues().apply {
        put(COLUMN_LCID, profile.geUserLcid())
        put(COLUMN_FIRST_NAME, profile.getProfileFirstName())
        put(COLUMN_LAST_NAME, profile.getProfileLastName())
        put(COLUMN_HASH_CODE, profile.getProfileHashCode())
        put(COLUMN_LAST_MODIFIED, profile.getProfileLastModifiedTime())
        // A null avatar flag writes no value, so the column is NULL and reads back as null.
        // Otherwise true is stored as 1 and false as 0.
        profile.hasAvatarImage()?.let { put(COLUMN_HAS_AVATAR, if (it) 1 else 0) }
    }

    private fun readProfile(cursor: Cursor): CachedUserProfile {
        // isNull is checked first because getInt on NULL gives 0, which would read back as false
        // instead of unknown.
        val avatarIndex = cursor.getColumnIndexOrThrow(COLUMN_HAS_AVATAR)
        return CachedUserProfile(
            userLcid = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LCID)),
            firstName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_FIRST_NAME)) ?: "",
            lastName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LAST_NAME)) ?: "",
            hashCodeValue = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HASH_CODE)),
            lastModifiedTime = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LAST_MODIFIED)),
            avatarImage = if (cursor.isNull(avatarIndex)) null else cursor.getInt(avatarIndex) != 0,
        )
    }

    companion object {
        private const val DATABASE_NAME = "user_profiles.db"
        /**
         * Raising this value runs onUpgrade, which drops the table.
         */
        private const val DATABASE_VERSION = 1
        private const val TABLE_PROFILES = "user_profiles"
        private const val COLUMN_LCID = "user_lcid"
        private const val COLUMN_FIRST_NAME = "first_name"
        private const val COLUMN_LAST_NAME = "last_name"
        private const val COLUMN_HASH_CODE = "hash_code"
        private const val COLUMN_LAST_MODIFIED = "last_modified"
        private const val COLUMN_HAS_AVATAR = "has_avatar"
    }
}
