package com.minonia.android.settings.provider.settings;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import androidx.activity.w;
import androidx.compose.animation.core.j;
import androidx.compose.animation.core.r;

import com.att.personalcloud.R;
import com.minonia.android.common.injection.InjectableContentProvider;
import com.minonia.android.util.Logger;

/**
 * Content Provider for the application settings.
 *
 */
public class SettingsProvider extends InjectableContentProvider {

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String logTag = "SettingsProvider";

    protected Logger logger;

    private SQLiteDatabase database;

    private boolean initialized;

    private SettingsDatabaseHelper dbHelper;

    private SQLiteDatabase openDatabase() {
        if (database == null || database.isOpen() == false) {
            SettingsDatabaseHelper settingsDatabaseHelper = SettingsDatabaseHelper.getInstance(getContext(), logger);
            database = settingsDatabaseHelper.getWritableDatabase();
        }
        return database;
    }

    private synchronized void initialize() {
        String LOG_TAG = logTag;

        if (initialized == false) {

            try {
                j.r(this);
            } catch (Exception e) {
            }

            String authority = getContext().getString(R.string.chsettings_authority);
            final UriMatcher matcher = uriMatcher;
            matcher.addURI(authority, "settings", 1);
            matcher.addURI(authority, "settings/#", 2);

            try {
                Logger logger = this.logger;
                if (logger != null) {
                    logger.d(LOG_TAG, "initializeSettingsDatabaseHelper");
                }
                this.dbHelper = SettingsDatabaseHelper.getInstance(this.getContext(), logger);
            } catch (RuntimeException e) {
                if (logger != null) {
                    Object[] objects = new Object[0];
                    logger.d(LOG_TAG, "Cannot initializeSettingsDatabaseHelper", objects);
                }
            }
            initialized = true;
        }
    }

    /**
     * Called when an insert action is executed.
     *
     * @param uri    the content URI to insert into
     * @param values the setting values to insert
     * @return it returns the Uri for the inserted object.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        initialize();
        String userAccessToken = r.A(getContext());
        Context context = getContext();
        if (r.o(context, userAccessToken)) {
            SQLiteDatabase db = openDatabase();
            Uri insertUri = null;
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 1:
                    long id = db.insert("settings", "", values);
                    if (0 < id) {
                        insertUri = ContentUris.withAppendedId(SettingsContract.getContentUri(getContext()), id);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI: " + uri);
            }

            if (insertUri != null) {
                getContext().getContentResolver().notifyChange(insertUri, null);
            }

            return insertUri;
        }
        return null;
    }

    /**
     * Called when a query action is executed.
     *
     * @param uri           it will be used to discover the type of query made
     * @param projection    matching columns names, or null for all columns
     * @param selection     matching criteria
     * @param selectionArgs array of strings for the placeholders if inside the selection
     * @param sortOrder     ordering parameter or null if not set
     * @return it returns a cursor with some results of the query
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        initialize();
        String[] projection2 = projection == null ? SettingsContract.DEFAULT_PROJECTION : projection;
        String orderBy;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        SQLiteDatabase db = openDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                builder.setTables("settings");
                if (sortOrder != null && !sortOrder.isEmpty()) {
                    orderBy = sortOrder;
                } else {
                    orderBy = "name";
                }
                break;
            case 2:
                builder.setTables("settings");
                builder.appendWhere("_id=" + uri.getPathSegments().get(1));
                if (sortOrder != null && !sortOrder.isEmpty()) {
                    orderBy = sortOrder;
                } else {
                    orderBy = "name";
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        Cursor cursor = builder.query(db,
                projection2,
                selection,
                selectionArgs,
                null,
                null,
                orderBy);

        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return cursor;
    }

    /**
     * Called when the update action is executed.
     *
     * @param uri           it will be used to discover the type of data (one setting or all settings)
     * @param values        the values bundle will be used to update the database
     * @param selection     the selection that identifies the settings to update
     * @param selectionArgs the selection arguments
     * @return it returns the amount of rows updated.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        initialize();

        int count = 0;
        if (uri == null || values == null) {
            return count;
        }

        try {
            SQLiteDatabase db = openDatabase();
            String auth = r.A(getContext());
            Context context = getContext();
            if (r.o(context, auth)) {
                // Mark the row as dirty unless the caller set the flag
                if (!values.containsKey("dirty")) {
                    values.put("dirty", "1");
                }
            } else {
                values.remove("name");
                values.put("dirty", "1");
            }

            // If someone tries to update nothing, skip the database.
            if (values.size() == 0) {
                return count;
            }

            switch (uriMatcher.match(uri)) {
                case 1:
                    auth = r.A(getContext());
                    Context context1 = getContext();
                    if (r.o(context1, auth)) {
                        // Mark the row as dirty unless the caller set the flag
                        if (!values.containsKey("dirty")) {
                            values.put("dirty", "1");
                        }
                    } else {
                        values.remove("name");
                        values.put("dirty", "1");
                    }

                    // If someone tries to update nothing, skip the database.
                    if (values.size() == 0) {
                        return count;
                    }
                    count = db.update("settings", values, selection, selectionArgs);
                    break;
                case 2:

                    auth = r.A(getContext());
                    context1 = getContext();
                    if (r.o(context1, auth)) {
                        // Mark the row as dirty unless the caller set the flag
                        if (!values.containsKey("dirty")) {
                            values.put("dirty", "1");
                        }
                    } else {
                        values.remove("name");
                        values.put("dirty", "1");
                    }

                    // If someone tries to update nothing, skip the database.
                    if (values.size() == 0) {
                        return count;
                    }

                    count = db.update("settings",
                            values,
                            "_id=" + uri.getPathSegments().get(1) +
                                    (!w.j(selection) ? " AND(" + selection + ')' : ""),
                            selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

        } catch (RuntimeException re) {
            Logger logger = this.logger;
            if (logger != null) {
                Object[] objects = new Object[0];
                logger.d(logTag, "Exception while writing into settings.db...", objects);
            }
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * Not implemented: it will return true
     *
     * @return true
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * @param uri           it will be used to discover the type of data
     * @param selection     matching criteria
     * @param selectionArgs array of strings for the placeholders if inside the selection
     * @return it returns the number of rows affected.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        initialize();
        int count = 0;
        String auth = r.A(getContext());
        Context context = getContext();
        if (r.o(context, auth)) {
            SQLiteDatabase db = openDatabase();
            switch (uriMatcher.match(uri)) {
                case 1:
                    count = db.delete("settings", selection, selectionArgs);
                    break;
                case 2:
                    count = db.delete("settings",
                            "_id=" + uri.getPathSegments().get(1) +
                                    (!w.j(selection) ? " AND(" + selection + ')' : ""),
                            selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

            if (selectionArgs == null || selectionArgs.length == 0) {
                dbHelper.onSettingsDeleted(db);
            }

            getContext().getContentResolver().notifyChange(uri, null);
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * Returns the MIME type of the data at the given URI.
     *
     * @param uri the content URI
     * @return the MIME type for a single setting or for the settings directory
     */
    @Override
    public String getType(final Uri uri) {
        initialize();

        String returnValue = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                returnValue = "vnd.torsavio.cursor.dir/settings";
                break;
            case 2:
                returnValue = "vnd.torsavio.cursor.item/settings";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return returnValue;
    }

}
