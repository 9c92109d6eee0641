/*
 * Keeps a play-now queue of songs in a SQLite temporary table named PlayNowTable. Each row stores
 * the serialized song, a play-now hash code that identifies the entry, the song's own hash code,
 * an orderNumber for list order and a shuffleNumber for shuffle order, where -1 means the row has
 * no shuffle slot yet. A static database handle, a static helper and a static lock are shared by
 * every instance, and nearly every public method takes the lock and calls openDatabase before
 * touching the table. Songs are written with the injected output stream factory and read back with
 * the input stream factory, then wrapped in PlayNowDescriptionItem with the stored hash code.
 * getNextSong and getPreviousSong step through rows by comparing the order or shuffle column with
 * the current entry's value, and listeners registered on an instance hear about changes.
 */
package com.minonia.android.features.music;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.io.ObjectInputStreamFactory;
import com.minonia.mobilecomponents.android.storage.io.ObjectOutputStreamFactory;
import com.minonia.mobilecomponents.android.storage.io.TrackedObjectInputStream;
import com.minonia.mobilecomponents.android.storage.io.TrackedObjectOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.CollectionUtils;

public final class PlayNowStore {
    private final Logger2 logger;
    private final Context context;
    /**
     * Created on the first openDatabase call and reused after that, so every store shares one
     * helper and one database file.
     */
    private static PlayNowDatabaseHelper databaseHelper;
    /**
     * Shared by all instances and read or replaced only under lock; closeDatabase sets it to null
     * so the next openDatabase opens a new connection.
     */
    static SQLiteDatabase database;
    /**
     * Static, so calls on different store instances are serialized against each other as well.
     */
    private static final Object lock = new Object();
    /**
     * Belongs to this instance and is guarded by its own monitor rather than by lock, so register
     * and unregister never wait on database work.
     */
    private final List<PlayNowListener> listeners = CollectionUtils.newList();
    private final ObjectOutputStreamFactory objectWriterFactory;
    private final ObjectInputStreamFactory objectReaderFactory;

    public PlayNowStore(final Context context, final Logger2 logger, final ObjectOutputStreamFactory objectWriterFactory, final ObjectInputStreamFactory objectReaderFactory) {
        this.context = context;
        this.logger = logger;
        this.objectWriterFactory = objectWriterFactory;
        this.objectReaderFactory = objectReaderFactory;
    }

