package com.minonia.mobilecomponents.android.backup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stub content provider; it stores no data.
 *
 */
public class BackupProvider extends ContentProvider
{
    /**
     * No initialization is done.
     *
     * @return false
     */
    @Override
    public final boolean onCreate()
    {
        // Returning false tells the platform the provider did not load. Every other method here
        // also works as a no-op.
        return false;
    }

    /**
     * Returns NULL, means no CURSOR is provided
     *
     * @return null, no cursor.
     */
    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder)
    {
        return null;
    }

    /**
     * No mime type is provided for any uri
     *
     * @return null
     */
    @Override
    public final String getType(final Uri uri)
    {
        return null;
    }

    /**
     * No object creation in storage.
     *
     * @return null, no URI, thus no object is being created in the storage
     */
    @Override
    public final Uri insert(final Uri uri, final ContentValues values)
    {
        return null;
    }

    /**
     * No removals
     *
     * @return 0, means number of rows deleted is 0
     */
    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs)
    {
        return 0;
    }

    /**
     *
     * No updates
     *
     * @return 0, means number of rows updated is 0
     */
    @Override
    public final int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs)
    {
        return 0;
    }
}
