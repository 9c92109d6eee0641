/*
 * Walks the device's aggregated contacts in fixed-size pages and turns each contact's raw contact
 * and data rows into AggregatedDatabaseItem objects for sync. init opens a cursor of all contact
 * ids and records their count. Each getNext call advances that cursor, and when the index passes
 * the page end, a new page is built by querying contacts, raw contacts and data rows for the id
 * range of the page's first and last contact. The page cursors are kept in step only by moving
 * forward while comparing ids, so the matching relies on each cursor being ordered by those ids.
 * invalidate closes everything, and init must run again before iteration resumes.
 */
package com.torsavio.android.sync.glue.dao.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.torsavio.android.sync.glue.dao.mapping.AndroidDBMappingItem;
import com.torsavio.android.sync.glue.dao.mapping.MappingManager;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.torsavio.android.sync.glue.database.AndroidAggregatedDBItem;
import com.torsavio.android.sync.glue.utils.CursorBuilder;
import com.torsavio.android.sync.glue.utils.Utils;
import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.minonia.android.preferences.SharedPreferenceDocumentStore;
import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

public class ContactPagedCursor {
    private static final String LOG_TAG = "ContactPagedCursor";

    protected String accountType;

    /**
     * OR'd into the version by adjustRawContactVersion when the raw contact is starred and field
     * id 86 is mapped; it is a separate bit from the voicemail flag, so both can be set at once.
     */
    public static final int VERSION_ADJUSTMENT_FAVORITE = 0x40000000;

    public static final int VERSION_ADJUSTMENT_VOICEMAIL = 0x20000000;

    private boolean isTablet;

    /**
     * Number of rows in contactIdCursor, set by init and reset to 0 by invalidateActivePage.
     */
    int contactCount;

    /**
     * Position of contactIdCursor for the contact being returned; it is -1 before the first item,
     * is incremented once per item, and is also incremented for every id skipped in
     * adjustContactCursor.
     */
    private int currentIndex;

    /**
     * Last contactIdCursor position of the current page, inclusive; -1 means no page exists yet.
     */
    private int pageEndIndex;

    protected int pageSize;

    protected String supportedAccountsAsString;

    /**
     * Supported-accounts where clause without the "Cloud" entry; it is only written to preferences
     * in init.
     */
    private String supportedAccountsWithoutCloud;

    /**
     * Raw contact rows of the page: column 0 is the id given to each DatabaseItem, column 1 its
     * base version, column 2 its account name, and column 3 the aggregated contact id matched
     * against contactActivePageCursor.
     */
    protected Cursor fRawContactActivePageCursor;

    private List<DatabaseField> dataBaseFieldsList;

    /**
     * Aggregated contacts of the page range, with the contact id in column 0.
     */
    private Cursor contactActivePageCursor;

    /**
     * All contact ids, in column 0; its position mirrors currentIndex, and a null value means not
     * initialized.
     */
    Cursor contactIdCursor;

    /**
     * Data rows of the page: column 1 is compared with the contact id and column 2 with the raw
     * contact id from column 0 of the raw contact cursor.
     */
    protected Cursor fDataActivePageCursor;

    protected String contactsWhereStatement;

    protected ContentResolver contentResolver;

    Context ctx;

    protected MappingProcessor mappingProcessor;

    protected MappingManager mappingManager;

    protected Logger log;

    /**
     * Filled by createGoogleGroupAssociationList and set to null by invalidate, so
     * isActualGoogleContact needs init to have run.
     */
    private Set<String> mgoogleGroupAssociation;

    protected boolean favouriteSupported;

    protected boolean voiceMailSupported;

    protected ContactsDAOImpl dao;