    /**
     * Builds the bind markers for an IN list: a count of 3 yields "?,?,?", and a count of 0 yields
     * an empty string because the loop does not run.
     */
    private static String makePlaceholders(final int count) {
        final StringBuilder sb = new StringBuilder();
        final int lastIndex = count - 1;
        for (int i = 0; i < count; ++i) {
            sb.append("?");
            if (i != lastIndex) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * The strings come out in list order, so they line up one to one with the markers from
     * makePlaceholders when both get the same list.
     */
    private static String[] hashCodesOf(final List<PlayNowDescriptionItem> items) {
        final ArrayList<String> hashCodes = new ArrayList<String>();
        for (final PlayNowDescriptionItem playNowDescriptionItem : items) {
            hashCodes.add(String.valueOf(playNowDescriptionItem.hashCode()));
        }
        return hashCodes.toArray(new String[0]);
    }

    /**
     * Appends each SongDescriptionItem in the list in list order and returns the wrapper made for
     * the entry at returnIndex. Entries of any other type are skipped.
     */
    public final PlayNowDescriptionItem addSongsToPlayNow(int returnIndex, final List list) {
        PlayNowDescriptionItem playNowDescriptionItem;
        synchronized (PlayNowStore.lock) {
            // A negative index is treated as 0, so the first entry is returned if it is a song.
            if (returnIndex < 0) {
                returnIndex = 0;
            }
            this.openDatabase();
            // New rows are numbered after the current highest orderNumber. For example, with a
            // maximum of 4, three songs get 5, 6 and 7.
            final Cursor rawQuery = PlayNowStore.database.rawQuery("SELECT MAX(orderNumber) FROM PlayNowTable", (String[])null);
            int orderNumber = 0;
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    orderNumber = rawQuery.getInt(0);
                }
                rawQuery.close();
            }
            // Every insert goes into one transaction. An entry that fails only logs a warning and
            // is skipped, so the other entries are still committed.
            PlayNowStore.database.beginTransaction();
            playNowDescriptionItem = null;
            try {
                // The index i counts every list entry, including skipped non-song entries. So
                // returnIndex selects by position in the caller's list, not among inserted songs.
                for (int i = 0; i < list.size(); i++) {
                    SongDescriptionItem songDescriptionItem = null;
                    try {
                        if (!(list.get(i) instanceof SongDescriptionItem)) {
                            continue;
                        }
                        songDescriptionItem = (SongDescriptionItem)list.get(i);
                        final ContentValues contentValues = new ContentValues();
                        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        final TrackedObjectOutputStream stream = this.objectWriterFactory.createStream(byteArrayOutputStream);
                        stream.writeObject(songDescriptionItem);
                        stream.flush();
                        stream.close();
                        final PlayNowDescriptionItem added = new PlayNowDescriptionItem(songDescriptionItem);
                        // Returns the item at position returnIndex. It stays null if that position
                        // is not a song, if returnIndex is past the end, or if that entry failed to
                        // serialize.
                        if (i == returnIndex) {
                            playNowDescriptionItem = added;
                        }
                        // hashCode is the play-now identity that later lookups, removals and
                        // navigation match on, while songItemHashCode ties the row to the song
                        // itself for removeBySongItemHashCodes.
                        contentValues.put("hashCode", Integer.valueOf(added.hashCode()));
                        contentValues.put("songItemHashCode", Integer.valueOf(songDescriptionItem.hashCode()));
                        contentValues.put("songItem", byteArrayOutputStream.toByteArray());
                        final int nextOrderNumber = orderNumber + 1;
                        contentValues.put("orderNumber", Integer.valueOf(nextOrderNumber));
                        // -1 leaves the row out of shuffle order until getNextSong,
                        // getPreviousSong or shuffleOrder gives it a number.
                        contentValues.put("shuffleNumber", Integer.valueOf(-1));
                        byteArrayOutputStream.close();
                        PlayNowStore.database.insert("PlayNowTable", (String)null, contentValues);
                        // The counter moves on only after the insert call returns without
                        // throwing, so a skipped or failed entry leaves no gap in numbering.
                        orderNumber = nextOrderNumber;
                    }
                    catch (Exception ex) {
                        this.logger.warn("w", "addToPlayNow(%s) %s", songDescriptionItem, ex);
                    }
                }
                PlayNowStore.database.setTransactionSuccessful();
                // Listeners are told before endTransaction runs, while the lock is still held.
                this.notifyListeners();
            }
            finally {
                PlayNowStore.database.endTransaction();
            }
        }
        return playNowDescriptionItem;
    }

    /**
     * Appends one song after the current highest orderNumber. It returns the new wrapper, or null
     * if serializing throws or insert reports -1, and listeners are told only on success.
     */
    public final PlayNowDescriptionItem addToPlayNow(final SongDescriptionItem songDescriptionItem) {
        synchronized (PlayNowStore.lock) {
            this.openDatabase();
            try {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                final TrackedObjectOutputStream stream = this.objectWriterFactory.createStream(byteArrayOutputStream);
                stream.writeObject(songDescriptionItem);
                stream.flush();
                stream.close();
                final PlayNowDescriptionItem playNowDescriptionItem = new PlayNowDescriptionItem(songDescriptionItem);
                final ContentValues contentValues = new ContentValues();
                contentValues.put("hashCode", playNowDescriptionItem.hashCode());
                contentValues.put("songItemHashCode", songDescriptionItem.hashCode());
                contentValues.put("songItem", byteArrayOutputStream.toByteArray());
                final Cursor rawQuery = PlayNowStore.database.rawQuery("SELECT MAX(orderNumber) FROM PlayNowTable", (String[])null);
                int maxOrderNumber = 0;
                if (rawQuery != null) {
                    while (rawQuery.moveToNext()) {
                        maxOrderNumber = rawQuery.getInt(0);
                    }
                    rawQuery.close();
                }
                contentValues.put("orderNumber", maxOrderNumber + 1);
                contentValues.put("shuffleNumber", -1);
                byteArrayOutputStream.close();
                if (-1L == PlayNowStore.database.insert("PlayNowTable", (String)null, contentValues)) {
                    return null;
                }
                this.notifyListeners();
                return playNowDescriptionItem;
            }
            catch (Exception ex) {
                this.logger.warn("w", "addToPlayNow(%s), %s", songDescriptionItem, ex);
                return null;
            }
        }
    }

