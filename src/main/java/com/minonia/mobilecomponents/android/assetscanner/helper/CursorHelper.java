package com.minonia.mobilecomponents.android.assetscanner.helper;

import android.database.Cursor;

import com.minonia.mobilecomponents.android.assetscanner.model.ListQueryDto;
import com.minonia.mobilecomponents.android.assetscanner.model.QueryDto;

import javax.inject.Inject;

/**
 * Cursor and query helpers for the MediaStore queries of the scanner.
 */
public class CursorHelper {

    @Inject
    public CursorHelper() {
    }

    /** Closes a cursor that may be null or already closed. */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /** Closes each cursor of the array, which may be null or hold nulls. */
    public static void closeAll(Cursor[] cursors) {
        if (cursors != null) {
            for (Cursor cursor : cursors) {
                close(cursor);
            }
        }
    }

    public void closeCursor(Cursor cursor) {
        close(cursor);
    }

    /** True for queries of songs. */
    public boolean isAudioType(ListQueryDto queryDto) {
        return QueryDto.TYPE_SONG.equals(queryDto.getTypeOfItem());
    }
}