    public ContactPagedCursor(MappingProcessor mappingProcessor, MappingManager mappingManager,
            Logger log, ContactsDAOImpl dao, int pageSize, Map<String, String> supportedAccounts,
            Context acontext, String supportedAccountsAsString) {
        super();
        this.mappingProcessor = mappingProcessor;
        // Whether the starred and send_to_voicemail flags take part in versions depends only on
        // whether field ids 86 and 87 have mapping items.
        favouriteSupported =
                (this.mappingProcessor.convertFieldIdToAndroidDBMappingItem(86) != null);
        voiceMailSupported =
                (this.mappingProcessor.convertFieldIdToAndroidDBMappingItem(87) != null);

        this.dao = dao;
        this.pageSize = pageSize;
        this.log = log;
        isTablet = dao.isTablet();
        this.supportedAccountsAsString = supportedAccountsAsString;
        supportedAccountsWithoutCloud = constructWhereStatementWithoutCloud(supportedAccounts);
        contactsWhereStatement = CursorBuilder.getContactsWhereStatement(supportedAccounts);
        ctx = acontext;
        contentResolver = acontext.getContentResolver();
        this.mappingManager = mappingManager;
    }

    /**
     * Moves contactActivePageCursor forward until its id is at least contactId. If it stops on a
     * larger id, that contact is missing from the page, so the larger id is adopted and the raw
     * contact cursor is realigned to it. For example, a request for 7 over rows 5, 6, 9 returns 9.
     * Running off the end throws DatabaseException, which SneakyThrows lets escape undeclared.
     */
    @SneakyThrows
    private int adjustContactActiveCursor(int contactId) {
        int i = contactId;
        boolean found = false;
        while (!contactActivePageCursor.isAfterLast()) {
            int cursorId = contactActivePageCursor.getInt(0);
            log.d(LOG_TAG, " adjust contactActivePageCursor contact Id : " + cursorId
                    + " <> Contact Id : " + i);
            if (cursorId < i) {
                contactActivePageCursor.moveToNext();
            } else if (cursorId > i) {
                i = cursorId;
                adjustRawContactCursor(cursorId);
                found = true;
                break;
            } else {
                found = true;
                break;
            }
        }
        if (!found) {
            log.d(LOG_TAG, "<<Ignore Invalid contact ( id = " + i + " )");
            throw new DatabaseException("Invalid contact with id=" + i);
        }

        return i;
    }

    /**
     * Same forward search on contactIdCursor, but each skipped row also increments currentIndex so
     * the page bounds stay valid; throws DatabaseException when no id of at least i remains.
     */
    private int adjustContactCursor(int i) throws DatabaseException {
        boolean found = false;

        log.d(LOG_TAG, " adjustContactCursor contact with id=" + i);
        while (!contactIdCursor.isAfterLast()) {
            if (contactIdCursor.getInt(0) < i) {
                contactIdCursor.moveToNext();
                currentIndex++;
            } else {
                found = true;
                if (contactIdCursor.getInt(0) > i) {
                    i = contactIdCursor.getInt(0);
                    adjustRawContactCursor(i);
                }
                break;
            }
        }
        if (!found) {
            log.d(LOG_TAG, "<<Ignore Invalid contact ( id = " + i + " )");
            throw new DatabaseException("Invalid contact with id=" + i);
        }

        return i;
    }

    /**
     * Skips data rows until column 2 equals raw contact id i. It stops early at the end, or once
     * column 1 passes the current contact's id, so it never moves into a later contact's rows.
     */
    private void adjustDataCursor(int i) {
        while (!fDataActivePageCursor.isAfterLast() && fDataActivePageCursor.getInt(1) <= contactActivePageCursor.getInt(0)
                && fDataActivePageCursor.getInt(2) != i) {
            fDataActivePageCursor.moveToNext();
        }
    }

    /**
     * Example: currentIndex 100, pageSize 50 and 120 contacts give 149, which is clamped to 119.
     */
    private void adjustPageIndex() {
        pageEndIndex = currentIndex + pageSize - 1;
        if (pageEndIndex >= contactCount) {
            pageEndIndex = contactCount - 1;
        }
    }

