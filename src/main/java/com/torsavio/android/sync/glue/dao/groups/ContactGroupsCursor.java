/*
 * Enumerates the Android contact groups that belong to the configured read accounts and returns
 * each one as an aggregated item holding a single database item with the group title. The
 * constructor builds, once, a selection over the read accounts and, for accounts that ask for
 * cleared deletions, a second selection matching their rows with deleted=1. init may purge those
 * flagged rows, then opens a cursor over the selected groups ordered by _id and records the count.
 * getNextDatabaseItem steps that cursor, getTotalItems initializes lazily without purging, and
 * invalidate closes the cursor.
 */
package com.torsavio.android.sync.glue.dao.groups;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import androidx.activity.w;

import com.torsavio.android.sync.glue.dao.AccountToSync;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.torsavio.android.sync.glue.database.AndroidAggregatedDBItem;
import com.torsavio.android.sync.glue.utils.AccountConstants;
import com.torsavio.android.sync.glue.utils.Utils;
import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.SimpleDatabaseField;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupsCursor implements AccountConstants 
{

    /**
     * Groups cursor with columns _ID, VERSION, TITLE, ACCOUNT_NAME in that order; null until init.
     */
    private Cursor fGroupCursor;

    private String fGroupsWhereStatement;

    private int fGroupCount;

    private ContentResolver fContentResolver;

    /**
     * Stays null unless at least one read account has isClearDeletedContacts set, which disables
     * purging.
     */
    private String fGroupWhereStatementPlusDeleted;

    /**
     * Example: account A (type t, name a, clears deletions) and account B (name b, no type) give
     * "((account_type='t' and account_name='a') or account_name='b') and _id is not null" plus
     * "((account_type='t' and account_name='a')) and deleted=1". With no read accounts the
     * selection is just "_id is not null".
     */
    public ContactGroupsCursor(MappingProcessor mappingProcessor, 
            ContentResolver contentResolver)
    {
        this.fContentResolver = contentResolver;

        StringBuilder selection = new StringBuilder(128);
        StringBuilder selectionIncludeDeleted = new StringBuilder(64);

        boolean clearDeletedContactsAccounts = false;

        AccountToSync[] accountsToSync = mappingProcessor.getReadAccounts();
        if (accountsToSync != null && accountsToSync.length > 0)
        {
            selection.append('(');
            selectionIncludeDeleted.append('(');

            for (int i = 0; i < accountsToSync.length; i++)
            {
                if (i > 0)
                {
                    selection.append(" or ");
                }
                appendAccountToSelection(accountsToSync[i], selection);

                if (accountsToSync[i].isClearDeletedContacts())
                {
                    // Separators are tracked with the flag rather than i, because only some
                    // accounts reach this list.
                    if (clearDeletedContactsAccounts)
                    {
                        selectionIncludeDeleted.append(" or ");
                    }
                    appendAccountToSelection(accountsToSync[i], selectionIncludeDeleted);
                    clearDeletedContactsAccounts = true;
                }
            }

            selection.append(')');
            selectionIncludeDeleted.append(')');
        }

        if (clearDeletedContactsAccounts)
        {
            selectionIncludeDeleted.append(" and deleted=1");

            fGroupWhereStatementPlusDeleted = selectionIncludeDeleted.toString();
        }

        if (selection.length() > 0)
        {
            selection.append(" and ");
        }
        selection.append("_id is not null");

        fGroupsWhereStatement = selection.toString();
    }

    /**
     * Each null part becomes an "is null" test or is left out: name only, type only, both, or a
     * bracketed test that both columns are null. Values are quote-escaped.
     */
    private void appendAccountToSelection(AccountToSync accountToSync, StringBuilder selection)
    {
        if (accountToSync.getName() != null)
        {
            if (accountToSync.getType() != null)
            {
                selection.append('(').append(RawContacts.ACCOUNT_TYPE).append('=').append('\'')
                        .append(escapeQuotes(accountToSync.getType())).append('\'').append(" and ")
                        .append(RawContacts.ACCOUNT_NAME).append('=').append('\'')
                        .append(escapeQuotes(accountToSync.getName())).append('\'').append(')');
            }
            else
            {
                selection.append(RawContacts.ACCOUNT_NAME).append('=').append('\'')
                        .append(escapeQuotes(accountToSync.getName())).append('\'');
            }
        }
        else
        {
            if (accountToSync.getType() != null)
            {
                selection.append(RawContacts.ACCOUNT_TYPE).append('=').append('\'')
                        .append(escapeQuotes(accountToSync.getType())).append('\'');
            }
            else
            {
                selection.append('(').append(RawContacts.ACCOUNT_TYPE).append(" is null and ")
                        .append(RawContacts.ACCOUNT_NAME).append(" is null").append(')');
            }
        }
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeQuotes(String value)
    {
        return value.replace("'", "''");
    }

    private Cursor createGroupCursor()
    {
        // create a cursor for group contacts
        String[] projection = new String[] { Groups._ID, Groups.VERSION,
                Groups.TITLE, Groups.ACCOUNT_NAME };
        return fContentResolver.query(Groups.CONTENT_URI, projection, fGroupsWhereStatement,
                null, Groups._ID);
    }

    private void deleteRowsWithDeletedFlag()
    {
        Uri.Builder uriBuilder = Groups.CONTENT_URI.buildUpon();
        // Deleting as a sync adapter removes the rows from the provider instead of only flagging
        // them deleted.
        uriBuilder.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, Boolean.TRUE
                .toString());
        fContentResolver
                .delete(uriBuilder.build(), fGroupWhereStatementPlusDeleted, null);
    }

    private List<DatabaseField> getDataBaseFields()
    {
        List<DatabaseField> fields = new ArrayList<DatabaseField>();
        String groupName = fGroupCursor.getString(2);
        // When w.j returns true for the title, the name field is created with null.
        if (w.j(groupName))
        {
            groupName = null;
        }
        SimpleDatabaseField nameField = new SimpleDatabaseField(503,
                groupName);
        fields.add(nameField);
        Utils.appendDefaultNameIfNeeded(fields);
        return fields;
    }

    /**
     * Reads the cursor's current row; call only after a successful moveToNext.
     */
    private DatabaseItem getDataBaseItem(String contactGroupID)
    {
        DatabaseItem databaseItem = new DatabaseItem();
        int groupVersion = fGroupCursor.getInt(1);
        String accountName = fGroupCursor.getString(3);

        databaseItem.setId(contactGroupID);
        databaseItem.setVersion(groupVersion);
        databaseItem.setSourceAccountName(accountName);
        databaseItem.setFields(getDataBaseFields());

        return databaseItem;
    }

    public String getAccountsWhereStatement()
    {
        return this.fGroupsWhereStatement;
    }

    public AggregatedDatabaseItem getNextDatabaseItem()
    {
        if (fGroupCursor != null && fGroupCursor.moveToNext())
        {
            AggregatedDatabaseItem contactGroup = new AndroidAggregatedDBItem();
            contactGroup.setContentType("text/x-f1-mobilecontactgroup");

            // The bare numeric _id is the item id, while the LUID is prefixed: group 12 gives id
            // "12" and LUID "g12".
            String groupId = Integer.toString(fGroupCursor.getInt(0));
            contactGroup.setLUID("g" + groupId);

            contactGroup.setId(groupId);

            contactGroup.addToDataBaseItemList(getDataBaseItem(groupId));

            return contactGroup;
        }
        else
        {
            return null;
        }
    }

    /**
     * Lazy initialization passes true, so this path never purges flagged groups.
     */
    public int getTotalItems()
    {
        if (!isInitialized())
        {
            init(true);
        }
        return fGroupCount;
    }

    /**
     * Purging runs before the query, so groups removed there do not appear in the new cursor or
     * the count; passing true skips the purge.
     */
    public void init(boolean disableDeleteLimit)
    {
        invalidate();

        if (!disableDeleteLimit && fGroupWhereStatementPlusDeleted != null)
        {
            deleteRowsWithDeletedFlag();
        }

        fGroupCursor = createGroupCursor();
        fGroupCount = fGroupCursor.getCount();
    }

    public void invalidate()
    {
        if (fGroupCursor != null)
        {
            fGroupCursor.close();
            fGroupCursor = null;
        }
    }

    public boolean isInitialized()
    {
        return (fGroupCursor != null);
    }
}
