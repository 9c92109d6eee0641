/*
 * Reads the stored private vault repository from private_vault.db, which VaultDatabaseHelper
 * manages. The query runs inside a transaction on the writable database and reads only the first
 * row's name and usage. Failures are logged rather than thrown, so an error before a row is read
 * yields null, just like an empty table.
 */
package com.minonia.mobilecomponents.android.clientsync.features.privatefolder

import android.content.Context
import android.database.Cursor
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import kotlin.io.use

class PrivateVaultDatabase(
  context: Context,
  preferenceManager: PreferenceManager,
  private val log: Logger2,
  onDataBaseUpgrade: VaultDatabaseHelper.UpgradeHandler,
) :
  VaultDatabaseHelper(
    context,
    DATABASE_NAME,
    preferenceManager,
    log,
    onDataBaseUpgrade,
  ) {

  /** Reads the stored repository name and usage, or null when none is stored. */
  fun queryRepository(): Repository? {
    var privateRepository: Repository? = null
    try {
      log.debug(TAG, "db query for repository started")
      writableDatabase.run {
        try {
          // beginTransaction sits inside the inner try. If it throws, the catch logs the error and
          // the finally still attempts endTransaction, whose own failure is logged separately.
          this?.beginTransaction()
          query(
              "repository",
              arrayOf(
                "name",
                "usage"
              ),
              null,
              null,
              null,
              null,
              null
            )
            ?.use { cursor: Cursor ->
              if (cursor.moveToFirst()) {
                // Only the first row is read and any further rows are ignored. Both column indexes
                // come from this query's own projection, so the columns are present.
                privateRepository =
                  Repository().apply {
                    name =
                      cursor.getString(
                        cursor.getColumnIndex("name")
                      )
                    totalUsage =
                      cursor.getLong(
                        cursor.getColumnIndex("usage")
                      )
                  }
                log.debug(TAG, "db query succeed repo name ${privateRepository?.name}")
              }
            }
          // Reached only when the query and row mapping did not throw. Without this call,
          // endTransaction ends the transaction unsuccessfully.
          setTransactionSuccessful()
        } catch (e: Exception) {
          log.error(TAG, "db query failure,  exc", e)
        } finally {
          try {
            this?.endTransaction()
          } catch (e: Exception) {
            log.error(TAG, "db open failure,  exc", e)
          }
        }
      }
    } catch (e: Exception) {
      // Catches failures in obtaining the writable database itself, which happen before any
      // transaction starts.
      log.error(TAG, "db open failure,  exc", e)
    }
    return privateRepository
  }

  companion object {
    private const val TAG = "PrivateVaultDatabase"
    private const val DATABASE_NAME = "private_vault.db"
  }
}
