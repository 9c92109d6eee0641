/*
 * Keeps a selection of DescriptionItem objects in a temporary SQLite table. Each row holds the
 * item serialized to a blob, its uri as primary key, a numeric type code and a 1-based order
 * number. All instances share one static connection and helper, guarded by one static lock. Every
 * public method takes that lock and calls openDatabase, which reopens the connection and recreates
 * an empty table if closeDatabase ran before. addItems2 appends rows, getItems2 and getItemsPage
 * read them back through readItem, and updateGroupDescriptionItem rewrites one group row in place;
 * because the table is temporary, its contents vanish whenever the connection closes.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem.GroupDescriptionItemType;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.io.ObjectInputStreamFactory;
import com.minonia.mobilecomponents.android.storage.io.ObjectOutputStreamFactory;
import com.minonia.mobilecomponents.android.storage.io.TrackedObjectInputStream;
import com.minonia.mobilecomponents.android.storage.io.TrackedObjectOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AuthorizationCodeRequest {
    /**
     * Guards sDatabase and sDatabaseHelper across every instance; openDatabase assumes its caller
     * already holds it.
     */
    private static Object sLock = new Object();
    /**
     * Shared connection that owns the temporary table; closing it discards all stored rows.
     */
    static SQLiteDatabase sDatabase = null;
    private static SelectionDatabaseHelper sDatabaseHelper = null;
    private final Context mContext;
    private final Logger2 mLog;
    private final DescriptionItemHelper mUriResolver;
    private final ObjectOutputStreamFactory mObjectOutputFactory;
    private final ObjectInputStreamFactory mObjectInputFactory;

    /**
     * Names the file "selection.db" at schema version 1; onCreate does nothing because the table
     * is created per connection in openDatabase, not stored in the file.
     */
    private final class SelectionDatabaseHelper  extends SQLiteOpenHelper {
        SelectionDatabaseHelper(Context context) {
            super(context, "selection.db", null, 1);
        }

        public final void onCreate(SQLiteDatabase db) {
        }

        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AuthorizationCodeRequest.this.mLog.info("SelectionHandler", "Upgrading database, this will drop tables and recreate.");
            // Drops only a persistent table of this name; the temporary table is not part of the
            // file's schema.
            db.execSQL("DROP TABLE IF EXISTS SelectionTable");
        }
    }

    public AuthorizationCodeRequest(Context context, Logger2 logger, DescriptionItemHelper uriResolver,
                                    ObjectOutputStreamFactory objectOutputFactory, ObjectInputStreamFactory objectInputFactory) {
        this.mContext = context;
        this.mLog = logger;
        this.mUriResolver = uriResolver;
        this.mObjectOutputFactory = objectOutputFactory;
        this.mObjectInputFactory = objectInputFactory;
    }

    @NonNull
    private ContentValues toContentValues(int orderIndex, DescriptionItem item) throws IOException {
        ContentValues cv = new ContentValues();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TrackedObjectOutputStream objectOut = this.mObjectOutputFactory.createStream(out);
        objectOut.writeObject(item);
        objectOut.flush();
        // out still yields its bytes after the wrapping stream is closed, since closing a
        // ByteArrayOutputStream has no effect.
        objectOut.close();
        cv.put("uri", this.mUriResolver.getUri(item));
        int itemType = 0;
        if (item instanceof PictureDescriptionItem) {
            itemType = 1;
        } else if (item instanceof MovieDescriptionItem) {
            itemType = 2;
        } else if (item instanceof SongDescriptionItem) {
            itemType = 3;
        } else if (item instanceof DocumentDescriptionItem) {
            itemType = 4;
        } else if (item instanceof FolderDescriptionItem) {
            itemType = 5;
        } else if (item instanceof GroupDescriptionItem) {
            GroupDescriptionItem groupDescriptionItem = (GroupDescriptionItem) item;
            if (GroupDescriptionItemType.VIDEO_PLAYLIST == groupDescriptionItem.getGroupDescriptionItemType()) {
                itemType = 7;
            } else if (GroupDescriptionItemType.MUSIC_PLAYLIST == groupDescriptionItem.getGroupDescriptionItemType()) {
                itemType = 8;
            } else if (GroupDescriptionItemType.PICTURE_ALBUM == groupDescriptionItem.getGroupDescriptionItemType()) {
                itemType = 6;
            } else if (GroupDescriptionItemType.GALLERY_ALBUM == groupDescriptionItem.getGroupDescriptionItemType()) {
                itemType = 13;
            }
        } else if (item instanceof NotSupportedDescriptionItem) {
            itemType = 11;
        }
        cv.put("itemType", itemType);
        cv.put("item", out.toByteArray());
        // orderIndex is the highest order number already used, so the row gets the next one: with
        // 3 rows stored, the first new item gets 4.
        cv.put("orderNumber", orderIndex + 1);
        out.close();
        return cv;
    }

    @NonNull
    private ContentValues groupToContentValues(GroupDescriptionItem item, String uri, int itemType, int orderNumber)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TrackedObjectOutputStream objectOut = this.mObjectOutputFactory.createStream(out);
        objectOut.writeObject(item);
        objectOut.flush();
        objectOut.close();
        ContentValues cv = new ContentValues();
        cv.put("uri", uri);
        cv.put("itemType", itemType);
        cv.put("item", out.toByteArray());
        cv.put("orderNumber", orderNumber);
        out.close();
        return cv;
    }

    /**
     * Appends items after those already stored, inside one transaction, and skips any item whose
     * serialization throws, logging it instead.
     */
    public final void addItems2(List<? extends DescriptionItem> items) {
        synchronized (sLock) {
            openDatabase();
            // MAX over an empty table yields NULL, which getInt reads as 0, so a fresh table
            // starts numbering at 1.
            Cursor cursor = sDatabase.rawQuery("SELECT MAX(orderNumber) FROM SelectionTable", null);
            int orderIndex = 0;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    orderIndex = cursor.getInt(0);
                }
                cursor.close();
            }
            sDatabase.beginTransaction();
            try {
                for (DescriptionItem item : items) {
                    try {
                        ContentValues contentValues = toContentValues(orderIndex, item);
                        sDatabase.insert("SelectionTable", null, contentValues);
                        // Advances only after a row was built, so a skipped item leaves no gap;
                        // insert reports a duplicate uri by returning -1 rather than throwing, so
                        // such a row still consumes a number.
                        orderIndex++;
                    } catch (Exception e) {
                        Object[] objArr = new Object[]{item, e};
                        this.mLog.warn("SelectionHandler", "addItems(%s) %s", objArr);
                    }
                }
                // Marked successful even when some items failed, so the rows that did serialize
                // are kept.
                sDatabase.setTransactionSuccessful();
            } finally {
                sDatabase.endTransaction();
            }
        }
    }

    /**
     * Deserializes the "item" blob of the cursor's current row, so the cursor must include that
     * column; after logging, it returns null instead of throwing when reading or casting fails.
     */
    private DescriptionItem readItem(Cursor cursor) {
        Logger2 log = this.mLog;
        DescriptionItem instance = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(cursor.getBlob(cursor.getColumnIndex("item")));
            TrackedObjectInputStream input = this.mObjectInputFactory.createStream(in);
            try {
                instance = (DescriptionItem) input.readObject();
            } catch (IllegalStateException e) {
                log.error("SelectionHandler", "deserialize()", e);
            }
            input.close();
            in.close();
        } catch (Exception e2) {
            log.error("SelectionHandler", "getItemFromCursor()", e2);
        }
        return instance;
    }

    /**
     * Returns every stored item in query order, dropping rows whose blob could not be read.
     */
    public final ArrayList getItems2() {
        ArrayList items = new ArrayList();
        synchronized (sLock) {
            openDatabase();
            Cursor c = sDatabase.query("SelectionTable", new String[]{"item"}, null, null, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    try {
                        DescriptionItem retrivedItem = readItem(c);
                        if (retrivedItem != null) {
                            items.add(retrivedItem);
                        }
                    } catch (Exception e) {
                        this.mLog.error("SelectionHandler", "getItems()", e);
                    }
                }
                c.close();
            }
        }
        return items;
    }

    /**
     * Must run under sLock. Creates the helper once, with the context of the first instance that
     * gets here, and creates the temporary table each time a new connection opens.
     */
    private void openDatabase() {
        Object[] objArr = new Object[0];
        this.mLog.debug("SelectionHandler", "openDatabase", objArr);
        if (sDatabase == null || !sDatabase.isOpen()) {
            this.mLog.debug("SelectionHandler", "openDatabase: Needed to open the database!");
            if (sDatabaseHelper == null) {
                sDatabaseHelper = new SelectionDatabaseHelper(this.mContext);
            }
            sDatabase = sDatabaseHelper.getWritableDatabase();
            // The selection table is temporary and only lives as long as this connection.
            try {
                sDatabase.execSQL("CREATE TEMPORARY TABLE SelectionTable (uri TEXT PRIMARY KEY, orderNumber INTEGER, itemType INTEGER, item BLOB)");
            } catch (Exception e) {
                this.mLog.error("SelectionHandler", "Failed to createTempTable", e);
            }
        } else {
            this.mLog.debug("SelectionHandler", "openDatabase: Database is still open");
        }
    }

    public final void closeDatabase() {
        synchronized (sLock) {
            Object[] objArr = new Object[0];
            this.mLog.debug("SelectionHandler", "closeDatabase", objArr);
            if (sDatabase == null || !sDatabase.isOpen()) {
                this.mLog.debug("SelectionHandler", "closeDatabase: Database is already closed.");
            } else {
                sDatabase.close();
                // Nulling the field makes the next openDatabase open a fresh connection with an
                // empty table.
                sDatabase = null;
            }
        }
    }

    /**
     * Returns one page of items plus the total count, optionally filtered by the query's type of
     * item; startItem is 1-based. Type strings map to the codes written by toContentValues; an
     * unknown string leaves type 0, meaning no filter.
     */
    public final DescriptionContainer<DescriptionItem> getItemsPage(ListQueryDto queryDto, int startItem, int limit) {
        DescriptionContainer<DescriptionItem> container = new DescriptionContainer();
        List<DescriptionItem> items = new ArrayList();
        int type = 0;
        if ("VIDEO_PLAYLIST_SELECTED".equals(queryDto.getTypeOfItem())) {
            type = 7;
        } else if ("SONG_PLAYLIST_SELECTED".equals(queryDto.getTypeOfItem())) {
            type = 8;
        } else if ("PICTURE_ALBUMS_SELECTED".equals(queryDto.getTypeOfItem())) {
            type = 6;
        } else if ("GALLERY_ALBUMS_SELECTED".equals(queryDto.getTypeOfItem())) {
            type = 13;
        } else if ("PICTURE_SELECTED".equals(queryDto.getTypeOfItem())) {
            type = 1;
        } else if ("VIDEO_SELECTED".equals(queryDto.getTypeOfItem())) {
            type = 2;
        } else if ("GALLERY_SELECTED".equals(queryDto.getTypeOfItem())) {
            type = 12;
        } else if ("SONG_SELECTED".equals(queryDto.getTypeOfItem())) {
            type = 3;
        } else if ("DOCUMENT_SELECTED".equals(queryDto.getTypeOfItem())) {
            type = 4;
        } else if ("NOT SUPPORTED".equals(queryDto.getTypeOfItem())) {
            type = 11;
        }
        synchronized (sLock) {
            openDatabase();
            String countSQLBuilder;
            if (type == 0) {
                countSQLBuilder = "SELECT Count(*) FROM SelectionTable";
            } else {
                countSQLBuilder = String.format("SELECT Count(*) FROM %s WHERE %s == %d", "SelectionTable", "itemType", type);
            }
            // A Count(*) query always yields one row, so the total count is set whenever a cursor
            // comes back.
            Cursor cursor = sDatabase.rawQuery(countSQLBuilder, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    container.setTotalCount(cursor.getInt(0));
                }
                cursor.close();
            }
            String sqlBuilder;
            if (type == 0) {
                // Unfiltered paging selects by order number rather than by offset, which matches
                // position only while order numbers run contiguously from 1; startItem 11 with
                // limit 10 returns order numbers 11 to 20.
                sqlBuilder = String.format("SELECT * FROM %s WHERE %s >= %d order by %s LIMIT %d", "SelectionTable", "orderNumber", startItem, "orderNumber", limit);
            } else {
                // Filtered rows have no contiguous numbering of their own, so the page uses OFFSET
                // instead: startItem 11 gives OFFSET 10, skipping the first ten matching rows.
                sqlBuilder = String.format("SELECT * FROM %s WHERE %s == %d order by %s LIMIT %d OFFSET %d", "SelectionTable", "itemType", type, "orderNumber", limit, startItem - 1);
            }
            cursor = sDatabase.rawQuery(sqlBuilder, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        // Unlike getItems2, a row that fails to deserialize is added as null,
                        // keeping the page length equal to the rows matched.
                        items.add(readItem(cursor));
                    } catch (Exception e) {
                        this.mLog.error("SelectionHandler", "getPlayNowList()", e);
                    }
                }
                cursor.close();
            }
        }
        container.setResultList(items);
        // Echoes the requested start, not a count of returned items.
        container.setStartItem(startItem);
        return container;
    }

    /**
     * Finds the first stored group item whose collection name equals parentName and whose group
     * UID equals phoneNumber. It sets that item's element count and repos path from parentSmsIds
     * and rewrites its blob in the same row. TextUtils.equals treats two nulls as equal. If
     * nothing matches, the table is unchanged.
     */
    public final void updateGroupDescriptionItem(ArrayList parentSmsIds, String parentName, String phoneNumber) {
        GroupDescriptionItem updateItem = null;
        int orderNumber = -1;
        synchronized (sLock) {
            openDatabase();
            // Every row must be deserialized to test the name and UID, since neither is stored as
            // its own column.
            Cursor cursor = sDatabase.query("SelectionTable", null, null, null, null, null, null);
            if (cursor != null) {
                String uri = null;
                int itemType = -1;
                while (cursor.moveToNext()) {
                    try {
                        DescriptionItem retrivedItem = readItem(cursor);
                        if (retrivedItem instanceof GroupDescriptionItem) {
                            GroupDescriptionItem item = (GroupDescriptionItem) retrivedItem;
                            if (TextUtils.equals(item.getCollectionName(), parentName) && TextUtils.equals(item.getGroupUID(), phoneNumber)) {
                                item.setNumberOfElements(parentSmsIds.size());
                                item.setReposPath(parentSmsIds);
                                uri = cursor.getString(cursor.getColumnIndex("uri"));
                                itemType = cursor.getInt(cursor.getColumnIndex("itemType"));
                                orderNumber = cursor.getInt(cursor.getColumnIndex("orderNumber"));
                                updateItem = item;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        this.mLog.error("SelectionHandler", "getItems()", e);
                    }
                }
                cursor.close();
                if (updateItem != null) {
                    try {
                        ContentValues cv = groupToContentValues(updateItem, uri, itemType, orderNumber);
                        // Keys the update on the row's uri; the returned count is not acted on.
                        if (sDatabase.update("SelectionTable", cv, "uri" + " = ?", new String[]{uri}) <= 0) {
                        }
                    } catch (Exception e3) {
                        this.mLog.error("SelectionHandler", "updateGroupDescriptionItem, e: %s", e3);
                    }
                }
            }
        }
    }
}