    /**
     * Brings the raw contact cursor to the first row of contact i and returns true, unless a new
     * page has to be built and that fails. Past the end, the page is used up, so the next page is
     * built instead. If the row already belongs to a later contact, the contact cursors jump
     * forward to it. If it belongs to an earlier contact, the method steps one row and recurses
     * once per row.
     */
    @SneakyThrows
    private boolean adjustRawContactCursor(int i) {
        if (fRawContactActivePageCursor.isAfterLast()) {
            return invalidateActivePageAndCreateNewActivePage();
        }
        if (fRawContactActivePageCursor.isBeforeFirst()) {
            throw new DatabaseException("Invalid cursor state");
        }
        int j = fRawContactActivePageCursor.getInt(3);
        // Contact i has no raw rows left in the page, so the contact, id and data cursors follow
        // the raw cursor instead.
        if (i < j) {
            log.d(
                    LOG_TAG,
                    "contactId : %d is less than rawContact contactID : %d ",
                    i, j);
            this.moveContactActiveCursorAndDataCursor(j, fRawContactActivePageCursor.getInt(0));
        }
        else if (i > j) {
            log.d(
                    LOG_TAG,
                    "contactId : %d is greater than rawContact contactID : %d ",
                    i, j);
            try {
                fRawContactActivePageCursor.moveToNext();
                return this.adjustRawContactCursor(i);
            } catch (Exception e) {
                log.e(LOG_TAG, "Exception ", e, new Object[0]);
            }
        }

        return true;
    }

    /**
     * Consumes each consecutive raw contact row of contact i and gathers them into one aggregated
     * item, returning null if none yields a DatabaseItem. On phones a "Cloud" raw contact only
     * supplies the item's id and is not listed; on tablets every raw contact sets the id and is
     * listed, so the id ends as the last one's. Items without an account name are dropped.
     */
    private AggregatedDatabaseItem buildRawDataItemForContact(boolean ffield, int i) {
        AggregatedDatabaseItem dbItem = null;
        do {
            if (!rawContactMatchesContact(i)) {
                break;
            }
            DatabaseItem dataItem = getNextDatabaseItem(ffield);
            if (dataItem != null) {
                if (dbItem == null) {
                    dbItem = new AndroidAggregatedDBItem();
                }
                if (null != dataItem.getSourceAccountName()) {
                    if (("Cloud".equals(dataItem.getSourceAccountName()))
                            && !isTablet) {
                        dbItem.setId(dataItem.getId());
                    } else {
                        if (isTablet) {
                            dbItem.setId(dataItem.getId());
                        }

                        dbItem.addToDataBaseItemList(dataItem);
                    }
                }
            }

            // Advances even after a dropped row, so the loop ends on the first row of another
            // contact or past the end.
            fRawContactActivePageCursor.moveToNext();

        } while (true);
        return dbItem;
    }

