/*
 * Keeps app settings in an in-memory map backed by a Room table, so reads return at once without
 * touching the database. Construction opens the database and launches a coroutine that lays stored
 * rows over the built-in defaults, then sets initialized; reads made before that finishes see
 * defaults. A write whose value differs from the cached one changes the map first, then launches
 * an insert for rows without an id or an update otherwise, and notifies the weakly held listeners.
 * Callers read the map while the load, insert and update coroutines write it from the default
 * dispatcher.
 */
package com.minonia.android.settings.provider.settings

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.settings.room.dao.SettingsDao
import com.minonia.android.settings.room.database.SettingsDatabase
import com.minonia.android.settings.room.entity.SettingsEntity
import com.minonia.android.util.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsDatabaseWrapper constructor(context: Context,
                                          coroutineContextProvider: DispatcherProvider,
                                          private val log: Logger) {

    private val coroutineScope = CoroutineScope(coroutineContextProvider.defaultDispatcher)
    private var settingsDao: SettingsDao
    /**
     * Weak references let a registered listener be collected without being removed first. A
     * cleared entry is skipped when listeners are notified. Every access to this list holds its
     * own lock.
     */
    private val listeners = ArrayList<WeakReference<Any>>()
    /**
     * Set to true only after the initial load has finished. It is read only to log a warning.
     */
    var initialized = AtomicBoolean(false)
        private set
    private val uriFormat = "%s/settings"

    /* Settings Setup */

    val dbHashmap: ConcurrentHashMap<String, SettingsData> by lazy {
        // These are the defaults used before the database is read or when no row exists; each
        // starts with dirty 0 and id 0, which marks it for insert on its first write. The map is
        // concurrent, as the load, insert and update coroutines write it while callers read it.
        ConcurrentHashMap(hashMapOf("app.version" to SettingsData("",0, 0),
            "api.level" to SettingsData("4",0, 0),
            "api.min.level" to SettingsData("2",0, 0),
            "app.state" to SettingsData("0",0, 0),
            "contacts.sync" to SettingsData("0", 0, 0),
            "videos.sync" to SettingsData("0", 0, 0),
            "photos.sync" to SettingsData("0", 0, 0),
            "music.sync" to SettingsData("0", 0, 0),
            "messages.sync" to SettingsData("0", 0, 0),
            "calllogs.sync" to SettingsData("0", 0, 0),
            "document.sync" to SettingsData("0", 0, 0),
            "is.wifi.on" to SettingsData("1", 0, 0),
            "sync.interval.seconds" to SettingsData("0", 0, 0),
            "instant.photo.upload" to SettingsData("0", 0, 0),
            "sync.log.enabled" to SettingsData("0", 0, 0),
            "sync.url" to SettingsData("", 0, 0),
            "device.phone.number" to SettingsData("0", 0, 0),
            "wsg.url" to SettingsData("", 0, 0)))
    }

    /*  Settings Code    */

    init {
        val db = SettingsDatabase.getDatabase(context)
        settingsDao = db.settingsDao()
        // The load runs off the caller's thread, so the constructor returns before any row is
        // read.
        coroutineScope.launch {
            readFromSettingsDatabase()
            initialized.set(true)
        }
    }

    private fun setSettingIntoCache(settingName: String, settingValue: String) {
        // Writing the value already cached does nothing: there is no database write and no
        // listener call. A key missing from the map reads as null, so it counts as changed.
        if (dbHashmap[settingName]?.value != settingValue){
            // An id of 0 means the key has no row yet, which holds for the defaults and for
            // unknown keys.
            val settingsId : Long = dbHashmap[settingName]?.id ?: 0
            dbHashmap[settingName] = SettingsData(settingValue, 1, settingsId)
            // For example, the first write to "is.wifi.on" finds id 0 and inserts. Once the insert
            // stores the returned id, later writes take the update branch.
            when (settingsId) {
                0L -> coroutineScope.launch {
                    insertSettings(settingName, settingValue)
                }
                else -> coroutineScope.launch {
                    updateSettings(settingName, settingValue, settingsId)
                }
            }
            synchronized(listeners) {
                // Iterating a copy keeps the loop valid if a listener adds or removes listeners
                // during the callback. The lock is reentrant on the same thread.
                listeners.toList().forEach {
                    (it.get() as SettingsWriter?)?.write(settingName, settingValue)
                }
            }
        }

    }

    /**
     * A null context gives null. The inner return leaves the whole function with the parsed Uri.
     */
    fun getSettingsUri(context: Context?): Uri? {
        return context?.let {
            val authority = String.format(uriFormat, context.getString(R.string.chsettings_authority))
            return Uri.parse("content://$authority")
        }
    }

    fun getSetting(settingName: String): String {
        val result = getSettingFromCache(settingName)
        log.d(TAG, "getSetting(), $settingName = $result")
        return result
    }

    /**
     * Only the exact string "1" counts as true. So "0", "" or an unknown key all give false.
     */
    fun getSettingAsBoolean(settingName: String): Boolean {
        return try {
            val resultAsBoolean = getSettingFromCache(settingName)
            log.d(TAG, "getSettingAsBoolean(), $settingName = $resultAsBoolean")
            "1" == resultAsBoolean
        } catch (e: Exception) {
            log.e(TAG, "getSettingAsBoolean", e)
            false
        }
    }

    /**
     * Any non-numeric text makes parseInt throw, and the result is -1. This includes the empty
     * default of "sync.url" or an unknown key.
     */
    fun getSettingAsInt(settingName: String): Int {
        return try {
            val resultAsInt = Integer.parseInt(getSettingFromCache(settingName))
            log.d(TAG, "getSettingAsInt(), $settingName = $resultAsInt")
            resultAsInt
        } catch (e: Exception) {
            log.e(TAG, "getSettingAsInt", e)
            -1
        }
    }

    @SuppressLint("AndroidUtilLog")
    fun getSettingFromCache(settingName: String)  : String {
        log.d(TAG, "getSettingFromCache")
        if (!initialized.get()) {
            Log.d(TAG, "hashmap is not yet initialized")
        }
        // An unknown key yields an empty string, not null.
        return dbHashmap[settingName]?.value ?: ""
    }

    internal suspend fun insertSettings(settingName: String, settingValue: String){
        val settingsEntity = SettingsEntity(0, settingName, settingValue, 0, 0)
        // The id the DAO returns replaces 0 in the cache, with dirty reset to 0, so later writes
        // to this key take the update path.
        val returnedVal: Long = settingsDao.insertSetting(settingsEntity)
        // Maintain in Cache
        dbHashmap[settingName] = SettingsData(settingValue, 0, returnedVal)
    }

    /**
     * Stored rows replace defaults with the same key and add keys that have no default. An empty
     * table leaves the defaults untouched.
     */
    internal suspend fun readFromSettingsDatabase(){
        val settings = settingsDao.getAllSettings()
        if (settings.isNotEmpty()) {
            settings.forEach{
                dbHashmap[it.settingName] = SettingsData(it.settingValue, it.settingDirty, it.settingId)
            }
        }
    }

    fun addListener(listener: SyncConfigurationPrefHelper) {
        synchronized(listeners) {
            // Comparing referents makes a repeated registration of the same listener a no-op.
            val existingListener = listeners.firstOrNull { it.get() == listener }
            if (existingListener == null) {
                listeners.add(WeakReference(listener))
            }
        }
    }

    fun setSetting(settingName: String, settingValue: String) {
        log.d(TAG, "setSetting($settingName = $settingValue)")
        setSettingIntoCache(settingName, settingValue)
    }

    fun setSettingAsBoolean(settingName: String, setSettingValue: Boolean) {
        log.d(TAG, "setSettingAsBoolean($settingName = $setSettingValue))")
        setSettingIntoCache(settingName, if (setSettingValue) "1" else "0")
    }

    /**
     * The value comes before the name here, unlike the other setters.
     */
    fun setSettingAsInt(setSettingValue: Int, settingName: String) {
        log.d(TAG, "setSettingAsInt($settingName = $setSettingValue)")
        setSettingIntoCache(settingName, setSettingValue.toString())
    }

    fun removeListener(listener: SyncConfigurationPrefHelper) {
        synchronized(listeners) {
            val existingListener = listeners.firstOrNull { it.get() == listener }
            existingListener?.let {
                listeners.remove(it)
            }
        }
    }

    internal suspend fun updateSettings(settingName: String, settingValue: String, settingsId: Long){
        val settingsEntity = SettingsEntity(settingsId, settingName, settingValue, 0, 1)
        settingsDao.upsertSetting(settingsEntity)
        // Unlike after an insert, the cache entry keeps dirty 1 after the update.
        dbHashmap[settingName] = SettingsData(settingValue, 1, settingsId)
    }

    companion object {
        private const val TAG = "SettingsDatabaseWrapper"
    }

}
