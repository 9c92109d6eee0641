/*
 * Binds a SettingsEntity to an UPDATE OR ABORT statement that rewrites all five columns of the
 * settings row whose _id matches the entity's id.
 */
package com.minonia.android.settings.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minonia.android.settings.room.entity.SettingsEntity;

final class SettingsUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes, rather
        // than replacing or ignoring the row.
        return "UPDATE OR ABORT `settings` SET `_id` = ?,`name` = ?,`value` = ?,`type` = ?,`dirty` = ? WHERE `_id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        final SettingsEntity settingsEntity = (SettingsEntity)value;
        // Parameter 1 writes _id back unchanged and parameter 6 uses the same id to pick the row,
        // so an entity with id 3 updates row 3 and keeps id 3.
        statement.bindLong(1, settingsEntity.getSettingId());
        if (settingsEntity.getSettingName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, settingsEntity.getSettingName());
        }
        if (settingsEntity.getSettingValue() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, settingsEntity.getSettingValue());
        }
        statement.bindLong(4, settingsEntity.getSettingType());
        statement.bindLong(5, settingsEntity.getSettingDirty());
        statement.bindLong(6, settingsEntity.getSettingId());
    }

    public SettingsUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
