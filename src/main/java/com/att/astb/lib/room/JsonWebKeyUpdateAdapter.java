/*
 * Supplies the update SQL and the binding for JsonWebKey rows. JsonWebKeyDaoImpl.update uses it
 * through EntityDeletionOrUpdateAdapter.handle, which binds the entity and runs the statement.
 */
package com.att.astb.lib.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class JsonWebKeyUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public JsonWebKeyUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  protected final String createQuery() {
    // OR ABORT makes a constraint violation fail this statement and undo its own changes. The SET
    // kid receives the same value that WHERE matches, so this update never changes a row's kid.
    return "UPDATE OR ABORT `jsonwebkeyset` SET `kid` = ?,`key_use` = ?,`key_algorithm` = ?,`family_algorithm` = ?,`modulus` = ?,`exponent` = ?,`key_cert` = ?,`cert_thumbprint` = ?,`cert_s256` = ? WHERE `kid` = ?";
  }

  /**
   * Parameters 1 to 9 fill the SET list in column order, and parameter 10 is the WHERE key. Both 1
   * and 10 come from kid, so a null kid binds NULL in the WHERE clause and updates no row.
   */
  @Override
  protected final void bind(SupportSQLiteStatement statement, Object value) {
    JsonWebKey _object = (JsonWebKey) value;
    if (_object.kid == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, _object.kid);
    }
    if (_object.keyUse == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, _object.keyUse);
    }
    if (_object.keyAlgorithm == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, _object.keyAlgorithm);
    }
    if (_object.familyAlgorithm == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, _object.familyAlgorithm);
    }
    if (_object.modulus == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, _object.modulus);
    }
    if (_object.exponent == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, _object.exponent);
    }
    if (_object.keyCert == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, _object.keyCert);
    }
    if (_object.certThumbprint == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, _object.certThumbprint);
    }
    if (_object.certS256 == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, _object.certS256);
    }
    if (_object.kid == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, _object.kid);
    }
  }
}
