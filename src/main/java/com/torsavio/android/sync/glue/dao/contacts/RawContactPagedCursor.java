/*
 * Walks the raw contacts that match contactsWhereStatement in _id order and turns each into a
 * DatabaseItem, reading the detailed raw-contact and data rows one page at a time rather than all
 * at once. init must run first: it builds the list of aggregated contact ids, opens the id-ordered
 * main cursor and records its row count. Each getNextDatabaseItem call advances the main cursor,
 * then moveActivePageToCurrentContact either opens a new page covering an _id range or scans
 * forward within the current one. The page cursors are inherited fields that this class opens,
 * moves and closes, and invalidate releases all of them.
 */
package com.torsavio.android.sync.glue.dao.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.torsavio.android.sync.glue.dao.mapping.MappingManager;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.torsavio.android.sync.glue.utils.Utils;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RawContactPagedCursor extends ContactPagedCursor
{
    /**
     * Position of the current row in mRawContactCursor; -1 before the first row, so the first
     * increment gives 0.
     */
    private int fCurrentIndex;

    /**
     * Last mRawContactCursor position covered by the active page; -1 means no page, so the first
     * item always opens one.
     */
    private int fPageEndIndex;

    /**
     * Row count of mRawContactCursor, used to clamp the final page.
     */
    private int fPeopleCount;

    /**
     * Every matching raw contact ordered by _id; column order is _ID, VERSION, ACCOUNT_NAME, then
     * optional columns, then CONTACT_ID.
     */
    private Cursor mRawContactCursor;

    /**
     * Ids from the aggregated Contacts table; a raw contact whose contact id is absent yields an
     * empty item.
     */
    private List<Integer> mValidContactIds;

    /**
     * Shared by both page queries: index 0 holds the first and index 1 the last raw contact _id of
     * the page, as strings.
     */
    private String[] fActivePageWhereStatementParams = new String[2];

    private static final String LOG_TAG = RawContactPagedCursor.class.getSimpleName();

    /**
     * Only forwards to the superclass; no cursor is opened until init.
     */
    public RawContactPagedCursor(MappingProcessor mappingProcessor,
            MappingManager mappingManager, Logger log,
            ContactsDAOImpl contactsDAOImpl, int pageSize,
            Map<String, String> groupIdUidMapping, Context context,
            String contactsWhereStatement)
    {
        super(mappingProcessor, mappingManager, log, contactsDAOImpl, pageSize,
                groupIdUidMapping, context, contactsWhereStatement);
    }

    private Cursor createRawContactCursor()
    {
        List<String> projColumns = new ArrayList<String>();
        projColumns.add(RawContacts._ID);
        projColumns.add(RawContacts.VERSION);
        projColumns.add(RawContacts.ACCOUNT_NAME);
        
        // STARRED and SEND_TO_VOICEMAIL are optional, so the position of CONTACT_ID varies and is
        // looked up by name later.
        if (favouriteSupported)
        {
            projColumns.add(RawContacts.STARRED);
        }
        
        if(voiceMailSupported)
        {
            projColumns.add(RawContacts.SEND_TO_VOICEMAIL);
        }
        

        projColumns.add(RawContacts.CONTACT_ID);

        String[] projection = new String[projColumns.size()];
        projColumns.toArray(projection);

        // Sorting by _id is required: pages are defined as inclusive _id ranges taken from
        // positions in this cursor.
        return contentResolver.query(RawContacts.CONTENT_URI, projection, contactsWhereStatement, null,
                RawContacts._ID);
    }

    /**
     * Returns null when the query yields no cursor; isValidRawContact then rejects every id.
     */
    private List<Integer> getValidContactIds()
    {
        Cursor c = null;
        try
        {
            c = contentResolver.query(Contacts.CONTENT_URI, new String[] { Contacts._ID },
                    null, null, null);
            if (c != null)
            {
                List<Integer> resultMappings = new ArrayList<Integer>();
                log.d(LOG_TAG, "valid contact cursor count : " + c.getCount());
                while (c.moveToNext())
                {
                    int contactId = c.getInt(0);
                    resultMappings.add(contactId);
                }
                log.d(LOG_TAG, "getValidContactIds" + " Size: " + resultMappings.size());
                return resultMappings;
            }
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return null;
    }

    private boolean isValidRawContact(int rawContactId)
    {
        if (mValidContactIds != null && !mValidContactIds.isEmpty()
                && mValidContactIds.contains(rawContactId))
        {
            return true;
        }
        return false;
    }

    /**
     * Opens a new page when fCurrentIndex passes fPageEndIndex, otherwise scans the open page
     * forward to contactId and throws if it is not there. Example: pageSize 50 and 120 rows give
     * pages at positions 0–49, 50–99 and 100–119.
     */
    private boolean moveActivePageToCurrentContact(int contactId) throws DatabaseException
    {
        if (fCurrentIndex > fPageEndIndex)
        {
            fPageEndIndex = fCurrentIndex + pageSize - 1;
            if (fPageEndIndex >= fPeopleCount)
            {
                fPageEndIndex = fPeopleCount - 1;
            }
        }
        else if (fRawContactActivePageCursor != null)
        {
            boolean contactFoundInCurrentPage = false;
            // Both cursors share the where clause and _id order, so a matching row lies ahead;
            // rows of skipped items are passed over here.
            while (!fRawContactActivePageCursor.isAfterLast())
            {
                int rawContactId = fRawContactActivePageCursor.getInt(0);
                if (rawContactId == contactId)
                {
                    contactFoundInCurrentPage = true;
                    break;
                }
                fRawContactActivePageCursor.moveToNext();
            }

            if (contactFoundInCurrentPage)
            {
                // move the data cursor to the first row equal or bigger than contact Id
                while (!fDataActivePageCursor.isAfterLast()
                        && fDataActivePageCursor.getInt(2) < contactId)
                {
                    fDataActivePageCursor.moveToNext();
                }

                return true;
            }
            else
            {
                throw new DatabaseException("active page does not contain contact with id="
                        + contactId);
            }
        }

        log.d(LOG_TAG, "creating active page: fCurrentIndex is %d ,fPageEndIndex is %d", fCurrentIndex,fPageEndIndex);
        // Read before moving: the main cursor still sits on fCurrentIndex, which is the first row
        // of the new page.
        String rawContactBeginId = mRawContactCursor.getString(0);
        boolean isRawContactCursorPositioned = mRawContactCursor.moveToPosition(fPageEndIndex);
        if (!isRawContactCursorPositioned)
        {
            throw new DatabaseException("Cannot create active page: firstIndex=" + fCurrentIndex
                    + ", lastIndex=" + fPageEndIndex);
        }

        String rawContactEndId = mRawContactCursor.getString(0);

        fActivePageWhereStatementParams[0] = rawContactBeginId;
        fActivePageWhereStatementParams[1] = rawContactEndId;

        // Returns the main cursor to the current row so the next moveToNext in getNextDatabaseItem
        // continues from there.
        isRawContactCursorPositioned = mRawContactCursor.moveToPosition(fCurrentIndex);
        if (fRawContactActivePageCursor != null)
        {
            try
            {
                fRawContactActivePageCursor.close();
            }
            catch (Exception e)
            {
                log.e(LOG_TAG, "Exception ", e);
            }
        }

        // Limits the detailed query to the _id range of this page, inclusive at both ends.
        fRawContactActivePageCursor = contentResolver.query(RawContacts.CONTENT_URI,
                mappingProcessor.getRawContactsProjection(), contactsWhereStatement
                        + " and _id>=? and _id<=? ", fActivePageWhereStatementParams,
                RawContacts._ID);

        if (fDataActivePageCursor != null)
        {
            try
            {
                fDataActivePageCursor.close();
            }
            catch (Exception e)
            {
                log.e(LOG_TAG, "Exception ", e);
            }
        }

        fDataActivePageCursor = contentResolver.query(Data.CONTENT_URI,
                mappingProcessor.getDataProjection(), contactsWhereStatement
                        + " and raw_contact_id>=? and raw_contact_id<=? ",
                fActivePageWhereStatementParams, Data.RAW_CONTACT_ID);

        // Moves onto the first data row so the within-page scan and the data readers can call
        // getInt directly.
        if (fDataActivePageCursor != null)
        {
            fDataActivePageCursor.moveToNext();
        }

        // False when the query gave no cursor or an empty page; getNextDatabaseItem then
        // invalidates everything and ends iteration.
        return (fRawContactActivePageCursor != null && fRawContactActivePageCursor.moveToNext());
    }

    private List<DatabaseField> readRawContactsColumnsByAdjustingCursor()
    {
        String mimeType = MappingManager.getMimeType(fRawContactActivePageCursor,
                "raw_contacts");

        List<DatabaseField> rawContactFields = mappingManager.readAndroidDataToDatabaseField(
                fRawContactActivePageCursor, mimeType, this);

        // Advancing past the row just read lets the next in-page scan start at the following raw
        // contact.
        if (!fRawContactActivePageCursor.isAfterLast())
        {
            fRawContactActivePageCursor.moveToNext();
        }
        return rawContactFields;
    }

    /**
     * Returns null when uninitialized or exhausted; a row whose contact id is invalid, or that
     * takes the gmail branch, yields an item with no fields.
     */
    public DatabaseItem getNextDatabaseItem() throws DatabaseException
    {

        if(mRawContactCursor != null && mRawContactCursor.moveToNext())
        {
            fCurrentIndex++;
            int contactId = mRawContactCursor.getInt(0); // _id
            // ACCOUNT_NAME is always the third projected column; CONTACT_ID is looked up by name
            // because optional columns come before it.
            String rawContactIdAccountName = mRawContactCursor.getString(2); // account_name is at index 2 for raw contact cursor
            int rawContactId = mRawContactCursor.getInt(mRawContactCursor.getColumnIndex(RawContacts.CONTACT_ID));

            if (moveActivePageToCurrentContact(contactId))
            {
                DatabaseItem databaseItem = new DatabaseItem();
                if(isValidRawContact(rawContactId))
                {
                    // The stored version is the page row's VERSION plus an adjustment computed by
                    // the superclass for that row.
                    int version = fRawContactActivePageCursor.getInt(1) + adjustRawContactVersion(fRawContactActivePageCursor);
                    databaseItem.setId(Utils.intToString(contactId));
                    databaseItem.setVersion(version);
                    if(rawContactIdAccountName == null)
                    {
                        throw new DatabaseException("Account name cannot be null for contact : " + contactId);
                    }
                    if (rawContactIdAccountName.equals(dao.getNativeWriteAccount()))
                    {
                        databaseItem.setSourceAccountName("F1-NAB");
                    }
                    else if (rawContactIdAccountName.contains("@gmail.com")
                            && !isActualGoogleContact(contactId))
                    {
                        return databaseItem;
                    }
                    else
                    {
                        databaseItem.setSourceAccountName(rawContactIdAccountName);
                    }

                    // Reset before this contact's fields are read, so nothing counted for the
                    // previous contact carries over.
                    mappingManager.clearTypesCounter();

                    setAccountType(databaseItem.getSourceAccountName());

                    // Reads the current page row and advances past it; the data rows for contactId
                    // are appended after.
                    List<DatabaseField> fields = readRawContactsColumnsByAdjustingCursor();

                    fields.addAll(populateDataTable(contactId));

                    Utils.appendDefaultNameIfNeededAndAddPhotoField(fields, databaseItem);

                     databaseItem.setGroupIds(mappingManager.getGroupIds());            

                }
                else
                {
                    return databaseItem;
                }
                return databaseItem;
            }
            else
            {
                // Releases every cursor; the null return below then ends iteration.
                invalidate();
            }
        }
        return null;
    }

    /**
     * Order matters: the native cleanup and invalidate run before the new queries, and invalidate
     * must precede the reads because it zeroes fPeopleCount and clears the id list.
     */
    public void init()
    {
        dao.cleanNativeDeletedContacts();
        invalidate();
        createGoogleGroupAssociationList();
        mValidContactIds = getValidContactIds();
        mRawContactCursor = createRawContactCursor();
        fPeopleCount = mRawContactCursor.getCount();
    }

    @Override
    public void invalidate()
    {
        invalidateActivePage();
        if (mRawContactCursor != null)
        {
            mRawContactCursor.close();
            mRawContactCursor = null;
        }
        if (mValidContactIds != null)
        {
            mValidContactIds.clear();
        }
    }

    @Override
    public void invalidateActivePage()
    {
        // Resetting both indices to -1 makes the next item open a fresh page.
        fCurrentIndex = -1;
        fPageEndIndex = -1;
        fPeopleCount = 0;

        if (fRawContactActivePageCursor != null)
        {
            fRawContactActivePageCursor.close();
            fRawContactActivePageCursor = null;
        }

        if (fDataActivePageCursor != null)
        {
            fDataActivePageCursor.close();
            fDataActivePageCursor = null;
        }
    }

    @Override
    public boolean isInitialized()
    {
        return (mRawContactCursor != null);
    }
}
