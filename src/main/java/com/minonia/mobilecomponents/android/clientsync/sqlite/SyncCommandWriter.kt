/*
 * Applies one page of server sync commands to the local SQLite vault cache and keeps running
 * counts in the shared SyncResult. processCommands runs in a single transaction and handles, in
 * order, deletes (handed to the deleter), folders, files and attribute updates. Folders are turned
 * into StoreFile records, so both go through processStoreFile and the same prepared file insert
 * statement. A bounded set of recent path hashes lets processStoreFile skip re-storing a parent
 * folder it has just created. The repository, ETag and client-attribute helpers are called
 * separately by the sync driver.
 */
package com.minonia.mobilecomponents.android.clientsync.sqlite

import android.content.ContentValues
import android.content.SyncResult
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException
import com.minonia.mobilecomponents.android.clientsync.features.delete.VaultCacheDeleter
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderUsageReader
import com.minonia.mobilecomponents.android.clientsync.models.LocalRepositoryAttributes
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.clientsync.models.LocalRepository
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper2
import com.minonia.mobilecomponents.android.clientsync.util.sqlite.SqliteDatabaseCallback
import com.minonia.mobilecomponents.android.clientsync.util.sqlite.SqliteTransaction
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Delete
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreAttribute
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreFile
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreFolder
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute
import com.minonia.mockable.org.json.MockableJson

import java.text.ParseException
import java.time.ZoneOffset
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Every insert and update goes through the passed-in database and the prepared statements from
 * repositoryInserts and repositoryUpdates; counters accumulate in syncResult across calls for the
 * instance's lifetime.
 */