    /**
     * A SQLite temporary table belongs to its connection, so closing the connection also drops
     * PlayNowTable and every queued row. The next openDatabase starts from an empty queue.
     */
    public final void closeDatabase() {
        synchronized (PlayNowStore.lock) {
            final long currentTimeMillis = System.currentTimeMillis();
            this.logger.debug("w", "closeDatabase", new Object[0]);
            // Closing twice is allowed; the second call only logs.
            if (PlayNowStore.database != null && PlayNowStore.database.isOpen()) {
                PlayNowStore.database.close();
                PlayNowStore.database = null;
            }
            else {
                this.logger.debug("w", "closeDatabase: Database is already closed.");
            }
            this.logger.debug("w", "clearPlayNowList: %s ms", System.currentTimeMillis() - currentTimeMillis);
        }
        // Listeners are notified after the lock is released, and also when the database was
        // already closed.
        this.notifyListeners();
    }

    /**
     * Returns the first item in play order when {@code first} is true, otherwise the last one.
     */
    public final PlayNowDescriptionItem getEdgePlayNowItem(final boolean first) {
        PlayNowDescriptionItem playNowDescriptionItem;
        synchronized (PlayNowStore.lock) {
            this.openDatabase();
            playNowDescriptionItem = null;
            // Only three columns are selected, so in this cursor index 1 is hashCode and index 2
            // is the song blob, unlike the full-row layout that getItemFromCursor reads.
            try (final Cursor query = PlayNowStore.database.query("PlayNowTable", new String[] { "id", "hashCode", "songItem" }, (String)null, (String[])null, (String)null, (String)null, "orderNumber")) {
                // Returns null for an empty table, and also when the blob does not hold a
                // SongDescriptionItem or reading it throws.
                if (query != null && (first ? query.moveToFirst() : query.moveToLast())) {
                    final int storedHashCode = query.getInt(1);
                    try (final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(query.getBlob(2));
                         final TrackedObjectInputStream stream = this.objectReaderFactory.createStream(byteArrayInputStream)) {
                        try {
                            final Object object = stream.readObject();
                            if (object instanceof SongDescriptionItem) {
                                playNowDescriptionItem = new PlayNowDescriptionItem((SongDescriptionItem)object, storedHashCode);
                            }
                        }
                        catch (IllegalStateException ex) {
                            this.logger.error("w", "deserialize()", ex);
                        }
                    }
                    catch (Exception ex) {
                        this.logger.error("w", "getPlayNowList()", ex);
                    }
                }
            }
        }
        return playNowDescriptionItem;
    }

