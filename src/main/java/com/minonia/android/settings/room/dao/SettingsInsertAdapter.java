/*
 * Binds a SettingsEntity to an insert-or-replace statement on the settings table, so writing a row
 * whose id already exists overwrites that row instead of failing.
 */
package com.minonia.android.settings.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minonia.android.settings.room.entity.SettingsEntity;

final class SettingsInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh id; a nonzero id such
        // as 5 replaces row 5.
        return "INSERT OR REPLACE INTO `settings` (`_id`,`name`,`value`,`type`,`dirty`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        // The cast assumes the value is a SettingsEntity; any other type throws
        // ClassCastException.
        final SettingsEntity settingsEntity = (SettingsEntity)value;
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
    }

    public SettingsInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
