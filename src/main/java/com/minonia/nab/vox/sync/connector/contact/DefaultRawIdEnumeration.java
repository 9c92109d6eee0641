/*
 * Walks the non-deleted raw contacts in the Android contacts provider that belong to the
 * connector's contact accounts, one cursor row per element. initialize stores the mode and field
 * set and then runs the query once, leaving the cursor on its first row. nextElement reads the
 * current row, then advances. In mode 0 it returns a SyncItem with version and id, and in any
 * other mode it returns a contact loaded with the stored fields. The cursor and hasMore are shared
 * state: hasMore is true only while the cursor sits on a row, and the cursor is closed and nulled
 * as soon as the rows run out.
 */
package com.minonia.nab.vox.sync.connector.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.engine.engineclient.SyncItem;
import com.minonia.nab.vox.sync.pim.BFields;
import com.minonia.nab.vox.sync.pim.InvalidNextElementException;
import com.minonia.nab.vox.sync.pim.api.PIMException;
import com.minonia.nab.vox.sync.tools.account.ContactAccount;
import com.minonia.nab.vox.sync.tools.database.SqlQuery;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Default Raw Ids Enumeration
 */
public class DefaultRawIdEnumeration implements Enumeration {
    protected boolean hasMore;
    protected Cursor cursor;
    protected Logger2 logger;
    protected BFields fields;
    protected int mode;
    protected Context context;
    protected ContactList connector;

