/*
 * Room migration adding a file_id text column to upload_queue, for whatever version pair the
 * caller passes in.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Adds the file_id column to the upload_queue table
 */
final class FileIdMigration extends Migration {

    public FileIdMigration(final int startVersion, final int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(@NonNull final SupportSQLiteDatabase database) {
        // Existing rows get an empty string, since NOT NULL requires a default.
        database.execSQL("ALTER TABLE `upload_queue` ADD COLUMN `file_id` TEXT NOT NULL DEFAULT ''");
    }
}
