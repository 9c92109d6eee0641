/*
 * Content provider over the dataclasses database that exposes the dataclasses, settings and stats
 * tables as list URIs and as name- or id-addressed item URIs. onCreate does nothing, so every
 * entry point first calls ensureInitialized, which injects the logger, store and database helper
 * and registers the URI patterns. delete and insert throw SecurityException unless
 * checkCallingOrSelfPermission grants the permission string computed from the context. update lets
 * every caller through, but when r.o returns false it strips dataclass_name and forces dirty.
 * Writes notify the changed URI, and query registers its URI on the cursor so observers see later
 * writes.
 */
package com.minonia.android.settings.provider.dataclasses;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.compose.animation.core.r;

import com.att.personalcloud.R;
import com.minonia.android.common.injection.InjectableContentProvider;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.util.Logger2;

import unnamed.OpcodeAdapterOne;

public class DataclassesProvider extends InjectableContentProvider {

    /**
     * Static, so every provider instance shares one matcher; it starts empty, gets its patterns in
     * ensureInitialized, and also serves as that method's lock.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Odd match codes are whole-table URIs and even codes are single rows; insert accepts only the
     * odd ones.
     */
    private static final int DATACLASSES_LIST = 1;
    private static final int DATACLASS_ITEM = 2;
    private static final int SETTINGS_LIST = 3;
    private static final int SETTINGS_ITEM = 4;
    private static final int STATS_LIST = 5;
    private static final int STATS_ITEM = 6;

    Logger2 logger;

    DataclassesStore settings;

    DataclassesDatabaseHelper databaseHelper;

    private boolean initialized = false;

    @Override
    public final boolean onCreate() {
        return true;
    }

