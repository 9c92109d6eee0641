/*
 * Fetches rows whose _id is among the items of an iterator, querying a content URI with an "_id IN
 * (?,...)" selection in batches of up to 500 arguments. The constructor runs the first batch
 * query; nextCursor then advances the current cursor row by row, closing it and issuing the next
 * batch query when it runs out. step counts batches already queried and total_steps how many there
 * are, and both hasNext and nextCursor compare the two. close releases whichever cursor is still
 * open.
 */
package com.minonia.nab.vox.sync.tools.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.minonia.android.util.Logger2;

import java.util.Iterator;

public final class SelectInIterator {
    String[] arguments;
    int batch_end;
    int batch_start;
    Context context;
    Cursor cursor;
    int i;
    int itemCount;
    Iterator<?> iterator;
    protected Logger2 logger;
    StringBuilder params;
    String[] projection;
    int step;
    int total_steps;
    Uri uri;

    /**
     * listSize must not exceed the number of items the iterator can supply, or iterator.next()
     * throws NoSuchElementException while a batch is built; each item is bound through its
     * toString value.
     */
    public SelectInIterator(Context context, Logger2 logger, Uri uri, String[] projection, Iterator iterator, int listSize) {
        this.itemCount = listSize;
        // The IN() list is queried in batches of 500 arguments
        this.total_steps = listSize / 500;
        if (listSize % 500 > 0) {
            this.total_steps++;
        }
        this.params = new StringBuilder(1000);
        this.step = 0;
        this.context = context;
        this.logger = logger;
        this.uri = uri;
        this.projection = projection;
        this.iterator = iterator;
        // With an empty list a single batch still runs; its argument array is empty and the
        // selection becomes "_id IN  ()".
        if (this.total_steps == 0) {
            this.logger.debug("NabCoreServices", "SelectInIterator - No items in IN() list. Will perform one query anyway for other selection expression.");
            this.total_steps = 1;
        }
        getNextCursor();
    }

    /**
     * Builds batch number step, covering items step*500 up to the smaller of step*500+500 and
     * itemCount, then increments step after querying. In the 1201-item case the third call covers
     * items 1000 to 1201 with 201 placeholders. Once step reaches total_steps it only logs and
     * leaves cursor unchanged.
     */
    private void getNextCursor() {
        this.logger.debug("NabCoreServices", "SelectInIterator - getNextCursor: step = " + this.step + " / " + this.total_steps, new Object[0]);
        if (this.step < this.total_steps) {
            // The builder is reused across batches, so it is emptied before this batch's
            // placeholders are appended.
            this.params.delete(0, this.params.length());
            this.batch_start = this.step * 500;
            this.batch_end = this.batch_start + 500;
            if (this.batch_end > this.itemCount) {
                this.batch_end = this.itemCount;
            }
            this.arguments = new String[(this.batch_end - this.batch_start)];
            this.i = 0;
            for (int index = this.batch_start; index < this.batch_end; index++) {
                if (index > this.batch_start) {
                    this.params.append(",");
                }
                this.params.append("?");
                this.arguments[this.i] = this.iterator.next().toString();
                this.i++;
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            this.cursor = contentResolver.query(this.uri, this.projection, "_id IN  (" + this.params.toString() + ")", this.arguments, null);
            this.step++;
            return;
        }
        this.logger.debug("NabCoreServices", "SelectInIterator - getNextCursor: iteration ends.");
    }

    /**
     * Closing nulls the field, so a repeated call does nothing.
     */
    public final void close() {
        this.logger.debug("NabCoreServices", "SelectInIterator - close.", new Object[0]);
        Cursor current = this.cursor;
        if (current != null) {
            current.close();
            this.cursor = null;
        }
    }

    /**
     * While batches remain this is true without looking at rows; after the last batch it needs an
     * open, non-empty cursor not yet on its final row.
     */
    public final boolean hasNext() {
        if (this.step < this.total_steps) {
            return true;
        }
        Cursor current = this.cursor;
        return current != null && !current.isLast() && this.cursor.getCount() > 0;
    }

    /**
     * Returns the shared cursor positioned on the next row, or null once every batch is drained.
     * The same Cursor object is returned repeatedly and is closed here when drained, so callers
     * read the row before the next call and do not close it themselves. A null result from
     * ContentResolver.query is treated as an empty batch.
     */
    public final Cursor nextCursor() {
        while (this.step <= this.total_steps) {
            this.logger.verbose("NabCoreServices", "SelectInIterator - hasNext: step=" + this.step + ", totalSteps=" + this.total_steps, new Object[0]);
            if (this.cursor != null) {
                if (this.cursor.moveToNext()) {
                    this.logger.verbose("NabCoreServices", "SelectInIterator - hasNext: got one, return it.");
                    return this.cursor;
                }
                this.logger.verbose("NabCoreServices", "SelectInIterator - hasNext: cursor end reached.");
                this.cursor.close();
                this.cursor = null;
            } else {
                this.logger.debug("NabCoreServices", "SelectInIterator - hasNext: current cursor is null.");
            }
            // getNextCursor has already counted the last batch, so after draining it step equals
            // total_steps and the loop stops; with total_steps 2, batch two is drained at step 2
            // and null is returned.
            if (this.step == this.total_steps) {
                break;
            }
            getNextCursor();
        }
        return null;
    }
}