    /**
     * The query runs only while cursor is null. Because close() nulls it, a call after the rows
     * are exhausted queries again and starts from the first row.
     */
    private void initEnumeration() throws PIMException {
        logger.debug("NabCoreServices", "SYNC - DefaultRawIdEnumeration - initEnumeration, " + ((this.cursor == null) ? "not yet initialized" : "already initialized"), new Object[0]);
        if (this.cursor == null) {
            SqlQuery sqlQuery = getContactsSelection();
            String selection = sqlQuery.sqlBuilder.toString();
            String[] selectionArgs = new String[sqlQuery.arguments.size()];
            sqlQuery.arguments.toArray(selectionArgs);
            logger.debug("NabCoreServices", "SYNC - DefaultRawIdEnumeration - initEnumeration: query: " + selection, new Object[0]);
            logger.debug("NabCoreServices", "SYNC - DefaultRawIdEnumeration - initEnumeration: query: " + Arrays.toString(selectionArgs));
            // No sort order is passed, so the row order is whatever the provider returns.
            this.cursor = this.context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, ContactItem.RAW_CONTACT_PROJECTION, selection, selectionArgs, null);
            if (this.cursor == null) {
                logger.error("NabCoreServices", "SYNC - DefaultRawIdEnumeration - initEnumeration: cursor is null.");
                // A null cursor is reported as PIMException code 7, not treated as an empty
                // result.
                throw new PIMException("RawContacts query returns a null cursor", 7);
            }
            logger.debug("NabCoreServices", "SYNC - DefaultRawIdEnumeration - initEnumeration: # of contacts: " + this.cursor.getCount());
            // moveToFirst leaves the cursor on a row, so nextElement can read before moving. An
            // empty result closes the cursor at once.
            if (this.cursor.moveToFirst()) {
                this.hasMore = true;
            } else {
                this.hasMore = false;
                close();
            }
        }
    }

    /**
     * Example: one account with name "a" and type "t" that is not isEmpty() gives "deleted<>1  AND
     * ( ( account_name=? AND account_type=? ) ) " with arguments ["a","t"]. Each further account
     * adds " OR ( ... )" inside the same outer parentheses.
     */
    protected SqlQuery getContactsSelection() {
        this.logger.debug("NabCoreServices", "SYNC - RawContactsIdEnumeration - getContactsSelection", new Object[0]);
        SqlQuery sqlQuery = new SqlQuery(this.logger);
        sqlQuery.sqlBuilder.append("deleted").append("<>1 ");
        // This length marks the end of the base clause. The loop uses it to tell the first account
        // apart, and the end check uses it to see whether any group was added.
        int length = sqlQuery.sqlBuilder.length();
        Iterator it = this.connector.accountManager.getContactAccounts().iterator();
        while (it.hasNext()) {
            ContactAccount contactAccount = (ContactAccount) it.next();
            if (sqlQuery.sqlBuilder.length() == length) {
                sqlQuery.sqlBuilder.append(" AND ( ( ");
            } else {
                sqlQuery.sqlBuilder.append(" OR ( ");
            }
            if (!TextUtils.isEmpty(contactAccount.name)) {
                sqlQuery.sqlBuilder.append("account_name");
                if (contactAccount.isEmpty()) {
                    sqlQuery.sqlBuilder.append(" IS NULL AND ");
                } else {
                    sqlQuery.sqlBuilder.append("=? AND ");
                    sqlQuery.arguments.add(contactAccount.name);
                }
            }
            sqlQuery.sqlBuilder.append("account_type");
            // A type of the literal "(null)", or an isEmpty() account, is matched with IS NULL,
            // and no argument is added for it.
            if (!TextUtils.equals(contactAccount.type, "(null)") && !contactAccount.isEmpty()) {
                sqlQuery.sqlBuilder.append("=? )");
                sqlQuery.arguments.add(contactAccount.type);
            } else {
                sqlQuery.sqlBuilder.append(" IS NULL )");
            }
        }
        // The outer parenthesis is closed only when a group was opened. With no accounts the
        // selection is just deleted<>1, which matches every account.
        if (sqlQuery.sqlBuilder.length() > length) {
            sqlQuery.sqlBuilder.append(" ) ");
        }
        return sqlQuery;
    }

    /**
     * Calling this twice is harmless, because the cursor is nulled after it is closed.
     */
    public final void close() {
        this.logger.debug("NabCoreServices", "SYNC - DefaultRawIdEnumeration - close()", new Object[0]);
        if (this.cursor != null) {
            this.cursor.close();
            this.cursor = null;
        }
    }

    /**
     * An empty result is closed inside initEnumeration, which is how this returns 0.
     */
    public final int getCount() throws PIMException {
        initEnumeration();
        Cursor cursor = this.cursor;
        if (cursor != null) {
            return cursor.getCount();
        }
        return 0;
    }

    public final void initialize(int m, BFields fields2) throws PIMException {
        this.mode = m;
        this.fields = fields2;
        initEnumeration();
    }

    @Override
    public final boolean hasMoreElements() {
        return this.hasMore;
    }

    @Override
    public final Object nextElement() {
        // Once the rows are exhausted this returns null instead of throwing
        // NoSuchElementException.
        if (this.hasMore && this.cursor != null) {
            try {
                if (this.mode == 0) {
                    SyncItem readVersionAndId = this.connector.readVersionAndId(this.cursor);
                    // An id of zero or below is rejected with NoSuchElementException rather than
                    // being returned.
                    if (Long.valueOf(readVersionAndId.itemId) > 0) {
                        return readVersionAndId;
                    }
                    throw new NoSuchElementException("No editable RawContact associated to the contact");
                }
                try {
                    return this.connector.loadContact(this.context, this.cursor, this.fields);
                } catch (PIMException e) {
                    // Enumeration.nextElement cannot throw the checked PIMException, so it is
                    // rethrown with the same message and id.
                    throw new InvalidNextElementException(e.getMessage(), e.getId());
                }
            } finally {
                // The finally block advances even when reading the row throws, so a failing row is
                // skipped and the next call reads the row after it. Leaving the last row closes
                // the cursor.
                boolean moveToNext = this.cursor.moveToNext();
                this.hasMore = moveToNext;
                if (!moveToNext) {
                    close();
                }
            }
        }
        return null;
    }
}