    /* Injects the dependencies and registers the URI patterns on first use. */
    private void ensureInitialized() {
        // Locking the shared matcher keeps concurrent first calls from injecting or adding
        // patterns at the same time; later calls find the flag set and skip the work.
        synchronized (uriMatcher) {
            if (!initialized) {
                ManageStorageUtils.injectComponent(this);
                String dataclassesAuthority = getContext().getString(R.string.chdataclasses_authority);
                uriMatcher.addURI(dataclassesAuthority, "dataclasses", DATACLASSES_LIST);
                // * matches any single segment, so dataclasses/contacts addresses a row by name;
                // the # patterns below match digits only, so settings and stats rows are addressed
                // by numeric _id.
                uriMatcher.addURI(dataclassesAuthority, "dataclasses" + "/*", DATACLASS_ITEM);
                uriMatcher.addURI(dataclassesAuthority, "settings", SETTINGS_LIST);
                uriMatcher.addURI(dataclassesAuthority, "settings" + "/#", SETTINGS_ITEM);
                uriMatcher.addURI(dataclassesAuthority, "stats", STATS_LIST);
                uriMatcher.addURI(dataclassesAuthority, "stats" + "/#", STATS_ITEM);
                initialized = true;
            }
        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        ensureInitialized();

        int count = 0;
        final Context context = getContext();
        final String permission = r.A(getContext());
        // The check comes before the database is opened, so a refused caller never triggers schema
        // creation.
        if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException(String.format("Permission denial: writing to secure settings requires %1$s", permission));
        }
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {

            case DATACLASSES_LIST:
                count = db.delete("dataclasses", selection, selectionArgs);
                break;
            case DATACLASS_ITEM:
                String names = uri.getPathSegments().get(1);
                // The escaped name is ANDed with any caller selection in parentheses: for example,
                // name contacts with selection x=? gives name='contacts' AND(x=?), and
                // selectionArgs fill only the caller's placeholders.
                count = db.delete("dataclasses", "name" + "="
                        + DatabaseUtils.sqlEscapeString(names) + (!TextUtils.isEmpty(selection) ? " AND("
                        + selection + ')' : ""), selectionArgs);
                break;
            case SETTINGS_LIST:
                count = db.delete("dataclass_settings", selection, selectionArgs);
                break;
            case SETTINGS_ITEM:
                // The # pattern guarantees this segment is digits, which is why it is placed
                // unquoted after _id=.
                String id = uri.getPathSegments().get(1);
                count = db.delete("dataclass_settings",
                        "_id" + "="
                                + id + (!TextUtils.isEmpty(selection) ? " AND("
                                + selection + ')' : ""), selectionArgs);
                break;
            case STATS_LIST:
                count = db.delete("dataclass_stats", selection, selectionArgs);
                break;
            case STATS_ITEM:
                String statsId = uri.getPathSegments().get(1);
                count = db.delete("dataclass_stats",
                        "_id" + "="
                                + statsId + (!TextUtils.isEmpty(selection) ? " AND("
                                + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException(OpcodeAdapterOne.appendUri(uri, "Unknown URI "));
        }

        // Runs even when nothing was deleted, and notifies observers of the requested URI rather
        // than of each deleted row.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public final String getType(Uri uri) {
        ensureInitialized();
        // Directory types pair with the list codes and item types with the single-row codes; an
        // unmatched URI throws rather than returning null.
        switch (uriMatcher.match(uri)) {
            case DATACLASSES_LIST:
                return "vnd.torsavio.cursor.dir/dataclasses";
            case DATACLASS_ITEM:
                return "vnd.torsavio.cursor.item/dataclasses";
            case SETTINGS_LIST:
                return "vnd.torsavio.cursor.dir/dataclass_settings";
            case SETTINGS_ITEM:
                return "vnd.torsavio.cursor.item/dataclass_settings";
            case STATS_LIST:
                return "vnd.torsavio.cursor.dir/dataclass_stats";
            case STATS_ITEM:
                return "vnd.torsavio.cursor.item/dataclass_stats";
            default:
                throw new IllegalArgumentException(OpcodeAdapterOne.appendUri(uri, "Unsupported URI: "));
        }
    }

    @Override
    public final Uri insert(final Uri uri, ContentValues initialValues) {
        ensureInitialized();

        final Context context = getContext();
        final String permission = r.A(getContext());
        if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException(String.format("Permission denial: writing to secure settings requires %1$s", permission));
        }
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // SQLiteDatabase.insert returns -1 on failure; the 0 < rowId tests then reject it, and the
        // method falls through to return null without notifying.
        long rowId = -1L;
        Uri resultUri = null;
        switch (uriMatcher.match(uri)) {
            case DATACLASSES_LIST:
                // Because of the name column's REPLACE rule, inserting a duplicate name succeeds
                // with a new row id instead of failing.
                rowId = db.insert("dataclasses", "", initialValues);
                if (0L < rowId) {
                    resultUri = ContentUris.withAppendedId(null != context
                            ? Uri.parse("content://" + context.getString(R.string.chdataclasses_authority)
                            .concat("/").concat("dataclasses"))
                            : null, rowId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    return resultUri;
                }
                break;
            case SETTINGS_LIST:
                rowId = db.insert("dataclass_settings", "", initialValues);
                if (0L < rowId) {
                    resultUri = ContentUris.withAppendedId(null != context
                            ? Uri.parse("content://" + context.getString(R.string.chdataclasses_authority)
                            .concat("/").concat("settings"))
                            : null, rowId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    return resultUri;
                }
                break;
            case STATS_LIST:
                rowId = db.insert("dataclass_stats", "", initialValues);
                if (0L < rowId) {
                    // Stats rows reuse buildStatsUri, so the returned URI has the same authority
                    // and stats path as the list URI.
                    resultUri = ContentUris.withAppendedId(DataclassesContract.DataclassStats.buildStatsUri(getContext()), rowId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    return resultUri;
                }
                break;
            case DATACLASS_ITEM:
            case SETTINGS_ITEM:
            case STATS_ITEM:
            default:
                throw new IllegalArgumentException(OpcodeAdapterOne.appendUri(uri, "Unsupported URI: "));
        }
        return null;
    }

    @Override
    public final Cursor query(Uri uri, final String[] projection, final String selection,
                              final String[] selectionArgs, final String sortOrder) {
        ensureInitialized();
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Starts as the dataclasses columns; each settings or stats case replaces it with that
        // table's contract columns.
        String[] defaultProjection = DataclassesContract.Dataclasses.PROJECTION;
        switch (uriMatcher.match(uri)) {
            case DATACLASSES_LIST:
                builder.setTables("dataclasses");
                break;
            case DATACLASS_ITEM:
                builder.setTables("dataclasses");
                String name = uri.getPathSegments().get(1);
                // appendWhereEscapeString quotes the name, and the builder ANDs this restriction
                // with any caller selection.
                builder.appendWhere("name" + "=");
                builder.appendWhereEscapeString(name);
                break;
            case SETTINGS_LIST:
                builder.setTables("dataclass_settings");
                defaultProjection = DataclassesContract.Settings.PROJECTION;
                break;
            case SETTINGS_ITEM:
                builder.setTables("dataclass_settings");
                String id = uri.getPathSegments().get(1);
                builder.appendWhere("_id" + "=" + id);
                defaultProjection = DataclassesContract.Settings.PROJECTION;
                break;
            case STATS_LIST:
                builder.setTables("dataclass_stats");
                String refreshData = uri.getQueryParameter("refresh_data");
                if (Boolean.parseBoolean(refreshData)) {
                    String dataclass = null;
                    if (null != selectionArgs && 1 == selectionArgs.length) {
                        dataclass = selectionArgs[0];
                    }
                }
                defaultProjection = DataclassesContract.DataclassStats.PROJECTION;
                break;
            case STATS_ITEM:
                builder.setTables("dataclass_stats");
                String statsId = uri.getPathSegments().get(1);
                builder.appendWhere("_id" + "=" + statsId);
                defaultProjection = DataclassesContract.DataclassStats.PROJECTION;
                break;
            default:
                throw new IllegalArgumentException(OpcodeAdapterOne.appendUri(uri, "Unknown URI "));
        }

        // Make the query.
        final Cursor c = builder.query(db,
                (null != projection ? projection
                        : defaultProjection), selection, selectionArgs,
                null, null, (null != sortOrder && !sortOrder.isEmpty() ? sortOrder : BaseColumns._ID));
        if (c != null) {
            // The cursor watches this URI and its descendants, so it also hears insert's per-row
            // notifications and the notifyChange calls from delete and update.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return c;
    }

    @Override
    public final int update(Uri uri, ContentValues values, final String selection,
                            final String[] selectionArgs) {
        ensureInitialized();
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        final Context context = getContext();
        // Unlike delete and insert, update never throws over this check; it narrows the change
        // instead.
        final String permission = r.A(context);
        /* Callers without the permission cannot change the dataclass name */
        if (!r.o(context, permission)) {
            // Runs before the switch, so the removal applies to every URI, and it edits the passed
            // ContentValues in place.
            values.remove("dataclass_name");
        }
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case DATACLASSES_LIST:
                count = db.update("dataclasses", values,
                        selection, selectionArgs);
                break;
            case DATACLASS_ITEM:
                String name = uri.getPathSegments().get(1);
                count = db.update("dataclasses", values,
                        "name" + "=" + DatabaseUtils.sqlEscapeString(name)
                                + (!TextUtils.isEmpty(selection) ? " AND("
                                + selection + ')' : ""), selectionArgs);
                break;
            case SETTINGS_LIST:
                // Callers without the permission always mark the rows dirty
                if (!r.o(context, permission)) {
                    values.put("dirty", 1);
                } else {
                    /* Mark dirty unless the caller set the flag itself */
                    if (!values.containsKey("dirty")) {
                        values.put("dirty", 1);
                    }
                }
                // Net effect: a caller for whom r.o is true and who sends dirty=0 stores 0, while
                // a caller for whom it is false still stores 1.
                count = db.update("dataclass_settings", values, selection,
                        selectionArgs);
                break;
            case SETTINGS_ITEM:
                // Callers without the permission always mark the row dirty
                if (!r.o(context, permission)) {
                    values.put("dirty", 1);
                } else {
                    /* Mark dirty unless the caller set the flag itself */
                    if (!values.containsKey("dirty")) {
                        values.put("dirty", 1);
                    }
                }
                String settingsId = uri.getPathSegments().get(1);
                count = db.update("dataclass_settings", values,
                        "_id" + "=" + settingsId
                                + (!TextUtils.isEmpty(selection) ? " AND("
                                + selection + ')' : ""), selectionArgs);
                break;
            case STATS_LIST:
                // Every stats update stamps last_update_time with the current epoch milliseconds,
                // overriding any value the caller sent.
                values.put("last_update_time", System.currentTimeMillis());
                count = db.update("dataclass_stats", values,
                        selection, selectionArgs);
                break;
            case STATS_ITEM:
                values.put("last_update_time", System.currentTimeMillis());
                String id = uri.getPathSegments().get(1);
                count = db.update("dataclass_stats", values,
                        "_id" + "=" + id
                                + (!TextUtils.isEmpty(selection) ? " AND("
                                + selection + ')' : ""), selectionArgs);
                break;

            default:
                throw new IllegalArgumentException(OpcodeAdapterOne.appendUri(uri, "Unknown URI "));
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