class SyncCommandWriter(
  private val log: Logger2,
  private val deleteTask: VaultCacheDeleter,
  private val dateConverter: DateParser,
  private val vaultDatabaseHelper: VaultDatabaseHelper2,
  private val bulkExecutorFactory: SqliteTransaction.Factory,
  private val repositoriesReader: SyncRepositoriesReader,
  clientSyncConfigurable: ClientSyncConfigurable,
  private val jsonFactory: MockableJson,
  private val syncResult: SyncResult,
  private val repositoryInserts: SyncRepositoryInserts,
  private val repositoryUpdates: SyncRepositoryUpdates,
  private val privateFolderResolver: PrivateFolderUsageReader?,
  private val printFolderEnabled: Boolean,
) {
  /**
   * Fallback timeline date, read once at construction; used when Timeline-Date is absent,
   * unparseable, or parses to zero or less.
   */
  private val defaultTimelineDate: Long = clientSyncConfigurable.lastSyncTime

  /**
   * Running total of commands of all four kinds received by processCommands, summed over every
   * call.
   */
  var commandCount: Int = 0
    private set

  /**
   * Read-through views of syncResult.stats, so they show changes made by this class and by anyone
   * else holding the same SyncResult.
   */
  val deletedCount: Long
    get() = syncResult.stats.numDeletes

  val insertedCount: Long
    get() = syncResult.stats.numInserts

  val updatedCount: Long
    get() = syncResult.stats.numUpdates

  /**
   * Hashes of "repository/path" for folders inserted as new items, in insertion order;
   * processStoreFile evicts the oldest once the set exceeds ONE_THOUSAND.
   */
  private val recentPathHashes = LinkedHashSet<Int>()

  fun deleteLocalRepository(database: SQLiteDatabase, repository: LocalRepository?) {
    log.b(TAG, "deleteLocalRepository: %s", repository?.name)

    // Names come only from the reader's list; a null repository can never match, because the list
    // holds non-null Strings.
    val localRepositoryList = repositoriesReader.getAllRepositories(database)
    val repositoryNameList = ArrayList<String>(localRepositoryList.size)

    for (localRepository in localRepositoryList) {
      repositoryNameList.add(localRepository.name)
    }

    // A repository whose name the reader still returns is only logged; otherwise the deleter gets
    // the name and id, both null when repository is null.
    if (repositoryNameList.contains(repository?.name)) {
      log.b(
        TAG,
        "Repository: %s is protected",
        when (repository) {
          null -> null
          else -> repository.name
        },
      )
    } else {
      try {
        deleteTask.deleteLocalRepository(
          name = repository?.name,
          id = when (repository) {
            null -> null
            else -> repository.id
          },
        )
      } catch (e: ClientSyncException) {
        // A deletion failure is logged and swallowed, so the caller continues.
        log.a(TAG, "deleteLocalRepositoryException : ", e)
      }
    }
  }

  fun processCommands(
    database: SQLiteDatabase,
    commands: Commands,
    repositoryName: String,
  ) {
    log.b(
      TAG,
      "processCommands(deletes: %d, files: %d, folders: %d)",
      commands.deleteList.size,
      commands.storeFileList.size,
      commands.storeFolderList.size,
      commands.storeAttributesList.size,
    )

    // Counts all four lists, attributes included, before anything is written.
    commandCount += commands.deleteList.size + commands.storeFileList.size + commands.storeFolderList.size + commands.storeAttributesList.size
    // Snapshots taken before the transaction so the callback can log how much this page changed,
    // e.g. totals 10 before and 14 after give partiallyCount 4.
    val totalCounts = insertedCount + updatedCount + deletedCount
    val deletedCountBeforePartial = deletedCount

    log.b(TAG, "before processCommands, totalCounts: %d, deletedCount: %d", totalCounts, deletedCountBeforePartial)
    log.b(TAG, "processCommands: %s", repositoryName)

    bulkExecutorFactory.create(database).runInTransaction(object : SqliteDatabaseCallback {
      override fun onDatabase(database: SQLiteDatabase) {
        // Attributes come last, so files and folders stored earlier in the same page already exist
        // when getFileId looks them up. Folders come before files, so a file's parent folder row
        // is written first.
        processDeletes(database, commands.deleteList, repositoryName)
        processStoreFolders(database, repositoryName, commands.storeFolderList)
        processStoreFiles(database, repositoryName, commands.storeFileList)
        processStoreAttributes(database, repositoryName, commands.storeAttributesList)
        val totalCountsAfterPartial = insertedCount + updatedCount + deletedCount
        val partiallyCount = totalCountsAfterPartial - totalCounts
        val partiallyDeletedCount = deletedCount - deletedCountBeforePartial
        log.b(TAG, "processCommands, partiallyCount: %d, partiallyDeletedCount: %d", partiallyCount, partiallyDeletedCount)
      }
    })
  }

  private fun processDeletes(
    database: SQLiteDatabase,
    deleteList: List<Delete>,
    repositoryName: String,
  ) {
    log.b(TAG, "processDeletes: %d", deleteList.size)

    val deleteItemsList = ArrayList<ClientSyncFolderItem>(deleteList.size)

    for (command in deleteList) {
      var target = command.path
      // A '+' in a delete path is turned into a space, e.g. "/Trip+2/a.jpg" becomes "/Trip
      // 2/a.jpg".
      target = target.replace("+", " ")
      deleteItemsList.add(ClientSyncFolderItem(target))
    }

    deleteTask.processDelete(database, repositoryName, deleteItemsList)

    // The deleter's own deletedCount is added to the sync stats after each batch; nothing is added
    // when it is zero or less.
    if (deleteTask.deletedCount > 0) {
      syncResult.stats.numDeletes += deleteTask.deletedCount
    }
  }

  fun processStoreAttributes(
    database: SQLiteDatabase,
    repositoryName: String,
    storeSysAttrList: List<StoreAttribute>,
  ) {
    log.b(TAG, "processStoreAttributes: %d", storeSysAttrList.size)
    for (storeAttribute in storeSysAttrList) {
      // Only rows found by getFileId (id > 0) are updated; attributes for unknown files are
      // skipped silently.
      val fileId: Long = repositoriesReader.getFileId(storeAttribute, repositoryName, database)
      val isStoreAttributeUpdated = (fileId > 0)
      if (isStoreAttributeUpdated) {
        // Each StoreAttribute carries one name/value pair, so each one results in one
        // single-column update of the file row.
        val systemAttribute: Pair<String, String> = storeAttribute.systemAttribute
        var values: ContentValues? = ContentValues()
        when (systemAttribute.first) {
          SYSTEM_ATTRIBUTE_MIME_TYPE ->
            values?.put("mimeType", systemAttribute.second)
          SYSTEM_ATTRIBUTE_TEXT_DATE -> {
            val timestamp = systemAttribute.second
            var timelineDate = defaultTimelineDate
            try {
              val parsedTimelineDate = dateConverter.parseToEpochMillis(timestamp, ZoneOffset.UTC)
              // Example: a parse result of 0 keeps defaultTimelineDate, while 1700000000000
              // replaces it.
              if (0L < parsedTimelineDate) {
                timelineDate = parsedTimelineDate
              }
            } catch (ex: ParseException) {
              // keep the default timeline date
            }
            values?.put("timelineDate", timelineDate)
          }
          SYSTEM_ATTRIBUTE_WIDTH ->
            values?.put("width", systemAttribute.second.toLong())
          SYSTEM_ATTRIBUTE_HEIGHT ->
            values?.put("height", systemAttribute.second.toLong())
          SYSTEM_ATTRIBUTE_DURATION ->
            values?.put("duration", systemAttribute.second)
          SYSTEM_ATTRIBUTE_LATITUDE ->
            values?.put("latitude", systemAttribute.second.toDouble())
          SYSTEM_ATTRIBUTE_LONGITUDE ->
            values?.put("longitude", systemAttribute.second.toDouble())
          SYSTEM_ATTRIBUTE_ARTIST -> values?.put("artist", systemAttribute.second)
          SYSTEM_ATTRIBUTE_ALBUM -> values?.put("album", systemAttribute.second)
          SYSTEM_ATTRIBUTE_TITLE -> values?.put("title", systemAttribute.second)
          SYSTEM_ATTRIBUTE_TRACK -> values?.put("track", systemAttribute.second)
          SYSTEM_ATTRIBUTE_GENRE -> values?.put("genre", systemAttribute.second)
          SYSTEM_ATTRIBUTE_ORIENTATION ->
            values?.put("orientation", systemAttribute.second.toLong())
          // String.toBoolean ignores case, so "TRUE" or "true" gives 1 and any other text gives 0.
          SYSTEM_ATTRIBUTE_FAVORITE ->
            values?.put("favorite", if (systemAttribute.second.toBoolean()) 1L else 0L)
          SYSTEM_ATTRIBUTE_IMAGE_INFO ->
            values?.put("imageInfo", systemAttribute.second)
          else -> {
            // Unknown attribute names leave values null, and no update is made for them.
            values = null
          }
        }

        if (values != null) {
          database.update(
            "file",
            values,
            "_id=?",
            arrayOf(fileId.toString()),
          )
        }
      }
    }
  }

  fun processStoreFiles(
    database: SQLiteDatabase,
    repositoryName: String,
    storeFileList: List<StoreFile>,
  ) {
    log.b(TAG, "processStoreFiles: %d", storeFileList.size)
    for (storeFile in storeFileList) {
      processStoreFile(database, storeFile, false, repositoryName)
    }
  }

  fun buildPath(
    repositoryName: String,
    fullPath: String,
  ): String {
    // Joins the repository name and path with exactly one slash, e.g. ("Camera", "/a/b.jpg") and
    // ("Camera", "a/b.jpg") both give "Camera/a/b.jpg".
    return if (fullPath.startsWith("/")) {
      "$repositoryName$fullPath"
    } else {
      "$repositoryName/$fullPath"
    }
  }

  /**
   * Process add / update item
   */
  fun processStoreFile(
    database: SQLiteDatabase,
    storeFile: StoreFile,
    isNewItem: Boolean,
    repositoryName: String,
  ) {
    var fullName = storeFile.path

    // Paths without any slash are dropped before anything is bound or counted.
    if (!fullName.contains("/")) {
      // ignore files outside of a AndroidRepo
      return
    }

    // Example: "/a/b/c.jpg" gives "/a/b". Storing that folder calls back into this method with
    // "/a/b", which stores "/a" and stops at its empty parent, so missing ancestors are created
    // top-down.
    val parentDir = fullName.substring(0, fullName.lastIndexOf('/'))
    if ((parentDir.isNotEmpty()) && ("/" != parentDir)) {
      val uniquePath = buildPath(repositoryName, parentDir).hashCode()
      // A folder already in recentPathHashes is assumed stored and is not written again; the set
      // only holds folders inserted as new items.
      if (!recentPathHashes.contains(uniquePath)) {
        val folder = StoreFolder()
        folder.path = parentDir
        processStoreFolder(database, folder, repositoryName)
      }
    }

    val fileInsertStatement = repositoryInserts.getFileStatement(database)
    // Clearing the bindings resets every parameter to NULL, so optional columns not bound below
    // (token, width, checksum, ...) are stored as NULL rather than keeping the previous row's
    // values.
    fileInsertStatement.clearBindings()

    if (fullName.lastIndexOf('/') > -1) {
      // fullName becomes the parent directory: "/a/b.jpg" gives "/a", while "/b.jpg" gives "" and
      // then "/".
      fullName = fullName.substring(0, fullName.lastIndexOf('/'))
    }

    if (fullName.isEmpty()) fullName = "/"
    val fileName =
      storeFile.path.substring(storeFile.path.lastIndexOf('/') + 1)
    // The extension is lower-cased with Locale.ROOT so the result does not depend on the device
    // language.
    val extension = vaultDatabaseHelper.getExtension(fileName).lowercase(Locale.ROOT)

    fileInsertStatement.bindString(1, fullName)
    fileInsertStatement.bindString(2, fileName)
    fileInsertStatement.bindString(3, extension)
    // Folders arrive through processStoreFolder with isNewItem true and bind 0; server files bind
    // 1.
    fileInsertStatement.bindLong(4, (if (isNewItem) 0 else 1).toLong())

    storeFile.contentToken?.let {
      fileInsertStatement.bindString(5, it)
    }

    fileInsertStatement.bindLong(6, storeFile.size)
    fileInsertStatement.bindString(7, repositoryName)

    val storeSysAttrMap: Map<String, String> = storeFile.storeSysAttrMap
    val storeClientAttrMap: Map<String, String> = storeFile.storeClientAttrMap

    // The media type is derived from both the MIME type and the extension; both columns stay NULL
    // when no Mime-Type is sent.
    storeSysAttrMap[SYSTEM_ATTRIBUTE_MIME_TYPE]?.let {
      fileInsertStatement.bindString(8, it)
      fileInsertStatement.bindLong(9, vaultDatabaseHelper.getMediaType(it, extension).toLong())
    }

    val timestamp = storeSysAttrMap[SYSTEM_ATTRIBUTE_TEXT_DATE]
    var timelineDate: Long = defaultTimelineDate

    timestamp?.let {
      try {
        val parsedTimelineDate = dateConverter.parseToEpochMillis(timestamp, ZoneOffset.UTC)
        if (0L < parsedTimelineDate) {
          timelineDate = parsedTimelineDate
        }
      } catch (ex: ParseException) {
        // keep the default timeline date
      }
    }

    fileInsertStatement.bindLong(10, timelineDate)

    bindLong(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_WIDTH, 11)
    bindLong(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_HEIGHT, 12)
    bindString(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_ARTIST, 13)
    bindString(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_ALBUM, 14)
    bindString(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_TITLE, 15)
    bindString(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_TRACK, 16)
    bindString(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_GENRE, 17)
    bindString(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_DURATION, 18)

    storeFile.versionCreatedString?.let {
      try {
        // An unparseable creation date is logged and column 19 stays NULL; the insert still goes
        // ahead.
        fileInsertStatement.bindLong(19, dateConverter.parseToEpochMillis(it, ZoneOffset.UTC))
      } catch (ex: ParseException) {
        log.a(TAG, "parse exception ", ex)
      }
    }

    storeFile.checksum?.let {
      fileInsertStatement.bindString(20, it)
    }

    val favorite = storeSysAttrMap[SYSTEM_ATTRIBUTE_FAVORITE]
    fileInsertStatement.bindLong(21, (if (favorite?.toBoolean() == true) 1 else 0).toLong())
    // Unlike the other optional columns, a missing latitude or longitude is stored as 0.0.
    bindDouble(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_LATITUDE, 23)
    bindDouble(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_LONGITUDE, 24)
    var geolocationAttr: JSONObject? = null
    // Files without location data store the literal "{}" rather than NULL.
    var json: String? = "{}"
    try {
      if (storeSysAttrMap.isNotEmpty()) {
        val geo = storeSysAttrMap[SYSTEM_ATTRIBUTE_GEO_LOCATION]
        val country = storeSysAttrMap[SYSTEM_ATTRIBUTE_COUNTRY]
        val city = storeSysAttrMap[SYSTEM_ATTRIBUTE_CITY]
        val state = storeSysAttrMap[SYSTEM_ATTRIBUTE_STATE]

        // The JSON object is built when any of the four location values is non-empty; org.json's
        // put drops keys whose value is null, so only country "X" gives {"country":"X"}.
        if ((geo != null && geo.isNotEmpty()) ||
          ((country != null && country.isNotEmpty()) || (city != null && city.isNotEmpty())) ||
          (state != null && state.isNotEmpty())
        ) {
          geolocationAttr = JSONObject()
          geolocationAttr.put("geo_location", geo)
          geolocationAttr.put("country", country)
          geolocationAttr.put("city", city)
          geolocationAttr.put("state", state)
          json = geolocationAttr.toString()
        }
      }
    } catch (e: JSONException) {
      log.a(TAG, "Json Exception while creating json", e)
      json = null
    }
    fileInsertStatement.bindString(
      26,
      json,
    )
    // SAID and Meta-Type are read from the client attribute map, not the system map.
    bindString(fileInsertStatement, storeSysAttrMap, SYSTEM_ATTRIBUTE_IMAGE_INFO, 25)
    bindString(fileInsertStatement, storeClientAttrMap, SYSTEM_ATTRIBUTE_SAID, 27)

    val orientation = storeSysAttrMap[SYSTEM_ATTRIBUTE_ORIENTATION]
    orientation?.let {
      fileInsertStatement.bindLong(28, it.toLong())
    }

    bindString(fileInsertStatement, storeClientAttrMap, SYSTEM_ATTRIBUTE_META_TYPE, 29)

    fileInsertStatement.bindLong(22, 30L)
    // The prepared statement takes node id, repository, parent path and file name at positions
    // 31–34 after the row's own values.
    fileInsertStatement.bindString(31, storeFile.nodeId)
    fileInsertStatement.bindString(32, repositoryName)
    fileInsertStatement.bindString(33, fullName)
    fileInsertStatement.bindString(34, fileName)
    // executeInsert returns the new row id, or -1 when nothing was inserted; the id is also kept
    // on the StoreFile for the caller.
    storeFile.setFileId(fileInsertStatement.executeInsert())
    val newId = storeFile.getFileId()

    // Only new items (folders) are remembered, so later files in the same folder skip recreating
    // it.
    if (isNewItem && newId > -1) {
      val uniquePath = buildPath(repositoryName, storeFile.path)
      val added = recentPathHashes.add(uniquePath.hashCode())

      log.b(TAG, "Item added to unique set $uniquePath, added=$added")

      // Keep the set bounded by evicting the oldest entry
      if (added && recentPathHashes.size > ONE_THOUSAND) {
        val firstUniquePath = recentPathHashes.first()
        val removed = recentPathHashes.remove(firstUniquePath)

        log.b(TAG, "Is item removed=$removed, hashCode=$firstUniquePath")
      }
    }

    // Every successful insert counts, including folders created implicitly as parents.
    if (-1L != newId) {
      syncResult.stats.numInserts += 1

      if (printFolderEnabled) {
        val printAttrMap = storeFile.getStoreSysAttrMap()
        // With print folders enabled, a present Print-Folder-Date writes a print_folder row; an
        // absent one deletes any row for this file id.
        if (printAttrMap != null && printAttrMap[SYSTEM_ATTRIBUTE_PRINT_FOLDER] != null) {
          val printInsertStatement = repositoryInserts.getPrintFolderStatement(database)
          printInsertStatement.clearBindings()
          val printValueStr = printAttrMap[SYSTEM_ATTRIBUTE_PRINT_FOLDER]
          log.b(TAG, "printFolder is %s for %d", printValueStr, newId)
          if (printValueStr != null) {
            try {
              // A value that is not a whole number is ignored, and no print_folder row is written
              // or removed.
              val printValueLong = printValueStr.toLong()
              printInsertStatement.bindLong(1, newId)
              printInsertStatement.bindLong(2, printValueLong)
              printInsertStatement.bindLong(3, newId)
              printInsertStatement.executeInsert()
            } catch (e: NumberFormatException) {
              // print folder string is not valid if the exception throws
            }
          } else {
            log.b(TAG, "SYSTEM_ATTRIBUTE_PRINT_FOLDER value is not valid")
          }
        } else {
          // the metadata no longer contains old print items. Remove from db
          database.delete(
            "print_folder",
            "file_id = ?",
            arrayOf("$newId"),
          )
        }
      }

      storeFile.getStoreSysAttrMap()?.let {
        val screenShotSource = it[SYSTEM_ATTRIBUTE_KEY_SCREENSHOT]
        if (screenShotSource != null) {
          val screenShotInsertStatement = repositoryInserts.getScreenshotStatement(database)
          screenShotInsertStatement.clearBindings()
          if (screenShotSource != null) {
            try {
              val screenShotValueLong = screenShotSource.toLong()
              // Only screenshot values 1 and 2 are stored; other numbers are dropped and
              // non-numeric text is logged.
              if ((
                  screenShotValueLong == 1L ||
                    screenShotValueLong == 2L
                  )
              ) {
                screenShotInsertStatement.bindLong(1, newId)
                screenShotInsertStatement.bindLong(2, screenShotValueLong)
                screenShotInsertStatement.executeInsert()
              }
            } catch (e: NumberFormatException) {
              log.b(TAG, " getStartDate_1970 ParseException :", e)
            }
          } else {
            log.b(TAG, "SYSTEM_ATTRIBUTE_KEY_SCREENSHOT value is not valid")
          }
        }
      }

      storeFile.getStoreSysAttrMap()?.let {
        val scanPathAlbumSource = it[SYSTEM_ATTRIBUTE_KEY_SCAN_PATH_SOURCE]
        // Scan-Path-Source and Client-Generated values are stored as given, with no validation.
        if (scanPathAlbumSource != null) {
          val scanPathAlbumInsertStatement = repositoryInserts.getScanPathAlbumStatement(database)
          scanPathAlbumInsertStatement.clearBindings()
          log.b(TAG, "ScanPathAlbum source is %s for %s", scanPathAlbumSource, newId)
          scanPathAlbumInsertStatement.bindLong(1, newId)
          scanPathAlbumInsertStatement.bindString(2, scanPathAlbumSource)
          scanPathAlbumInsertStatement.executeInsert()
        }
      }

      storeFile.getStoreSysAttrMap()?.let {
        val clientGeneratedSource = it[SYSTEM_ATTRIBUTE_KEY_CLIENT_GENERATED]
        if (clientGeneratedSource != null) {
          val clientGeneratedStatement = repositoryInserts.getClientGeneratedStatement(database)
          clientGeneratedStatement.clearBindings()
          clientGeneratedStatement.bindLong(1, newId)
          clientGeneratedStatement.bindString(2, clientGeneratedSource)
          clientGeneratedStatement.executeInsert()
        }
      }
    }
  }

  /**
   * Lets callers adjust the insert count for rows this class counted but the caller treats
   * differently.
   */
  fun decrementInserts() {
    syncResult.stats.numInserts -= 1
  }

  fun incrementInserts() {
    syncResult.stats.numInserts += 1
  }

  fun processStoreFolder(
    database: SQLiteDatabase,
    storeFolder: StoreFolder,
    repositoryName: String,
  ) {
    // The root folder "/" never gets a row.
    if ("/" != storeFolder.path) {
      val store = StoreFile()
      store.path = storeFolder.path
      // Folders have no real size; a fixed 1024 goes into the size column.
      store.size = 1024 // dummy file size
      store.nodeId = storeFolder.nodeId
      store.systemAttributes = storeFolder.systemAttributes
      store.clientAttributes = storeFolder.clientAttributes
      store.versionCreatedString = storeFolder.versionCreatedString

      // isNewItem true marks the row as a folder and puts its path into recentPathHashes.
      processStoreFile(database, store, true, repositoryName)
    }
  }

  fun processStoreFolders(
    database: SQLiteDatabase,
    repositoryName: String,
    storeFolderList: List<StoreFolder>,
  ) {
    log.b(TAG, "processStoreFolders: %d", storeFolderList.size)
    for (storeFolder in storeFolderList) {
      processStoreFolder(database, storeFolder, repositoryName)
    }
  }

  fun updateRepository(
    database: SQLiteDatabase,
    repositoryId: Long?,
    isFirstPage: Boolean,
    isPrivateFolder: Boolean,
    repositoryETag: String,
    privateFolderPath: String?,
  ) {
    // -1 is stored as usage unless this is a private folder with a path and a resolver is present.
    var usage: Long = -1
    if (isPrivateFolder && privateFolderPath != null) {
      usage = privateFolderResolver?.getRepositoryUsage(privateFolderPath) ?: -1L
    }

    val rowsAffected = repositoryUpdates.updateRepositoryVersion(
      database,
      repositoryId,
      isFirstPage,
      isPrivateFolder,
      repositoryETag,
      usage,
    )

    // Only an update that touches exactly one row counts toward numUpdates.
    if (1 == rowsAffected) {
      syncResult.stats.numUpdates += 1
    }
  }

  fun updateFirstPageETags(database: SQLiteDatabase, privateFolderPath: String?, usage: Long) {
    // Only logs the number of rows updated; nothing is added to the sync stats.
    val updates = repositoryUpdates.updateFirstPageETag(database, privateFolderPath, usage)
    log.b(TAG, "saveFirstPageETagForRepository finished with $updates updates")
  }

  fun processClientAttributes(
    database: SQLiteDatabase,
    repositoryId: Long,
    attributes: List<Attribute?>?,
  ) {
    // A null list is a no-op, and null entries inside it are skipped.
    if (attributes == null) {
      return
    }

    for (attribute in attributes) {
      if (attribute == null) {
        continue
      }
      val parsedName = attribute.name
      val parsedValue = attribute.content
      // The reader returns the stored attribute; a negative id means it is not stored yet, so it
      // is inserted rather than updated.
      val dbClientAttr: LocalRepositoryAttributes = repositoriesReader.getClientAttributes(database, parsedName, repositoryId)
      var bindLocation = 1

      // Attributes whose value already matches are left untouched, so unchanged values cause no
      // writes.
      if (parsedValue != dbClientAttr.value) {
        log.b(TAG, "%s not in sync, hence updating to %s", parsedName, parsedValue)
        val statement: SQLiteStatement
        if (dbClientAttr.id < 0L) {
          log.b(TAG, "inserting client attribute into database")
          statement = repositoryInserts.getRepositoryClientAttributesStatement(database)
        } else {
          log.b(TAG, "updating client attribute")
          statement = repositoryUpdates.getUpdateClientAttributesStatement(database)
        }

        statement.clearBindings()
        // Positions are counted with bindLocation: repository id, then name, then value only when
        // it is non-null, then the row id for updates.
        statement.bindLong(bindLocation, dbClientAttr.repoId)

        // field name
        statement.bindString(++bindLocation, dbClientAttr.attributeName)

        // field value
        if (parsedValue != null) {
          statement.bindString(++bindLocation, parsedValue)
        }
        log.b(TAG, "Client attribute name is %s and value is %s for %d", dbClientAttr.attributeName, parsedValue, dbClientAttr.repoId)

        // Updates target the existing row by its id and use executeUpdateDelete; new attributes go
        // through executeInsert.
        if (dbClientAttr.id > 0L) {
          // update FID
          statement.bindLong(++bindLocation, dbClientAttr.id)
          statement.executeUpdateDelete()
        } else {
          statement.executeInsert()
        }
      }
    }
  }

  fun insertRepository(database: SQLiteDatabase, repositoryName: String): Long {
    val searchableRepository = ContentValues(3)
    searchableRepository.put("name", repositoryName)
    // With CONFLICT_REPLACE, a row clashing on a unique constraint is deleted and re-inserted, and
    // the new row id is returned, or -1 on failure.
    return database.insertWithOnConflict(
      "repository",
      null,
      searchableRepository,
      SQLiteDatabase.CONFLICT_REPLACE,
    )
  }

  companion object {
    private const val TAG = "e"
    /**
     * Upper bound on recentPathHashes.
     */
    private const val ONE_THOUSAND = 1000

    /**
     * Attribute keys looked up in the server's system attribute pairs and maps; SAID and META_TYPE
     * are read from the client map.
     */
    private const val SYSTEM_ATTRIBUTE_MIME_TYPE = "Mime-Type"
    private const val SYSTEM_ATTRIBUTE_TEXT_DATE = "Timeline-Date"
    private const val SYSTEM_ATTRIBUTE_WIDTH = "Width"
    private const val SYSTEM_ATTRIBUTE_HEIGHT = "Height"
    private const val SYSTEM_ATTRIBUTE_DURATION = "Duration"
    private const val SYSTEM_ATTRIBUTE_LATITUDE = "Geo-Latitude"
    private const val SYSTEM_ATTRIBUTE_LONGITUDE = "Geo-Longitude"
    private const val SYSTEM_ATTRIBUTE_ARTIST = "Artist"
    private const val SYSTEM_ATTRIBUTE_ALBUM = "Album"
    private const val SYSTEM_ATTRIBUTE_TITLE = "Title"
    private const val SYSTEM_ATTRIBUTE_TRACK = "Track"
    private const val SYSTEM_ATTRIBUTE_GENRE = "Genre"
    private const val SYSTEM_ATTRIBUTE_ORIENTATION = "Orientation"
    private const val SYSTEM_ATTRIBUTE_FAVORITE = "Favorite"
    private const val SYSTEM_ATTRIBUTE_IMAGE_INFO = "Real-Network-Image-Quality"
    private const val SYSTEM_ATTRIBUTE_GEO_LOCATION = "Real-Network-Geo-Location"
    private const val SYSTEM_ATTRIBUTE_COUNTRY = "Location-Country"
    private const val SYSTEM_ATTRIBUTE_CITY = "Location-Locality"
    private const val SYSTEM_ATTRIBUTE_STATE = "Location-Region"
    private const val SYSTEM_ATTRIBUTE_SAID = "Real-Network-SAID"
    private const val SYSTEM_ATTRIBUTE_META_TYPE = "Meta-Type"
    private const val SYSTEM_ATTRIBUTE_PRINT_FOLDER = "Print-Folder-Date"
    private const val SYSTEM_ATTRIBUTE_KEY_SCREENSHOT = "Screenshot"
    private const val SYSTEM_ATTRIBUTE_KEY_SCAN_PATH_SOURCE = "Scan-Path-Source"
    private const val SYSTEM_ATTRIBUTE_KEY_CLIENT_GENERATED = "Client-Generated"

    private fun bindDouble(
      statement: SQLiteStatement,
      attributes: Map<String, String> = mapOf(),
      key: String,
      columnIndex: Int,
    ) {
      // A missing key binds 0.0; a value that is not a number throws NumberFormatException.
      val value = attributes[key]?.toDouble() ?: 0.0
      statement.bindDouble(columnIndex, value)
    }

    private fun bindLong(
      statement: SQLiteStatement,
      attributes: Map<String, String> = mapOf(),
      key: String,
      columnIndex: Int,
    ) {
      // A missing key leaves the parameter unbound, which is NULL after clearBindings; a
      // non-numeric value throws NumberFormatException.
      val value = attributes[key]
      if (value != null) {
        statement.bindLong(columnIndex, value.toLong())
      }
    }

    private fun bindString(
      statement: SQLiteStatement,
      attributes: Map<String, String> = mapOf(),
      key: String,
      columnIndex: Int,
    ) {
      // A missing key leaves the parameter unbound, so the column is stored as NULL.
      val value = attributes[key]
      if (value != null) {
        statement.bindString(columnIndex, value)
      }
    }
  }
}
