/*
 * Deletes the state.db database of the given context together with its journal file in the same
 * folder, logging each outcome.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.java.io.MockableFile;

import java.io.File;

public final class DatabaseFileCleaner {
    private final Context context;
    private final Logger2 log;
    private final MockableFile fileWrapper;

    public DatabaseFileCleaner(Context context, Logger2 log, MockableFile fileWrapper) {
        this.context = context;
        this.log = log;
        this.fileWrapper = fileWrapper;
    }

    /**
     * A null or missing file is only logged; when delete fails, the file is marked for deletion on
     * exit instead.
     */
    final void deleteFile2(@Nullable File file) {
        Logger2 logger = this.log;
        if (file == null || !file.exists()) {
            logger.d("a", "deleteFile(), file not exist: %s", file == null ? "null" : file.getAbsolutePath());
            return;
        }
        if (file.delete()) {
            logger.d("a", "deleteFile(), file deleted: %s", file.getAbsolutePath());
        } else {
            file.deleteOnExit();
            logger.d("a", "deleteFile(), can't delete file now: %s", file.getAbsolutePath());
        }
    }

    public final void clearDatabase() {
        Logger2 l = this.log;
        Object[] objArr = new Object[0];
        l.d("a", "clear()", objArr);
        // getDatabasePath resolves the name in the app's database folder without checking that the
        // file exists.
        File f = this.context.getDatabasePath("state.db");
        this.deleteFile2(f);
        // The journal path is built from the database's parent folder, so it is only tried when a
        // database path was returned.
        if (f != null) {
            File file = f.getParentFile();
            MockableFile mockableFile = this.fileWrapper;
            mockableFile.getClass();
            this.deleteFile2(new File(file, "state.db-journal"));
        }
    }
}