    /**
     * Expects the cursor on a row with the full column layout from openDatabase (0 id, 1 hashCode,
     * 2 songItemHashCode, 3 songItem), as SELECT * and t1.* give. It takes no lock, so callers
     * must already hold lock.
     */
    final PlayNowDescriptionItem getItemFromCursor(final Cursor cursor) {
        PlayNowDescriptionItem playNowDescriptionItem = null;
        try (final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cursor.getBlob(3));
             final TrackedObjectInputStream stream = this.objectReaderFactory.createStream(byteArrayInputStream)) {
            final int storedHashCode = cursor.getInt(1);
            try {
                final Object object = stream.readObject();
                // Returns null when the blob holds some other type or cannot be read, so callers
                // get null instead of an exception.
                if (object instanceof SongDescriptionItem) {
                    playNowDescriptionItem = new PlayNowDescriptionItem((SongDescriptionItem)object, storedHashCode);
                }
            }
            catch (IllegalStateException ex) {
                this.logger.error("w", "deserialize()", ex);
            }
        }
        catch (Exception ex) {
            this.logger.error("w", "getItemFromCursor()", ex);
        }
        return playNowDescriptionItem;
    }

    /**
     * Returns the entry that follows playNowDescriptionItem in list order, or in shuffle order
     * when shuffle is true, skipping every entry whose play-now hash code appears in list. Returns
     * null at the end of list order, or on failure.
     */
    public final PlayNowDescriptionItem getNextSong(final PlayNowDescriptionItem playNowDescriptionItem, final boolean shuffle, final List<PlayNowDescriptionItem> list) {
        PlayNowDescriptionItem next;
        synchronized (PlayNowStore.lock) {
            next = null;
            try {
                this.openDatabase();
                String column = "orderNumber";
                if (shuffle) {
                    column = "shuffleNumber";
                }
                String where;
                String select;
                String[] selectionArgs;
                // The inner join finds the current entry's row by its play-now hash code and keeps
                // only rows with a larger value in the chosen column. If no row has that hash
                // code, the join is empty and the method acts as if the end was reached.
                if (playNowDescriptionItem != null) {
                    select = "SELECT t1.* FROM PlayNowTable t1 INNER JOIN (SELECT id, " + column + " FROM PlayNowTable WHERE hashCode=\"" + playNowDescriptionItem.hashCode() + "\") t2 ON t1." + column + " > t2." + column;
                    where = "WHERE t1." + column + " >= 0";
                    if (list != null && !list.isEmpty()) {
                        where = where.concat(" AND t1.hashCode NOT IN (" + makePlaceholders(list.size()) + ")");
                        selectionArgs = hashCodesOf(list);
                    }
                    else {
                        selectionArgs = null;
                    }
                }
                else {
                    where = "WHERE " + column + " >= 0";
                    if (list != null && !list.isEmpty()) {
                        where = where.concat(" AND hashCode NOT IN (" + makePlaceholders(list.size()) + ")");
                        selectionArgs = hashCodesOf(list);
                        select = "SELECT * FROM PlayNowTable";
                    }
                    else {
                        select = "SELECT * FROM PlayNowTable";
                        selectionArgs = null;
                    }
                }
                // Ascending order with LIMIT 1 picks the nearest following value. For example,
                // with orderNumbers 3, 4 and 5, current at 3 and the entry at 4 in list, the
                // result is the entry at 5.
                final String order = "order by " + column + " LIMIT 1";
                final String sql = select + " " + where + " " + order;
                Cursor rawQuery = PlayNowStore.database.rawQuery(sql, selectionArgs);
                if (rawQuery != null) {
                    if (rawQuery.getCount() > 0) {
                        rawQuery.moveToFirst();
                        next = this.getItemFromCursor(rawQuery);
                    }
                    else if (shuffle) {
                        rawQuery.close();
                        // give the current item the next free shuffle number
                        if (playNowDescriptionItem != null) {
                            // The current entry gets one more than the highest shuffleNumber, so
                            // it joins history before the pick; if every row is still -1 it gets
                            // 0. The update does nothing when the entry already has a number.
                            PlayNowStore.database.execSQL("UPDATE PlayNowTable SET shuffleNumber = ((SELECT shuffleNumber FROM PlayNowTable order by shuffleNumber DESC LIMIT 1) + 1) WHERE shuffleNumber = -1 and hashCode = " + playNowDescriptionItem.hashCode());
                        }
                        // pick a random item that has not been shuffled yet
                        rawQuery = PlayNowStore.database.rawQuery("SELECT * FROM PlayNowTable WHERE " + column + " = -1", null);
                        if (rawQuery != null && rawQuery.getCount() > 0) {
                            // A uniform draw over the unshuffled rows. For example, with shuffle
                            // numbers 0 and 1 used and two rows at -1, one is chosen and given 2,
                            // so the next call finds nothing past it and draws again.
                            rawQuery.moveToPosition(new Random().nextInt(rawQuery.getCount()));
                            next = this.getItemFromCursor(rawQuery);
                            if (next != null) {
                                PlayNowStore.database.execSQL("UPDATE PlayNowTable SET shuffleNumber = ((SELECT shuffleNumber FROM PlayNowTable order by shuffleNumber DESC LIMIT 1) + 1) WHERE shuffleNumber = -1 and hashCode = " + next.hashCode());
                            }
                        }
                    }
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                }
            }
            catch (Exception ex) {
                this.logger.warn("w", "getNextSong(%s) %s", playNowDescriptionItem, ex);
            }
        }
        return next;
    }

    /**
     * minOrderNumber is an orderNumber lower bound, not a row offset, and maxRows is the maximum
     * row count. The total count covers the whole table regardless of the page.
     */
    public final DescriptionContainer<DescriptionItem> getPlayNowPage(final int minOrderNumber, final int maxRows) {
        final DescriptionContainer<DescriptionItem> descriptionContainer = new DescriptionContainer<>();
        final ArrayList list = new ArrayList();
        synchronized (PlayNowStore.lock) {
            this.openDatabase();
            final Cursor countCursor = PlayNowStore.database.rawQuery("SELECT Count(*) FROM PlayNowTable", (String[])null);
            if (countCursor != null) {
                if (countCursor.getCount() > 0) {
                    countCursor.moveToFirst();
                    // Total count is set only when the count query returns a row; otherwise the
                    // container keeps its own default.
                    descriptionContainer.setTotalCount(countCursor.getInt(0));
                }
                countCursor.close();
            }
            final Cursor pageCursor = PlayNowStore.database.rawQuery(String.format("SELECT * FROM %s WHERE %s >= %d order by %s LIMIT %d", "PlayNowTable", "orderNumber", minOrderNumber, "orderNumber", maxRows), (String[])null);
            if (pageCursor != null) {
                while (pageCursor.moveToNext()) {
                    try {
                        // getItemFromCursor returns null rather than throwing when a row cannot be
                        // read, so the page list can contain null entries in that row's position.
                        list.add(this.getItemFromCursor(pageCursor));
                    }
                    catch (Exception ex) {
                        this.logger.error("w", "getPlayNowList()", ex);
                    }
                }
                pageCursor.close();
            }
            descriptionContainer.setResultList(list);
            // The start item is the orderNumber bound that was passed in, not a row index.
            descriptionContainer.setStartItem(minOrderNumber);
        }
        return descriptionContainer;
    }

    public final PlayNowDescriptionItem getPlayNowDescriptionItem(final String playNowHashCode) {
        synchronized (PlayNowStore.lock) {
            try {
                this.openDatabase();
                // playNowHashCode is matched against the stored play-now hashCode, not the song
                // hash code.
                final Cursor rawQuery = PlayNowStore.database.rawQuery("SELECT t1.* FROM PlayNowTable t1 WHERE hashCode=?", new String[] { playNowHashCode });
                if (rawQuery != null) {
                    if (rawQuery.getCount() > 0) {
                        rawQuery.moveToFirst();
                        // Only the first matching row is used when more than one row has the same
                        // hash code.
                        final PlayNowDescriptionItem itemFromCursor = this.getItemFromCursor(rawQuery);
                        rawQuery.close();
                        return itemFromCursor;
                    }
                    rawQuery.close();
                }
            }
            catch (Exception ex) {
                this.logger.warn("w", "getPlayNowDescriptionItem(%s) %s", playNowHashCode, ex);
            }
            // This line is reached only when no row matched or the query failed, so listeners are
            // told only when null is returned.
            this.notifyListeners();
            return null;
        }
    }

    /**
     * Returns every queued entry in orderNumber order. Unlike getPlayNowPage, rows that cannot be
     * read are left out instead of being added as null.
     */
    public final ArrayList getPlayNowList() {
        final ArrayList list = new ArrayList();
        synchronized (PlayNowStore.lock) {
            this.openDatabase();
            try (final Cursor cursor = PlayNowStore.database.query("PlayNowTable", new String[] { "id", "hashCode", "songItem" }, (String)null, (String[])null, (String)null, (String)null, "orderNumber")) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        try (final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cursor.getBlob(2));
                             final TrackedObjectInputStream stream = this.objectReaderFactory.createStream(byteArrayInputStream)) {
                            final int storedHashCode = cursor.getInt(1);
                            try {
                                final Object object = stream.readObject();
                                if (object instanceof SongDescriptionItem) {
                                    list.add(new PlayNowDescriptionItem((SongDescriptionItem)object, storedHashCode));
                                }
                            }
                            catch (IllegalStateException ex) {
                                this.logger.error("w", "deserialize()", ex);
                            }
                        }
                        catch (Exception ex) {
                            this.logger.error("w", "getPlayNowList()", ex);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns the entry before playNowDescriptionItem in list order, or in shuffle order when
     * shuffle is true. When none is found, or a step throws, it falls back to getNextSong with no
     * current entry, which gives the start of the list or a random first pick in shuffle mode.
     */
    public final PlayNowDescriptionItem getPreviousSong(final PlayNowDescriptionItem playNowDescriptionItem, final boolean shuffle) {
        synchronized (PlayNowStore.lock) {
            try {
                this.openDatabase();
                String column = "orderNumber";
                if (shuffle) {
                    column = "shuffleNumber";
                    // The current entry is given a shuffle slot first if it has none, so it counts
                    // as the newest step in history and the search below reaches the step before
                    // it.
                    if (playNowDescriptionItem != null) {
                        PlayNowStore.database.execSQL("UPDATE PlayNowTable SET shuffleNumber = ((SELECT shuffleNumber FROM PlayNowTable order by shuffleNumber DESC LIMIT 1) + 1) WHERE shuffleNumber = -1 and hashCode = " + playNowDescriptionItem.hashCode());
                    }
                }
                // Descending order with LIMIT 1 picks the nearest smaller value. For example, with
                // shuffle numbers 0, 1 and 2 and current at 2, the entry at 1 is returned. Without
                // a current entry the lowest value is returned, and -1 rows are not filtered out
                // on that path.
                final String sql = playNowDescriptionItem != null
                        ? "SELECT t1.* FROM PlayNowTable t1 INNER JOIN (SELECT id, " + column + " FROM PlayNowTable WHERE hashCode=\"" + playNowDescriptionItem.hashCode() + "\") t2 ON t1." + column + " < t2." + column + " WHERE t1." + column + " >= 0 order by " + column + " DESC LIMIT 1"
                        : "SELECT * FROM PlayNowTable order by " + column + " LIMIT 1";
                final Cursor rawQuery = PlayNowStore.database.rawQuery(sql, null);
                if (rawQuery != null) {
                    if (rawQuery.getCount() > 0) {
                        rawQuery.moveToFirst();
                        final PlayNowDescriptionItem itemFromCursor = this.getItemFromCursor(rawQuery);
                        rawQuery.close();
                        return itemFromCursor;
                    }
                    rawQuery.close();
                }
            }
            catch (Exception ex) {
                this.logger.warn("w", "getNextSong(%s) %s", playNowDescriptionItem, ex);
            }
        }
        // getNextSong is called after this method's lock is released and takes the lock itself.
        return this.getNextSong(null, shuffle, null);
    }

    /**
     * Unlike the other queries, this one does not open the database. A closed connection is
     * reported as empty, which matches the table being dropped on close.
     */
    public final boolean isEmpty() {
        boolean empty;
        synchronized (PlayNowStore.lock) {
            empty = true;
            if (PlayNowStore.database != null && PlayNowStore.database.isOpen()) {
                Cursor cursor = null;
                try {
                    cursor = PlayNowStore.database.rawQuery("SELECT * FROM PlayNowTable LIMIT 1", (String[])null);
                    if (cursor != null && 1 <= cursor.getCount()) {
                        empty = false;
                    }
                }
                catch (Exception ex) {
                    this.logger.error("w", "Failed to retrieve data from %s", ex, "PlayNowTable");
                }
                finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        }
                        catch (Exception ex2) {
                            this.logger.error("w", "Failed to close cursor", ex2);
                        }
                    }
                }
            }
        }
        return empty;
    }

    /**
     * Listeners are copied under their monitor and called without it, so a callback can register
     * or unregister without changing the list during iteration. Callbacks run on the calling
     * thread, often while it still holds lock.
     */
    protected final void notifyListeners() {
        final List<PlayNowListener> snapshot;
        synchronized (this.listeners) {
            snapshot = new ArrayList<PlayNowListener>(this.listeners);
        }
        final Iterator<PlayNowListener> iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPlayNowChanged();
        }
    }

    /**
     * Takes no lock itself, so callers must hold lock. The temporary table is created only right
     * after a new connection opens, when it cannot exist yet; a failure is logged and the
     * connection is kept.
     */
    final void openDatabase() {
        this.logger.debug("w", "openDatabase", new Object[0]);
        if (PlayNowStore.database != null && PlayNowStore.database.isOpen()) {
            this.logger.debug("w", "openDatabase: Database is still open");
        }
        else {
            this.logger.debug("w", "openDatabase: Needed to open the database!");
            if (PlayNowStore.databaseHelper == null) {
                PlayNowStore.databaseHelper = new PlayNowDatabaseHelper(this.context);
            }
            PlayNowStore.database = PlayNowStore.databaseHelper.getWritableDatabase();
            try {
                PlayNowStore.database.execSQL("CREATE TEMPORARY TABLE PlayNowTable (id INTEGER PRIMARY KEY, hashCode INTEGER, songItemHashCode INTEGER, songItem BLOB, orderNumber INTEGER, shuffleNumber INTEGER)");
            }
            catch (Exception ex) {
                this.logger.error("w", "ERROR in createTempTable()", ex);
            }
        }
    }

    /**
     * Adds without checking for duplicates, so a listener registered twice is called twice per
     * change.
     */
    public final void register(final PlayNowListener playNowListener) {
        this.logger.debug("w", "register(%s)", playNowListener);
        synchronized (this.listeners) {
            this.listeners.add(playNowListener);
        }
    }

    /**
     * Deletes every row whose song hash code is in the list, so a song queued several times is
     * removed everywhere. Returns the number of rows deleted and notifies listeners only if that
     * number is not zero.
     */
    public final int removeBySongItemHashCodes(final ArrayList<Integer> list) {
        int removed;
        synchronized (PlayNowStore.lock) {
            removed = 0;
            try {
                this.openDatabase();
                final Iterator<Integer> iterator = list.iterator();
                while (iterator.hasNext()) {
                    final Integer songItemHashCode = iterator.next();
                    final String whereClause = "songItemHashCode" + " = ?";
                    final String[] array = { String.valueOf(songItemHashCode) };
                    // The deletes are not wrapped in a transaction, so if one throws, the rows
                    // deleted before it stay deleted and their count is returned.
                    removed += PlayNowStore.database.delete("PlayNowTable", whereClause, array);
                }
                if (removed != 0) {
                    this.notifyListeners();
                }
            }
            catch (Exception ex) {
                this.logger.warn("w", "removeFromPlayNow(%s) %s", list, ex);
                return removed;
            }
        }
        return removed;
    }

    /**
     * Matches on play-now hash codes, so only those queue entries go and other copies of the same
     * song stay. Returns true if at least one row was deleted.
     */
    public final boolean removeFromPlayNow(final List<PlayNowDescriptionItem> list) {
        boolean removed;
        synchronized (PlayNowStore.lock) {
            try {
                this.openDatabase();
                final String whereClause = "hashCode IN (" + makePlaceholders(list.size()) + ")";
                final String[] hashCodesOf = hashCodesOf(list);
                removed = PlayNowStore.database.delete("PlayNowTable", whereClause, hashCodesOf) != 0;
                if (removed) {
                    this.notifyListeners();
                }
            }
            catch (Exception ex) {
                this.logger.warn("w", "removeFromPlayNow(%s) %s", list, ex);
                return false;
            }
        }
        return removed;
    }

    /**
     * Renumbers orderNumber from 0 in the order of orderedItems and then deletes the entries in
     * removedItems. All changes commit together or not at all.
     */
    public final boolean reorderPlayNow(final List<PlayNowDescriptionItem> orderedItems, final List<PlayNowDescriptionItem> removedItems) {
        synchronized (PlayNowStore.lock) {
            this.openDatabase();
            PlayNowStore.database.beginTransaction();
            try {
                final ContentValues contentValues = new ContentValues();
                // For example, orderedItems C, A, B give C 0, A 1 and B 2. shuffleNumber is not
                // touched, and rows missing from orderedItems keep their old orderNumber.
                for (int n = 0; n < orderedItems.size(); n++) {
                    final PlayNowDescriptionItem playNowDescriptionItem = orderedItems.get(n);
                    // The same ContentValues is reused; put replaces the previous orderNumber each
                    // time through the loop.
                    contentValues.put("orderNumber", Integer.valueOf(n));
                    final String format = String.format("%s = %d", "hashCode", playNowDescriptionItem.hashCode());
                    final Cursor query = PlayNowStore.database.query("PlayNowTable", new String[] { "hashCode" }, format, (String[])null, (String)null, (String)null, (String)null);
                    // Items with no row are skipped, so positions in orderedItems may leave gaps in
                    // orderNumber.
                    if (query != null) {
                        if (query.getCount() > 0) {
                            PlayNowStore.database.update("PlayNowTable", contentValues, format, (String[])null);
                        }
                        query.close();
                    }
                }
                if (removedItems != null) {
                    final Iterator<PlayNowDescriptionItem> iterator = removedItems.iterator();
                    while (iterator.hasNext()) {
                        PlayNowStore.database.delete("PlayNowTable", "hashCode" + " = ?", new String[] { String.valueOf(iterator.next().hashCode()) });
                    }
                }
                PlayNowStore.database.setTransactionSuccessful();
            }
            catch (Exception ex) {
                this.logger.error("w", "reorderPlayNowDescriptionItem()", ex);
                return false;
            }
            finally {
                PlayNowStore.database.endTransaction();
            }
            this.notifyListeners();
            return true;
        }
    }

    /**
     * Gives every row a slot from 0 to the row count minus 1 in random order, so afterwards no row
     * is at -1. getNextSong in shuffle mode then walks this order without drawing.
     */
    public final void shuffleOrder() {
        synchronized (PlayNowStore.lock) {
            this.openDatabase();
            final Cursor rawQuery = PlayNowStore.database.rawQuery("SELECT hashCode FROM PlayNowTable", (String[])null);
            final ArrayList<String> list = new ArrayList<String>();
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    // Hash codes are read as strings because they only go back into the update's
                    // where clause.
                    list.add(rawQuery.getString(0));
                }
                rawQuery.close();
            }
            Collections.shuffle(list);
            PlayNowStore.database.beginTransaction();
            try {
                final ContentValues contentValues = new ContentValues();
                for (int i = 0; i < list.size(); ++i) {
                    contentValues.put("shuffleNumber", Integer.valueOf(i));
                    final String format = String.format("%s = \"%s\"", "hashCode", list.get(i));
                    PlayNowStore.database.update("PlayNowTable", contentValues, format, (String[])null);
                }
                PlayNowStore.database.setTransactionSuccessful();
            }
            catch (Exception ex) {
                this.logger.error("w", "shuffleOrder()", ex);
            }
            finally {
                PlayNowStore.database.endTransaction();
            }
            // Listeners are told even if the transaction failed and was rolled back.
            this.notifyListeners();
        }
    }

    /**
     * Removes one occurrence, so a listener registered twice stays registered once.
     */
    public final void unregister(final PlayNowListener playNowListener) {
        this.logger.debug("w", "unregister(%s)", playNowListener);
        synchronized (this.listeners) {
            if (this.listeners.contains(playNowListener)) {
                this.listeners.remove(playNowListener);
            }
        }
    }

    /**
     * Replaces the stored song and its song hash code while keeping the entry's play-now hash
     * code, so the entry keeps its identity, orderNumber and shuffleNumber. Returns the new
     * wrapper, or null if no row has that hash code or the update changes nothing.
     */
    public final PlayNowDescriptionItem updatePlayNowDescriptionItem(final PlayNowDescriptionItem playNowDescriptionItem, final SongDescriptionItem songDescriptionItem) {
        synchronized (PlayNowStore.lock) {
            this.openDatabase();
            try {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                final TrackedObjectOutputStream stream = this.objectWriterFactory.createStream(byteArrayOutputStream);
                stream.writeObject(songDescriptionItem);
                stream.flush();
                stream.close();
                final PlayNowDescriptionItem updatedItem = new PlayNowDescriptionItem(songDescriptionItem, playNowDescriptionItem.hashCode());
                final ContentValues contentValues = new ContentValues();
                contentValues.put("hashCode", playNowDescriptionItem.hashCode());
                contentValues.put("songItemHashCode", songDescriptionItem.hashCode());
                contentValues.put("songItem", byteArrayOutputStream.toByteArray());
                byteArrayOutputStream.close();
                final String format = String.format("%s = %d", "hashCode", playNowDescriptionItem.hashCode());
                final Cursor query = PlayNowStore.database.query("PlayNowTable", new String[] { "hashCode" }, format, (String[])null, (String)null, (String)null, (String)null);
                if (query == null) {
                    return null;
                }
                if (query.getCount() <= 0 || PlayNowStore.database.update("PlayNowTable", contentValues, format, (String[])null) <= 0) {
                    query.close();
                    return null;
                }
                query.close();
                this.notifyListeners();
                return updatedItem;
            }
            catch (Exception ex) {
                this.logger.warn("w", "updatePlayNowDescriptionItem(%s, %s), %s", playNowDescriptionItem, songDescriptionItem, ex);
                return null;
            }
        }
    }

    /**
     * Non-static, so it logs through the logger of the store instance that first created it. It
     * opens the file content.db with schema version 5.
     */
    private final class PlayNowDatabaseHelper extends SQLiteOpenHelper
    {
        PlayNowDatabaseHelper(final Context context) {
            super(context, "content.db", null, 5);
        }

        /**
         * Creates nothing, because PlayNowTable is a temporary table made for each connection in
         * openDatabase.
         */
        @Override
        public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        }

        /**
         * Drops any persistent table named PlayNowTable when the stored version is older; the
         * temporary queue is not kept across connections anyway.
         */
        @Override
        public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
            PlayNowStore.this.logger.info("w", "Upgrading database, this will drop tables and recreate.");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS PlayNowTable");
        }
    }

    /**
     * Implemented by code that must react to queue changes. onPlayNowChanged is called
     * synchronously from notifyListeners on the thread that made the change.
     */
    public interface PlayNowListener
    {
        void onPlayNowChanged();
    }
}
