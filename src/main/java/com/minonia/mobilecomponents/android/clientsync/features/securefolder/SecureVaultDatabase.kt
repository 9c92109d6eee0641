/*
 * Reads the stored secure vault repository from secure_vault.db, mirroring the private vault
 * reader. The helper uses this reader when its secure-repo feature flag is on. The first row's
 * name and usage become a Repository, and errors are logged rather than thrown.
 */
package com.minonia.mobilecomponents.android.clientsync.features.securefolder

import android.content.Context
import android.database.Cursor
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import kotlin.io.use

class SecureVaultDatabase(
  context: Context,
  preferenceManager: PreferenceManager,
  private val log: Logger2,
  onDataBaseUpgrade: VaultDatabaseHelper.UpgradeHandler,
) : VaultDatabaseHelper(context, DATABASE_NAME, preferenceManager, log, onDataBaseUpgrade) {

  /** Reads the stored repository name and usage, or null when none is stored. */
  fun queryRepository(): Repository? {
    var secureRepository: Repository? = null
    try {
      writableDatabase.run {
        // Here beginTransaction runs before the inner try. If it throws, the outer catch logs the
        // error and endTransaction is never called, unlike in the private vault reader.
        this?.beginTransaction()
        try {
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
                // An empty table leaves the result null. With several rows, only the first is
                // read.
                secureRepository =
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
                log.debug(TAG, "db query succeed repo name ${secureRepository?.name}")
              }
            }
          // Reached only when the query and row mapping did not throw. Otherwise endTransaction
          // ends the transaction without it.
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
      // Catches failures in obtaining the database and any beginTransaction failure. The method
      // then returns whatever was assigned, normally null.
      log.error(TAG, "db open failure,  exc", e)
    }
    return secureRepository
  }

  companion object {
    private const val TAG = "a"
    private const val DATABASE_NAME = "secure_vault.db"
  }
}
