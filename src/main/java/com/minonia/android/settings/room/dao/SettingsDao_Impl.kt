/*
 * Implements SettingsDao reads and writes over the settings table of a SettingsDatabase_Impl. Both
 * write methods pass a Callable to CoroutinesRoom.execute and wrap their adapter call in begin,
 * mark-successful and end transaction steps, so a thrown exception rolls the write back. The read
 * method runs a fixed SELECT, maps each cursor row into a SettingsEntity and frees the cursor and
 * pooled query in a finally block. Both adapters are built once in init and reused by every call.
 */
package com.minonia.android.settings.room.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.minonia.android.settings.room.database.SettingsDatabase_Impl
import com.minonia.android.settings.room.entity.SettingsEntity
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
public class SettingsDao_Impl(
  private val __db: SettingsDatabase_Impl
) : SettingsDao {
  private val __insertAdapter: EntityInsertionAdapter<SettingsEntity>

  private val __updateAdapter: EntityDeletionOrUpdateAdapter<SettingsEntity>

  init {
      // The adapters are cast to the generic Room adapter types so the methods below can pass a
      // SettingsEntity to handle and insertAndReturnId.
      this.__insertAdapter = SettingsInsertAdapter(__db) as EntityInsertionAdapter<SettingsEntity>
      this.__updateAdapter = SettingsUpdateAdapter(__db) as EntityDeletionOrUpdateAdapter<SettingsEntity>
      // Statements created against the database but not kept
      ClearDirtyStatement(__db)
      DeleteAllStatement(__db)
  }

  /**
   * Runs only the update adapter inside a transaction; the affected-row count from handle is not
   * returned.
   */
  public override suspend fun upsertSetting(mEntity: SettingsEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapter.handle(mEntity)
          // Marking success before endTransaction commits; if handle throws, this is skipped and
          // endTransaction rolls back.
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun insertSetting(mEntity: SettingsEntity): Long {
    return CoroutinesRoom.execute(__db, true, object : Callable<Long> {
      public override fun call(): Long {
        __db.beginTransaction()
        try {
          // The row id reported by the insert adapter is the value this suspend call returns.
          val _result: Long = __insertAdapter.insertAndReturnId(mEntity)
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun getAllSettings(): List<SettingsEntity> {
    val _sql: String = "SELECT * FROM settings"
    // Zero bind arguments; the pooled statement is released in the finally block below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Cancelling the calling coroutine fires this signal, which aborts the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SettingsEntity>> {
      public override fun call(): List<SettingsEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are resolved by name once per query; a missing column throws before
          // any row is read.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_cursor, "dirty")
          val _result: MutableList<SettingsEntity> = ArrayList<SettingsEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SettingsEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpName: String?
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName)
            }
            val _tmpValue: String?
            if (_cursor.isNull(_columnIndexOfValue)) {
              _tmpValue = null
            } else {
              _tmpValue = _cursor.getString(_columnIndexOfValue)
            }
            val _tmpType: Int
            _tmpType = _cursor.getInt(_columnIndexOfType)
            val _tmpDirty: Int
            _tmpDirty = _cursor.getInt(_columnIndexOfDirty)
            // A null name or value throws at the non-null assertions; the settings table declares
            // both columns NOT NULL.
            _item =
                SettingsEntity(_tmpId, _tmpName!!, _tmpValue!!,
                _tmpType, _tmpDirty)
            _result.add(_item)
          }
          // An empty table yields an empty list.
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
