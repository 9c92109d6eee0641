package com.bridato.syncdrive.android.model.gui.description.local;

import android.database.Cursor;

/**
 * Closes the cursors of media queries.
 */
public interface CursorHelper {

    void close(Cursor cursor);
}
