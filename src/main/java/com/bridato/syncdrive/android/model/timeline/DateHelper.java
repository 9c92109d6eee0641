package com.bridato.syncdrive.android.model.timeline;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.minonia.android.util.Logger2;

/**
 * Reads the dates the media store keeps for a file (taken, added, modified) and gives the
 * earliest of them in milliseconds, or 0 when the store has none.
 */
public final class DateHelper {

    private static final String TAG = "DateHelper";

    private final ContentResolver contentResolver;
    private final Logger2 logger;

    public DateHelper(ContentResolver contentResolver, Logger2 logger) {
        this.contentResolver = contentResolver;
        this.logger = logger;
    }

    /**
     * Looks the item up by its content uri, or by its path in the image or video collection when
     * there is no uri.
     */
    public long findEarliestDate(String absolutePath, Uri contentUri, boolean isVideo) {
        String[] projection = {MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED};
        Cursor cursor;
        if (contentUri != null) {
            cursor = contentResolver.query(contentUri, projection, null, null, null);
        } else {
            Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(collection, projection, MediaStore.MediaColumns.DATA + "=?",
                    new String[]{absolutePath}, null);
        }
        if (cursor == null) {
            return 0;
        }
        try {
            if (!cursor.moveToFirst()) {
                logger.d(TAG, "findEarliestDate, no media store row for %s", absolutePath);
                return 0;
            }
            long earliest = Long.MAX_VALUE;
            // date taken is in milliseconds, date added and modified in seconds
            long taken = cursor.isNull(0) ? 0 : cursor.getLong(0);
            long added = cursor.isNull(1) ? 0 : cursor.getLong(1) * 1000L;
            long modified = cursor.isNull(2) ? 0 : cursor.getLong(2) * 1000L;
            for (long date : new long[]{taken, added, modified}) {
                if (0 < date && date < earliest) {
                    earliest = date;
                }
            }
            return earliest == Long.MAX_VALUE ? 0 : earliest;
        } finally {
            cursor.close();
        }
    }
}
