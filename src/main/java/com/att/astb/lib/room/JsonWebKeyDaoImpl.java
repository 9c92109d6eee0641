/*
 * Stores and reads JsonWebKey rows in the jsonwebkeyset table through the database object passed
 * to the constructor. Writes go through the two adapter classes, which hold the SQL and parameter
 * binding, and each write runs in its own transaction. Reads build a RoomSQLiteQuery, walk a
 * Cursor and copy each of the nine text columns into a new JsonWebKey. Every method first calls
 * assertNotSuspendingTransaction on the shared database. Every read closes its cursor and releases
 * its statement in a finally block, so pooled statements go back even when mapping throws.
 */
package com.att.astb.lib.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;

public final class JsonWebKeyDaoImpl implements JsonWebKeyDao {
  /**
   * Shared handle for transactions and queries; both adapters built in the constructor are bound
   * to this same instance.
   */
  private final SdkRoomDatabase_Impl database;

  /**
   * Runs the INSERT OR REPLACE statement defined in JsonWebKeyInsertionAdapter.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Runs the UPDATE OR ABORT statement defined in JsonWebKeyUpdateAdapter, which matches rows on
   * kid.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public JsonWebKeyDaoImpl(SdkRoomDatabase_Impl database) {
    this.database = database;
    this.insertionAdapter = new JsonWebKeyInsertionAdapter(database);
    this.updateAdapter = new JsonWebKeyUpdateAdapter(database);
  }

  /**
   * Writes one key inside a transaction. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction in the finally block rolls the insert back before the exception
   * reaches the caller.
   */
  @Override
  public final void insert(JsonWebKey key) {
    // Throws IllegalStateException when the caller is inside a suspending transaction but not on
    // that transaction's thread.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(key);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row whose kid equals key.kid, in its own transaction. The count
   * of changed rows returned by handle is discarded, so a key with no stored row changes nothing
   * and reports nothing.
   */
  @Override
  public final void update(JsonWebKey key) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(key);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the row whose kid equals the argument, or null when none matches.
   */
  @Override
  public final JsonWebKey getByKid(String kid) {
    final String _sql = "SELECT * FROM jsonwebkeyset WHERE kid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null kid binds SQL NULL, and kid = NULL is never true in SQLite, so a null argument always
    // yields a null result.
    if (kid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kid);
    }
    database.assertNotSuspendingTransaction();
    // Passing false asks DBUtil for the cursor as the database returns it, not a copied one; it is
    // read fully before the finally block closes it.
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Column positions are looked up once by name, so the table's column order does not matter.
      // A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
      final int _cursorIndexOfKeyUse = CursorUtil.getColumnIndexOrThrow(_cursor, "key_use");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfFamilyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "family_algorithm");
      final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "modulus");
      final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "exponent");
      final int _cursorIndexOfKeyCert = CursorUtil.getColumnIndexOrThrow(_cursor, "key_cert");
      final int _cursorIndexOfCertThumbprint = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_thumbprint");
      final int _cursorIndexOfCertS256 = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_s256");
      final JsonWebKey _result;
      // Only the first row is mapped; any further rows with the same kid are ignored.
      if (_cursor.moveToFirst()) {
        _result = new JsonWebKey();
        final String _tmpKid;
        // Each column is null-checked before getString, so a SQL NULL becomes a null field; all
        // nine columns follow this same pattern.
        if (_cursor.isNull(_cursorIndexOfKid)) {
          _tmpKid = null;
        } else {
          _tmpKid = _cursor.getString(_cursorIndexOfKid);
        }
        _result.kid = _tmpKid;
        final String _tmpKeyUse;
        if (_cursor.isNull(_cursorIndexOfKeyUse)) {
          _tmpKeyUse = null;
        } else {
          _tmpKeyUse = _cursor.getString(_cursorIndexOfKeyUse);
        }
        _result.keyUse = _tmpKeyUse;
        final String _tmpKeyAlgorithm;
        if (_cursor.isNull(_cursorIndexOfKeyAlgorithm)) {
          _tmpKeyAlgorithm = null;
        } else {
          _tmpKeyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        }
        _result.keyAlgorithm = _tmpKeyAlgorithm;
        final String _tmpFamilyAlgorithm;
        if (_cursor.isNull(_cursorIndexOfFamilyAlgorithm)) {
          _tmpFamilyAlgorithm = null;
        } else {
          _tmpFamilyAlgorithm = _cursor.getString(_cursorIndexOfFamilyAlgorithm);
        }
        _result.familyAlgorithm = _tmpFamilyAlgorithm;
        final String _tmpModulus;
        if (_cursor.isNull(_cursorIndexOfModulus)) {
          _tmpModulus = null;
        } else {
          _tmpModulus = _cursor.getString(_cursorIndexOfModulus);
        }
        _result.modulus = _tmpModulus;
        final String _tmpExponent;
        if (_cursor.isNull(_cursorIndexOfExponent)) {
          _tmpExponent = null;
        } else {
          _tmpExponent = _cursor.getString(_cursorIndexOfExponent);
        }
        _result.exponent = _tmpExponent;
        final String _tmpKeyCert;
        if (_cursor.isNull(_cursorIndexOfKeyCert)) {
          _tmpKeyCert = null;
        } else {
          _tmpKeyCert = _cursor.getString(_cursorIndexOfKeyCert);
        }
        _result.keyCert = _tmpKeyCert;
        final String _tmpCertThumbprint;
        if (_cursor.isNull(_cursorIndexOfCertThumbprint)) {
          _tmpCertThumbprint = null;
        } else {
          _tmpCertThumbprint = _cursor.getString(_cursorIndexOfCertThumbprint);
        }
        _result.certThumbprint = _tmpCertThumbprint;
        final String _tmpCertS256;
        if (_cursor.isNull(_cursorIndexOfCertS256)) {
          _tmpCertS256 = null;
        } else {
          _tmpCertS256 = _cursor.getString(_cursorIndexOfCertS256);
        }
        _result.certS256 = _tmpCertS256;
      } else {
        // No matching row gives null, not an empty JsonWebKey, so callers must null-check.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on return and on any exception from mapping. The release hands the statement back to
      // RoomSQLiteQuery's shared pool, so it must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row as a new JsonWebKey. An empty table gives an empty list, never null. The
   * list is created as ArrayList<JsonWebKey> but returned raw, so callers cast each element.
   */
  @Override
  public final ArrayList getAll() {
    // Without ORDER BY, rows come back in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM jsonwebkeyset";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
      final int _cursorIndexOfKeyUse = CursorUtil.getColumnIndexOrThrow(_cursor, "key_use");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfFamilyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "family_algorithm");
      final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "modulus");
      final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "exponent");
      final int _cursorIndexOfKeyCert = CursorUtil.getColumnIndexOrThrow(_cursor, "key_cert");
      final int _cursorIndexOfCertThumbprint = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_thumbprint");
      final int _cursorIndexOfCertS256 = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_s256");
      // Capacity is preset from the row count, so adding rows never regrows the list; with 3 rows
      // the backing array is sized 3 once.
      final ArrayList _result = new ArrayList<JsonWebKey>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits rows 0 through getCount() minus
      // 1, and none when the table is empty.
      while (_cursor.moveToNext()) {
        final JsonWebKey _item;
        _item = new JsonWebKey();
        final String _tmpKid;
        if (_cursor.isNull(_cursorIndexOfKid)) {
          _tmpKid = null;
        } else {
          _tmpKid = _cursor.getString(_cursorIndexOfKid);
        }
        _item.kid = _tmpKid;
        final String _tmpKeyUse;
        if (_cursor.isNull(_cursorIndexOfKeyUse)) {
          _tmpKeyUse = null;
        } else {
          _tmpKeyUse = _cursor.getString(_cursorIndexOfKeyUse);
        }
        _item.keyUse = _tmpKeyUse;
        final String _tmpKeyAlgorithm;
        if (_cursor.isNull(_cursorIndexOfKeyAlgorithm)) {
          _tmpKeyAlgorithm = null;
        } else {
          _tmpKeyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        }
        _item.keyAlgorithm = _tmpKeyAlgorithm;
        final String _tmpFamilyAlgorithm;
        if (_cursor.isNull(_cursorIndexOfFamilyAlgorithm)) {
          _tmpFamilyAlgorithm = null;
        } else {
          _tmpFamilyAlgorithm = _cursor.getString(_cursorIndexOfFamilyAlgorithm);
        }
        _item.familyAlgorithm = _tmpFamilyAlgorithm;
        final String _tmpModulus;
        if (_cursor.isNull(_cursorIndexOfModulus)) {
          _tmpModulus = null;
        } else {
          _tmpModulus = _cursor.getString(_cursorIndexOfModulus);
        }
        _item.modulus = _tmpModulus;
        final String _tmpExponent;
        if (_cursor.isNull(_cursorIndexOfExponent)) {
          _tmpExponent = null;
        } else {
          _tmpExponent = _cursor.getString(_cursorIndexOfExponent);
        }
        _item.exponent = _tmpExponent;
        final String _tmpKeyCert;
        if (_cursor.isNull(_cursorIndexOfKeyCert)) {
          _tmpKeyCert = null;
        } else {
          _tmpKeyCert = _cursor.getString(_cursorIndexOfKeyCert);
        }
        _item.keyCert = _tmpKeyCert;
        final String _tmpCertThumbprint;
        if (_cursor.isNull(_cursorIndexOfCertThumbprint)) {
          _tmpCertThumbprint = null;
        } else {
          _tmpCertThumbprint = _cursor.getString(_cursorIndexOfCertThumbprint);
        }
        _item.certThumbprint = _tmpCertThumbprint;
        final String _tmpCertS256;
        if (_cursor.isNull(_cursorIndexOfCertS256)) {
          _tmpCertS256 = null;
        } else {
          _tmpCertS256 = _cursor.getString(_cursorIndexOfCertS256);
        }
        _item.certS256 = _tmpCertS256;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup as getByKid: close the cursor, then return the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