    private void cleanNativeDeletedContacts() {
        dao.cleanNativeDeletedContacts();
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                log.e(LOG_TAG, "Exception ", e, new Object[0]);
            }
        }
    }

    private String constructWhereStatementWithoutCloud(Map<String, String> supportedAccounts) {
        Map<String, String> mapForSql = new HashMap<String, String>();
        // Works on a copy so the caller's map keeps its "Cloud" entry.
        mapForSql.putAll(supportedAccounts);
        mapForSql.remove("Cloud");
        String query = CursorBuilder.getContactsWhereStatement(mapForSql);

        return query;
    }

    /**
     * Reads the id at the current position, then jumps to pageEndIndex for the last id, leaving
     * the cursor there; the caller has to move it back.
     */
    private String[] getContactIdsForPageRange(Cursor cursor) {
        String aggregatedContactIds[] = new String[2];
        aggregatedContactIds[0] = cursor.getString(0);
        moveCurrentPageToEnd();
        aggregatedContactIds[1] = cursor.getString(0);
        return aggregatedContactIds;
    }

    @SneakyThrows
    private DatabaseItem getNextDatabaseItem(boolean ffield) {
        DatabaseItem cdbItem = null;

        if (fRawContactActivePageCursor == null || fRawContactActivePageCursor.isAfterLast()) {
            return null;
        }
        int contactId = fRawContactActivePageCursor.getInt(0);
        cdbItem = new DatabaseItem();

        if (fRawContactActivePageCursor.getString(2) == null) {
            throw new DatabaseException("Account name cannot be null for contact : " + contactId);
        }
        if (fRawContactActivePageCursor.getString(2).equals(
                dao.getNativeWriteAccount())
                && !isTablet) {
            cdbItem.setSourceAccountName("F1-NAB");
        }
        else {
            if (fRawContactActivePageCursor.getString(2).contains("@gmail.com")
                    && !isActualGoogleContact(contactId)) {
                return cdbItem;
            }
            cdbItem.setSourceAccountName(fRawContactActivePageCursor.getString(2));
        }

        initializeContactItem(contactId, cdbItem);
        if (ffield) {
            addDataFieldsToContactItem(contactId, cdbItem, true);
        }

        return cdbItem;
    }

    /**
     * Opens the three page cursors for the ids at positions currentIndex through pageEndIndex,
     * closing the previous ones first. It returns false if the contact page is empty. An empty raw
     * contact page moves on to the next page. Otherwise it aligns the raw contact cursor to the
     * first contact id of the range.
     */
    private boolean initalizeContactAndDataCursors() {
        // Get the first and last contact ids of the page
        String[] aggregatedContactIds = this.getContactIdsForPageRange(this.contactIdCursor);
        // getContactIdsForPageRange left the cursor at the page end, so it goes back to the
        // current contact.
        this.moveCursor(this.contactIdCursor, currentIndex);
        // Close the previous cursor
        closeCursor(contactActivePageCursor);
        contactActivePageCursor =
                CursorBuilder.getActiveContactPageCursor(aggregatedContactIds, contentResolver);
        if (contactActivePageCursor == null || !contactActivePageCursor.moveToNext()) {
            return false;
        }
        // Contacts Cursor is Loaded

        // Now let's populate all the Raw Contacts
        // Close the previous cursor
        closeCursor(fRawContactActivePageCursor);

        fRawContactActivePageCursor =
                CursorBuilder.getActiveRawContactCursor(aggregatedContactIds,
                        mappingProcessor.getRawContactsProjection(), contentResolver,
                        CursorBuilder.getSelectionForRange(contactsWhereStatement));

        // Now let's populate all the Data Contacts
        // Close the previous cursor
        closeCursor(fDataActivePageCursor);
        fDataActivePageCursor =
                CursorBuilder.getActiveDataCursor(aggregatedContactIds,
                        mappingProcessor.getDataProjection(), contentResolver,
                        CursorBuilder.getSelectionForRange(contactsWhereStatement));

        if (fDataActivePageCursor != null) {
            // Positions the cursor on its first row, or past the end if empty, so that
            // adjustDataCursor and populateDataTable can read it directly.
            fDataActivePageCursor.moveToNext();
        }

        if (fRawContactActivePageCursor == null || fRawContactActivePageCursor.getCount() <= 0 ||
                !fRawContactActivePageCursor.moveToNext()) {
            return invalidateActivePageAndCreateNewActivePage();
        }

        adjustRawContactCursor(Integer.parseInt(aggregatedContactIds[0]));
        return true;

    }

    /**
     * Returns false once all contacts are used. A new page is built when currentIndex has passed
     * pageEndIndex. This includes the first item: currentIndex becomes 0 while pageEndIndex is
     * still -1, so positions 0 to pageSize-1 are loaded. Inside a page, the existing cursors just
     * advance to contact i.
     */
    private boolean moveActivePageToCurrentContact(int i) {
        if (currentIndex >= contactCount) {
            return false;
        }

        if (currentIndex > pageEndIndex) {
            adjustPageIndex();
            // Reposition the contact id cursor to the current index
            if (currentIndex < contactCount) {
                moveCursor(contactIdCursor, currentIndex);
            }
        } else if (contactActivePageCursor != null) {
            return moveToNextItem(i);
        }

        log.d(LOG_TAG, "creating active page: currentIndex is %d ,pageEndIndex is %d",
                currentIndex, pageEndIndex);

        return initalizeContactAndDataCursors();
    }

    /**
     * Used when the raw rows are ahead: aligns the page contact cursor to contact i, then the id
     * cursor to the resulting id, then the data cursor to raw contact j.
     */
    private void moveContactActiveCursorAndDataCursor(int i, int j) throws DatabaseException {
        adjustContactCursor(adjustContactActiveCursor(i));
        adjustDataCursor(j);
    }

    private void moveCursor(Cursor cursor, int i) {
        cursor.moveToPosition(i);
    }

    /**
     * Aligns all three page cursors to contact i within the current page; i may become a larger id
     * when contact i is absent from the page.
     */
    private boolean moveToNextItem(int i) {

        log.d(LOG_TAG, "<<ContactId before adjustContactActiveCursor :" + i);
        i = adjustContactActiveCursor(i);
        log.d(LOG_TAG, "<<ContactId after adjustContactActiveCursor :" + i);

        if (adjustRawContactCursor(i)) {
            adjustDataCursor(fRawContactActivePageCursor.getInt(0));
            return true;
        } else {
            return false;
        }
    }

    /**
     * References are only dropped here; invalidate closes the cursors first.
     */
    private void nullifyCursorReferences() {
        contactActivePageCursor = null;
        fDataActivePageCursor = null;
        fRawContactActivePageCursor = null;
        contactIdCursor = null;
    }

    /**
     * Advances the id cursor by one contact, makes sure a page holds it and builds its item from
     * contactActivePageCursor's id, which can be larger after skips. Content type and account
     * types are set only when the item lists at least one DatabaseItem. If the id cursor is
     * missing or used up, or no page can be built, all state is invalidated and null returned, so
     * init is needed again.
     */
    private AggregatedDatabaseItem prepareAggregatedDataBaseItem(boolean ffield) {
        if (contactIdCursor != null && contactIdCursor.moveToNext()) {
            currentIndex++;
            if (moveActivePageToCurrentContact(contactIdCursor.getInt(0))) {
                AggregatedDatabaseItem adbItem =
                        buildRawDataItemForContact(ffield, contactActivePageCursor.getInt(0));

                if (adbItem != null && !(adbItem.getDataBaseItemList().isEmpty())) {
                    adbItem.setContentType("text/x-vcard");
                    adbItem.setSupportedAccountTypes(supportedAccountsAsString);
                }
                return adbItem;
            }
            invalidate();
        } else {
            invalidate();
        }
        return null;
    }

    private boolean rawContactMatchesContact(int i) {
        return fRawContactActivePageCursor.isAfterLast() == false &&
                fRawContactActivePageCursor.getInt(3) == i;

    }

    /**
     * Expects the raw contact cursor one row past the row to read, as buildRawDataItemForContact
     * leaves it, so it steps back, reads that row, then steps forward again.
     */
    private List<DatabaseField> readRawContactsColumnsByAdjustingCursor() {
        if (!fRawContactActivePageCursor.isBeforeFirst()) {
            fRawContactActivePageCursor.moveToPrevious();
        }

        String mime = MappingManager.getMimeType(fRawContactActivePageCursor, "raw_contacts");

        List<DatabaseField> rawFieldList =
                mappingManager.readAndroidDataToDatabaseField(fRawContactActivePageCursor, mime,
                        this);
        if (!fRawContactActivePageCursor.isAfterLast()) {
            fRawContactActivePageCursor.moveToNext();
        }
        return rawFieldList;
    }

    /**
     * Merges the raw contact columns and the data rows of contactId into dbItem's fields and group
     * ids. accountType is set first because populateDataTable reads it. In the status-query path
     * the raw contact cursor is still on the row; otherwise it is one row ahead.
     */
    void addDataFieldsToContactItem(int contactId, DatabaseItem dbItem, boolean isCallFromStatusQuery) {
        List<DatabaseField> rawFieldList;
        mappingManager.clearTypesCounter();
        accountType = dbItem.getSourceAccountName();
        if (isCallFromStatusQuery) {
            String mime = MappingManager.getMimeType(fRawContactActivePageCursor, "raw_contacts");
            rawFieldList =
                    mappingManager.readAndroidDataToDatabaseField(fRawContactActivePageCursor, mime,
                            this);
        } else {
            rawFieldList = readRawContactsColumnsByAdjustingCursor();
        }
        List<DatabaseField> dataFieldList = populateDataTable(contactId);

        rawFieldList.addAll(dataFieldList);
        Utils.appendDefaultNameIfNeeded(rawFieldList);
        dbItem.setFields(rawFieldList);
        dbItem.setGroupIds(mappingManager.getGroupIds());

    }

    /**
     * Example: with both flags supported and both columns non-zero the result is 0x60000000, which
     * initializeContactItem adds to the version from column 1. getColumnIndexOrThrow throws if the
     * projection lacks the column.
     */
    protected int adjustRawContactVersion(Cursor rawContactCursor) {
        int dbContactVersion = 0;
        if (favouriteSupported
                && rawContactCursor.getInt(rawContactCursor.getColumnIndexOrThrow("starred")) != 0) {
            dbContactVersion |= VERSION_ADJUSTMENT_FAVORITE;
        }
        if (voiceMailSupported
                && rawContactCursor.getInt(rawContactCursor.getColumnIndexOrThrow("send_to_voicemail")) != 0) {
            dbContactVersion |= VERSION_ADJUSTMENT_VOICEMAIL;
        }
        return dbContactVersion;
    }

    void cleanCloudContacts() {
        dao.cleanContactsWithOnlyCloudAccount();
    }

    Cursor createCursorForContacts(ContentResolver contentresolver) {
        return CursorBuilder.createContactsCursor(contentresolver);
    }

    /**
     * Rebuilds the set from scratch on each call, skipping rows whose data1 is null, and closes
     * its cursor afterwards.
     */
    protected void createGoogleGroupAssociationList() {
        mgoogleGroupAssociation = new HashSet<String>();

        Cursor googleGroupDataCursor =
                CursorBuilder.createTempDataCursorForGroupAssociation(contentResolver);
        if (googleGroupDataCursor != null && googleGroupDataCursor.moveToFirst()) {
            do {
                String groupId =
                        googleGroupDataCursor.getString(googleGroupDataCursor
                                .getColumnIndex("data1"));
                if (groupId != null) {
                    // The set holds the row's _id, which in RawContactsEntity is the raw contact
                    // id that isActualGoogleContact looks up.
                    mgoogleGroupAssociation.add(String.valueOf(
                            googleGroupDataCursor.getInt(googleGroupDataCursor.getColumnIndex
                                    ("_id"))));
                }
            } while (googleGroupDataCursor.moveToNext());
        }
        if (googleGroupDataCursor != null) {
            googleGroupDataCursor.close();
        }
    }

    /**
     * Completes an item returned without fields by moving the data cursor to its raw contact and
     * reading the fields. The page cursors must still be on that item, and a non-numeric id makes
     * parseInt throw NumberFormatException.
     */
    public void fillDataBaseItemFields(DatabaseItem cdbItem) {
        int contactId = Integer.parseInt(cdbItem.getId());
        adjustDataCursor(contactId);
        addDataFieldsToContactItem(contactId, cdbItem, false);
    }

    public String getAccountType() {
        return accountType;
    }

    protected String getAccountsWhereStatement() {
        return contactsWhereStatement;
    }

    SharedPreferenceDocumentStore getContactPreferences(Context context) {
        return SharedPreferenceDocumentStore.open(context, "DocumentStore");
    }

    public AggregatedDatabaseItem getNextAggregatedDatabaseItem() {
        return prepareAggregatedDataBaseItem(true);
    }

    public AggregatedDatabaseItem getNextDatabaseItemWithoutFields() {
        return prepareAggregatedDataBaseItem(false);
    }

    public int getTotalItems() {
        // Initializes lazily without a server alert, so contacts with only a Cloud account are not
        // cleaned here.
        if (!isInitialized()) {
            init(false);
        }
        return contactCount;
    }

    /**
     * Saves both where clauses to the "DocumentStore" preferences and cleans native-deleted
     * contacts, plus contacts with only a Cloud account on a server alert. It then drops any
     * earlier cursors before opening the id cursor and the group set, and must run before any
     * getNext call.
     */
    public void init(boolean isServerAlert) {
        getContactPreferences(ctx).putString("whereStmtSupportedAccountWithoutCloud", supportedAccountsWithoutCloud);
        getContactPreferences(ctx).putString("whereStmtSupportedAccountTypes", contactsWhereStatement);
        if (isServerAlert) {
            cleanCloudContacts();
        }
        cleanNativeDeletedContacts();
        invalidate();

        contactIdCursor = createCursorForContacts(contentResolver);
        contactCount = contactIdCursor.getCount();
        createGoogleGroupAssociationList();
    }

    /**
     * The version is column 1 plus the flag bits, so starring a contact or changing its voicemail
     * setting changes its version.
     */
    protected void initializeContactItem(int contactId, DatabaseItem dbItem) {
        dbItem.setContentType("text/x-vcard");
        int contactVersion = fRawContactActivePageCursor.getInt(1);
        int cursorVersion = adjustRawContactVersion(fRawContactActivePageCursor);
        contactVersion += cursorVersion;

        dbItem.setId(Utils.intToString(contactId));
        dbItem.setVersion(contactVersion);
    }

    public void invalidate() {
        invalidateActivePage();
        closeCursor(contactIdCursor);
        nullifyCursorReferences();
        mgoogleGroupAssociation = null;
    }

    /**
     * Closes the page cursors but keeps their references, and resets the indexes so the next item
     * starts a fresh page.
     */
    public void invalidateActivePage() {
        currentIndex = -1;
        pageEndIndex = -1;
        contactCount = 0;
        closeCursor(contactActivePageCursor);
        closeCursor(fDataActivePageCursor);
        closeCursor(fRawContactActivePageCursor);
    }

    /**
     * Jumps to the first index after the page; passing an index instead of an id does no harm,
     * because currentIndex now exceeds pageEndIndex, so the new-page branch runs and ignores the
     * argument.
     */
    protected boolean invalidateActivePageAndCreateNewActivePage() {
        currentIndex = pageEndIndex + 1;
        return moveActivePageToCurrentContact(currentIndex);
    }

    protected boolean isActualGoogleContact(int contactId) {
        // Throws NullPointerException when the set is null, before init or after invalidate.
        return mgoogleGroupAssociation.contains(String.valueOf(contactId));
    }

    public boolean isInitialized() {
        return contactIdCursor != null;
    }

    /**
     * Throws DatabaseException, undeclared, when pageEndIndex is not a valid position, for example
     * -1.
     */
    @SneakyThrows
    protected void moveCurrentPageToEnd() {
        if (!contactIdCursor.moveToPosition(pageEndIndex)) {
            throw new DatabaseException("Cannot create active page: firstIndex=" + currentIndex
                    + ", lastIndex=" + pageEndIndex);
        }
    }

    /**
     * Reads the consecutive data rows whose column 2 equals fcontactid and maps each by its MIME
     * type; it stops on the first other row and leaves the cursor there. Items with mapping id 502
     * are read only for "F1-NAB" or on tablets, and accountType must be set beforehand.
     */
    protected List<DatabaseField> populateDataTable(int fcontactid) {
        mappingManager.clearGroupIds();
        mappingManager.resetGroupProcessedFlag();

        List<DatabaseField> dataFieldsList = new ArrayList<DatabaseField>();
        DatabaseField dbField;

        while (!fDataActivePageCursor.isAfterLast() && fDataActivePageCursor.getInt(2) == fcontactid) {
            String dataMimeType = MappingManager.getMimeType(fDataActivePageCursor, "data");
            List<AndroidDBMappingItem> mappingItems = mappingProcessor.getItems(dataMimeType);
            if (mappingItems != null) {
                for (AndroidDBMappingItem androidDBMappingItem : mappingItems) {
                    boolean processmappingItems = true;
                    if (502 == androidDBMappingItem.getId()) {
                        dataBaseFieldsList = dataFieldsList;
                        if (!(accountType.equals("F1-NAB")) && !isTablet) {
                            processmappingItems = false;
                        }
                    }
                    if (processmappingItems) {
                        dbField = mappingManager.readNextField(fDataActivePageCursor,
                                androidDBMappingItem, dataMimeType);
                        if (dbField != null) {
                            dataFieldsList.add(dbField);
                        }
                    }
                }
            }
            // Each data row is consumed even when it has no mapping items, so the loop always
            // progresses.
            fDataActivePageCursor.moveToNext();
        }

        return dataFieldsList;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setDataBaseFieldsList(List<DatabaseField> dataBaseFieldsList) {
        this.dataBaseFieldsList = dataBaseFieldsList;
    }
}
