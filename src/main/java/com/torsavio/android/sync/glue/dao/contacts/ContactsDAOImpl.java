/*
 * Connects the Android contacts provider to the sync engine's item interface. Reading goes through
 * two paged cursors. Add, replace and delete work on aggregated items, meaning a "Cloud" raw
 * contact plus raw contacts from other accounts under one LUID, and turn them into
 * ContentProviderOperations collected in one shared batch and applied in chunks. A snapshot store
 * keeps the LUID-to-MCID link, each source raw contact, a CRC list used for dedupe, and photo and
 * version state. The helpers share scratch fields (the batch, the ContentValues, the carried
 * server photo and the exact-match flag), so each path clears and refills them in a fixed order.
 * On a phone the source raw contacts are joined to the cloud raw contact with aggregation
 * exceptions; on a tablet they stay separate.
 */
package com.torsavio.android.sync.glue.dao.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.torsavio.android.sync.glue.dao.AccountToSync;
import com.torsavio.android.sync.glue.dao.AndroidDAO;
import com.torsavio.android.sync.glue.dao.BOBuilder;
import com.torsavio.android.sync.glue.dao.DAOUtil;
import com.torsavio.android.sync.glue.dao.OpsBuilder;
import com.torsavio.android.sync.glue.dao.accounts.SupportedAccountsService;
import com.torsavio.android.sync.glue.dao.mapping.AndroidDBMappingItem;
import com.torsavio.android.sync.glue.dao.mapping.DBMappingFields;
import com.torsavio.android.sync.glue.dao.mapping.MappingManager;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.torsavio.android.sync.glue.dao.mapping.MappingRestriction;
import com.torsavio.android.sync.glue.database.snapshot.DataSnapShotImpl;
import com.torsavio.android.sync.glue.database.snapshot.SnapShot;
import com.torsavio.android.sync.glue.utils.AccountConstants;
import com.torsavio.android.sync.glue.utils.CursorBuilder;
import com.torsavio.android.utils.DeviceUtils;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.SimpleDatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.database.SupportedField;
import com.torsavio.syncml.sdk.lss.DataSnapshotException;
import com.torsavio.syncml.sdk.utils.ErpUtils;
import com.minonia.android.preferences.DocumentStore;
import com.minonia.android.preferences.SharedPreferenceDocumentStore;
import com.minonia.android.preferences.session.SessionPreferences;
import com.minonia.android.preferences.session.SessionStore;
import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instances carry mutable scratch state from one helper call to the next, so one instance serves
 * one sequence of calls at a time. The constructor wires the services and cursors, and open()
 * swaps in the shared snapshot instance and the native write account.
 */
public class ContactsDAOImpl implements AndroidDAO, DBMappingFields, AccountConstants {
    private static final String LOG_TAG = ContactsDAOImpl.class.getSimpleName();
    /**
     * Rows per page for both paged cursors when the handler context has no "pageSize" property.
     */
    public static final int DEFAULT_PAGE_SIZE = 100;
    /**
     * Upper bound of the static srcIdIncr counter used for generated source ids in addToBatch.
     * Once the counter goes above it, it restarts at 0, so the offsets run from 0 to 999.
     */
    private static final int SOURCE_ID = 999;
    // Maximum number of operations put into one applyBatch call
    private static final int MAX_QUERY_SIZE = 490;
    /**
     * Preference key in the "DocumentStore" store. Its string value, "true" when missing, decides
     * in the constructor whether the raw-contact paged cursor is created at all.
     */
    public static final String CLIENT_CHECK_ONLY_REAL_MODIFICATIONS = "client_check_only_real_modifications";
    ContentResolver contentResolver;
    ContactPagedCursor contactPagedCursor;
    RawContactPagedCursor mRawContactPagedCursor;
    private MappingManager mappingManager;
    private BOBuilder boBuilder;
    SnapShot snapShot;
    /**
     * Shared list of pending provider operations. The add, replace, delete, dedupe and cleanup
     * paths all append here and clear it before starting or after applying, so operations left by
     * one path must not reach another.
     */
    ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
    /**
     * Scratch values for the row being built. nameValues and orgValues collect structured-name and
     * organization columns across several fields so that each becomes a single data row.
     */
    ContentValues values = new ContentValues();
    private ContentValues nameValues = new ContentValues();
    private ContentValues orgValues = new ContentValues();
    /**
     * Photo bytes taken from the cloud item of an aggregated item and handed to native items
     * handled later in the same pass. Cleared once they have been given to a native item.
     */
    protected byte[] serverPhotoBytes;
    SessionPreferences sessionManager;
    protected Logger log;
    private DocumentStore documentStore;
    protected boolean isGEDDevice;

    private MappingProcessor mappingProcessor;
    private Context context;
    private AccountToSync writeAccount;
    /**
     * Set by getFieldFromServer and read straight after it in replaceAndroidDataToDatabaseField.
     * True only when the last lookup found a server field with an equal value.
     */
    private boolean fExactMatch;
    /**
     * Static, so every instance in the process shares one offset sequence.
     */
    static int srcIdIncr = 0;

    private SupportedAccountsService accountsManager;

    public ContactsDAOImpl(BundleContext bundleContext, SnapShot snapShot) {
        // The bundle context is cast to its implementation class to reach getService and
        // getHandlerContext. Each service is looked up by its class name.
        BundleContextImpl bundleContextImpl = (BundleContextImpl) bundleContext;
        context = (Context) bundleContextImpl.getService(Context.class.getName());

        mappingManager = (MappingManager) bundleContextImpl.getService(MappingManager.class.getName());
        sessionManager = (SessionPreferences) bundleContextImpl.getService(SessionStore.class.getName());
        log = (Logger) bundleContextImpl.getService(Logger.class.getName());
        documentStore = (DocumentStore) bundleContextImpl.getService(
                DocumentStore.class.getName());
        isGEDDevice = DeviceUtils.isGedDevice(context);

        contentResolver = context.getContentResolver();

        // The mapping processor has to be set before the paged cursors below are built, because
        // they receive it.
        initMappingProcessor(bundleContextImpl, log);

        HandlerContext handlerContext = bundleContextImpl.getHandlerContext(ANDROID_CONTACTS_DAO_PID);
        accountsManager = (SupportedAccountsService) bundleContextImpl.getService(SupportedAccountsService.class.getName());

        int pageSize = getPageSize(handlerContext);

        boBuilder = new BOBuilder(contentResolver);
        contactPagedCursor = new ContactPagedCursor(mappingProcessor, mappingManager, log, this, pageSize,
                accountsManager.getSupportedAccounts(), context, accountsManager.getSupportedAccountsAsString());

        // A missing key gives "true". Any stored value other than "true" (Boolean.valueOf ignores
        // case) turns the raw-contact cursor off and leaves mRawContactPagedCursor null.
        boolean clientCheckOnlyRealModificationsBoolean = Boolean.valueOf(SharedPreferenceDocumentStore.open(context, "DocumentStore").getString(CLIENT_CHECK_ONLY_REAL_MODIFICATIONS, "true"));


        if (clientCheckOnlyRealModificationsBoolean) {
            // The supported accounts are copied into a new map, so the removal below affects only
            // the map handed to this cursor.
            HashMap<String, String> map = new HashMap<>();
            map.putAll(accountsManager.getSupportedAccounts());
            // On a phone the "Cloud" account is left out of the raw-contact cursor's accounts; on
            // a tablet it stays in.
            if(!isTablet()) {
                map.remove("Cloud");
            }
           mRawContactPagedCursor = new RawContactPagedCursor(mappingProcessor, mappingManager, log, this, pageSize,map,context,null);
        }

        // This snapshot is used until open() replaces it with the shared instance.
        this.snapShot = snapShot;
    }

    private void initMappingProcessor(BundleContext bundleContext, Logger log) {
        mappingProcessor = (MappingProcessor) ((BundleContextImpl) bundleContext).getService(MappingProcessor.class.getName());
        DAOUtil.initializeMappingProcess(mappingProcessor, log);
    }

    /**
     * Returns the handler's "pageSize" property, for example 50, or DEFAULT_PAGE_SIZE (100) when
     * the context or the property is null. The property has to hold an Integer or the cast fails.
     */
    private int getPageSize(HandlerContext handlerContext) {
        int pageSize = DEFAULT_PAGE_SIZE;
        if (handlerContext != null) {
            Integer value = (Integer) handlerContext.getProperty("pageSize");
            if (value != null) {
                pageSize = value;
            }
        }
        return pageSize;
    }

    @Override
    public void open() {
        // Replaces the constructor's snapshot with the shared instance and caches the native
        // account. That account later feeds group id lookup and getNativeWriteAccount.
        snapShot = DataSnapShotImpl.getInstance(context, log, documentStore);
        writeAccount = accountsManager.findNativeAccount();
    }

    @Override
    public List<SupportedField> getSupportedFields() {
        // Supported fields are built from every item the mapping processor knows.
        return DAOUtil.buildSupportedFields(mappingProcessor.getAllItems());
    }

    @Override
    public int getMaxItemSize() {
        return mappingProcessor.getMaxItemSize();
    }

    @Override
    public void initNativeEnum(boolean isSlowSync, boolean isIncrementalSyncForContactsEnabled) {
        // With incremental sync on and a raw-contact cursor that is not yet initialized, only that
        // cursor is initialized. Otherwise the contact cursor is initialized if it is not already,
        // in full mode exactly when incremental sync is off.
        if (isIncrementalSyncForContactsEnabled && mRawContactPagedCursor != null && !mRawContactPagedCursor.isInitialized()) {
            mRawContactPagedCursor.init();
        } else if (!contactPagedCursor.isInitialized()) {
            contactPagedCursor.init(!isIncrementalSyncForContactsEnabled);
        }
    }

    @Override
    public int getTotalItems() {
        // Counts only the contact cursor, even when enumeration runs on the raw-contact cursor.
        return contactPagedCursor.getTotalItems();
    }

    @Override
    public DatabaseItem getNextDBItemUsingRawContactCursor() throws DatabaseException {
        // Needs the raw-contact cursor, which exists only when the constructor's preference was
        // true.
        DatabaseItem item = mRawContactPagedCursor.getNextDatabaseItem();
        return item;
    }

    @Override
    public AggregatedDatabaseItem getNextDBItem() {
        AggregatedDatabaseItem aggregatedDatabaseItem = contactPagedCursor.getNextAggregatedDatabaseItem();
        return aggregatedDatabaseItem;
    }

    @Override
    public AggregatedDatabaseItem getNextDBItemWithoutFields() {
        AggregatedDatabaseItem aggregatedDatabaseItem = contactPagedCursor.getNextDatabaseItemWithoutFields();
        return aggregatedDatabaseItem;
    }

    @Override
    public void fillDatabaseItemFields(DatabaseItem databaseItem, String readAheadLuid) {
        contactPagedCursor.fillDataBaseItemFields(databaseItem);
    }

    @Override
    public void close() {
        // dedupe
        performLocalDedupe();
        // The cursors are invalidated after the dedupe has used the snapshot, and the scratch
        // values are emptied last.
        contactPagedCursor.invalidate();
        if (mRawContactPagedCursor != null) {
            mRawContactPagedCursor.invalidate();
        }
        clearFields();
    }

    private void clearFields() {
        values.clear();
        nameValues.clear();
        orgValues.clear();
    }

    @Override
    public void commit() {
        // Saves the current supported accounts string under "supportedAccounts" in the
        // "Account_props" store.
        SharedPreferenceDocumentStore.open(context, "Account_props").putString("supportedAccounts", accountsManager.getSupportedAccountsAsString());
    }

    @Override
    public boolean isUsingUtcDates() {
        return mappingProcessor.isUsingUtcDates();
    }

    @Override
    public void clear() {
        // Deletes every raw contact that matches the contact cursor's account selection, through
        // the delete URI from CursorBuilder, and then invalidates that cursor.
        contentResolver.delete(CursorBuilder.rawContactDeleteUri(), contactPagedCursor.getAccountsWhereStatement(), null);
        contactPagedCursor.invalidate();
    }

    @Override
    public void updateSnapshotForTablet(String rawContactId) {
        snapShot.updateSourceLevelSnapShotForTablet(rawContactId);
    }

    public void performLocalDedupe() {
        // The duplicate raw contact ids come from the snapshot; a null or empty list does nothing.
        List<String> rawContactIds = snapShot.getDuplicateRawContactIds();
        log.d(LOG_TAG, " Duplicate Contact Size :" +  ((rawContactIds != null) ? rawContactIds.size() : "size is null"));
        if (rawContactIds != null && !rawContactIds.isEmpty()) {
            try {
                // Each id goes through the size check, so a batch that reaches MAX_QUERY_SIZE is
                // applied before the next delete is added. Any exception stops the loop and is
                // logged and reported, and deletes already applied stay in place.
                for (String rawId : rawContactIds) {
                    log.d(LOG_TAG, "Deleting duplicate contact (raw contact id) : " + rawId);
                    addToDeleteBatchAfterSizeCheck(rawId);
                }

                executeDeleteBatch();
            } catch (Exception ex) {
                log.e(LOG_TAG, "exception during performLocalDedupe " + ex.getMessage());
                getErpUtilsInstance().reportException(ex);
            }
        }
    }

    public void executeDeleteBatch() throws DatabaseException {
        // Applies the pending batch if there is one. getExecuteBatchResult clears the list once
        // the apply returns, and provider failures come back as DatabaseException.
        if (!batchOperations.isEmpty()) {
            if (!getExecuteBatchResult(batchOperations.size(), "delete")) {
                return;
            }
            batchOperations.clear();
        }
    }

    ErpUtils getErpUtilsInstance() {
        return ErpUtils.getInstance(context, log);
    }


    /**
     * Adds the given source items as raw contacts and returns the id of the cloud raw contact (mcid).
     */

    private String add(List<DatabaseItem> itemsToAdd, List<DatabaseItem> itemsToReplace, List<DatabaseItem> unChangedItems, String mcid, String luid) throws DatabaseException {
        ArrayList<ContentProviderResult> bor;
        // Starts from an empty batch so operations queued by an earlier path are not applied
        // together with these inserts.
        batchOperations.clear();
        List<String> array = new ArrayList<>();

        // Applies the inserts for itemsToAdd in chunks. Items with unsupported accounts are
        // removed from itemsToAdd here, so the indexes below refer to the trimmed list.
        bor = addToBatchOrRemoveItemsForSourcesNotSupported(itemsToAdd, itemsToReplace, unChangedItems);

        // If items remain to be added but there are no results, no raw contact was created, and
        // this is treated as a failed batch.
        if (itemsToAdd != null && !itemsToAdd.isEmpty() && (bor == null || bor.isEmpty())) {
            throw new DatabaseException("Contacts2DAOimpl:Unable to Execute Batch ", luid);
        }

        // create managed source items
        array = findRawContactId(bor, array);
        // Each added item queued one raw contact insert ahead of its data rows, in list order, so
        // the i-th raw contact id from the results belongs to the i-th item.
        if (itemsToAdd != null && !itemsToAdd.isEmpty()) {
            for (int i = 0; i < itemsToAdd.size(); i++) {

                DatabaseItem dbItem = itemsToAdd.get(i);
                String contactId = array.get(i);
                dbItem.setId(contactId);
                // The first added "Cloud" item supplies the MCID when none was passed in; an MCID
                // passed by the caller is kept.
                if (mcid == null && null != dbItem.getSourceAccountName() && dbItem.getSourceAccountName().equals("Cloud")) {
                    if ((null == itemsToReplace || itemsToReplace.isEmpty()) && (null == unChangedItems || unChangedItems.isEmpty())) {
                        // a single cloud contact without other sources
                        if (null != itemsToAdd && 1 == itemsToAdd.size() && !isTablet()) {
                            // Only on a phone, for a lone cloud item with nothing to replace or
                            // keep, the new raw contact id is stored as a cloud-only contact. The
                            // snapshot is fetched first if it is still null.
                            if (null == snapShot) {
                                snapShot = DataSnapShotImpl.getInstance(context, log, documentStore);
                            }
                            snapShot.saveContactId(dbItem.getId());
                        }
                    }
                    mcid = contactId;
                }
            }
        }

        // without a luid, the mcid is used instead
        if (null == luid) {
            luid = mcid;
        }

        // assign MCID to all the contacts and save snapshot of each source
        if (null == mcid || mcid.isEmpty()) {
            throw new DatabaseException("Contact cannot be added without Cloud Contact", luid);
        }

        // on a tablet the sources are kept separate, on a phone they are merged to the cloud contact
        if (isTablet()) {
            updateSourceIdAndSnapshotTablet(itemsToAdd, mcid, luid);
        } else {
            mergeAllSourcesToCloud(itemsToAdd, mcid, luid);
        }
        // Returns the existing MCID on replace paths, or the new cloud raw contact id on fresh
        // adds.
        return mcid;
    }

    /**
     * Phone path. Each newly added non-cloud raw contact is linked to the cloud raw contact with
     * an aggregation exception that is applied at once, then its clashing source id is fixed and
     * the source is recorded in the snapshot. Source ids are compared only among the items in this
     * call. A snapshot failure for one item is logged and reported, and the loop continues.
     */
    private void mergeAllSourcesToCloud(List<DatabaseItem> itemsToAdd, String mcid, String luid) {
        Set<String> accIds = new HashSet<String>();
        for (DatabaseItem dbItem : itemsToAdd) {
            if (!dbItem.getId().equals(mcid)) {
                forceMergeTwoContacts(mcid, dbItem.getId());
                try {
                    verifyAndModifySourceIdIfSameAsOtherSource(accIds, dbItem);
                    snapShot.updateSourceLevelSnapShot(dbItem, mcid, luid, false, false, -1);
                } catch (DataSnapshotException dse) {
                    log.e(LOG_TAG, "exception during mergeAllSourcesToCloud " + dse.getMessage());
                    getErpUtilsInstance().reportException(dse);
                }
            }
        }
    }

    /**
     * Links a newly created cloud raw contact to one existing source. The choice is the native
     * account's raw contact if it is present; otherwise the first account name containing one
     * fixed part, then the other; only when neither matches, every listed raw contact. Example:
     * two sources, with neither the native account nor a matching name, produce two aggregation
     * exceptions.
     */
    private void forceMergeToExistingSource(String contactId, HashMap<String, String> contactsList) {
        AccountToSync nativeAccount = accountsManager.findNativeAccount();
        if (nativeAccount != null && contactsList.containsKey(nativeAccount.getName())) {
            forceMergeTwoContacts(contactsList.get(nativeAccount.getName()), contactId);
        } else {
            Set<String> accountNames = contactsList.keySet();
            if (forceMerge(contactId, contactsList, accountNames, "google")) {
                return;
            }
            if (forceMerge(contactId, contactsList, accountNames, "yahoo")) {
                return;
            }
            for (Map.Entry<String, String> entry : contactsList.entrySet()) {
                forceMergeTwoContacts(entry.getValue(), contactId);
            }
        }
    }

    /**
     * Merges with the first name, in the set's iteration order, that contains the given part and
     * returns true. False means no merge happened.
     */
    private boolean forceMerge(String contactId, HashMap<String, String> contactsList, Set<String> accountNames, String accountNamePart) {
        for (String accountName : accountNames) {
            if (accountName.contains(accountNamePart)) {
                forceMergeTwoContacts(contactsList.get(accountName), contactId);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses its own one-operation batch, applied immediately, so the shared batchOperations is
     * untouched. A failed apply is only logged, and the caller carries on.
     */
    private void forceMergeTwoContacts(String rawContactId1, String rawContactId2) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // aggregation exception type 1 keeps both raw contacts together
        operations.add(ContentProviderOperation.newUpdate(ContactsContract.AggregationExceptions.CONTENT_URI)
                .withValue("type", Integer.valueOf(1)).withValue("raw_contact_id1", rawContactId1)
                .withValue("raw_contact_id2", rawContactId2).build());
        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException ex) {
            log.e(LOG_TAG, "RemoteException/OperationApplicationException ", ex, new Object[0]);
        }
    }

    /**
     * Adds the stored photo of the raw contact to a modified cloud item whose photo has changed.
     */
    protected void addContactPhotoToCloudDbItem(DatabaseItem dbItem, String contactId) {
        // Handles only an item with modification code 6 whose snapshot photo state is 5. The
        // stored photo blob (data15) of the raw contact is read and attached as field 501. The
        // code becomes 2 even when no photo row is found.
        if (6 == dbItem.modification() && isContactPhotoChanged(contactId)) {
            ContentResolver cr = contentResolver;
            String where = "raw_contact_id=? AND mimetype='vnd.android.cursor.item/photo'";

            Cursor cursor = cr.query(Data.CONTENT_URI, new String[] { "data15" }, where, new String[] { String.valueOf(contactId) }, null);
            byte[] photoBytes = null;

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        byte[] oldPhotoBytes = cursor.getBlob(0);
                        if (oldPhotoBytes != null) {
                            photoBytes = oldPhotoBytes;
                        }
                    }
                } catch (Exception e) {
                    // A read error is printed and the item carries on without a photo; the cursor
                    // is closed either way.
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }

            if (photoBytes != null && photoBytes.length > 0) {
                SimpleDatabaseField photo = new SimpleDatabaseField(501, photoBytes);
                dbItem.getFields().add(photo);
            }
            dbItem.setModification(2);
        }
    }

    boolean isContactPhotoChanged(String contactID) {
        // Compares the stored photo state with code 5.
        return snapShot.getContactPhotoState(contactID) == 5;
    }

    /**
     * Called after a successful delete batch. Each MCID's aggregate entry and single-cloud entry
     * are removed, and the MCID is dropped from the raw id list so it is not also handled as a
     * source; the remaining ids are removed from the source tables. Example: aggregate ids [10]
     * and raw ids [11, 12, 10] leave source removals for 11 and 12. A snapshot error stops the
     * cleanup and is logged and reported.
     */
    private void deleteIdsFromSnapshots(List<String> aggregateIds, List<String> rawContactIdsToBeDeleted) {
        try {

            for (String s : aggregateIds) {
                snapShot.deleteFromAggregate(s);
                rawContactIdsToBeDeleted.remove(s);
                snapShot.removeFromSingleCloudContactIds(s);
            }

            for (String s : rawContactIdsToBeDeleted) {
                snapShot.deleteFromSource(s);
                snapShot.deleteRawContactsFromSourceMap(s);
            }

        } catch (DataSnapshotException dse) {
            log.e(LOG_TAG, "exception during deleteIdsFromSnapshots " + dse.getMessage());
            getErpUtilsInstance().reportException(dse);
        }
    }

    /**
     * Applies the whole shared batch in one call; size is used only in the log line. The batch is
     * not cleared here, so callers clear it. Both provider exceptions become DatabaseException.
     */
    private ContentProviderResult[] executeBatch(int size) throws DatabaseException {
        ContentProviderResult[] bor;

        try {
            long start = System.currentTimeMillis();
            debug("ContentResolver.applyBatch() : batch size :" + batchOperations.size());
            bor = contentResolver.applyBatch(ContactsContract.AUTHORITY, batchOperations);
            debug("ContentResolver.applyBatch() : query=,contacts=" + size + ",time=" + (System.currentTimeMillis() - start) + " ms");

        } catch (RemoteException re) {
            throw new DatabaseException("Contacts2DAOimpl:Unable to Execute Batch ", re);
        } catch (OperationApplicationException ope) {
            throw new DatabaseException("Contacts2DAOimpl:Unable to Execute Batch ", ope);
        }

        return bor;
    }

    /**
     * For each aggregated item: assigns a fresh LUID, drops entries already seen by CRC, adds the
     * rest and links the LUID to the new MCID. Items that bring nothing new keep their LUID but
     * are collected and handed to the snapshot for deletion in one call at the end. An exception
     * from the private add stops the whole loop, so the collected LUIDs are then not passed on.
     */
    @Override
    public void add(List<AggregatedDatabaseItem> aggregatedItems) throws DatabaseException {
        String mcid;
        Set<String> dedupeLuidsToBeDeleted = null;

        // go by each dbitem and try to add them in a batch based on contact mimetype
        for (AggregatedDatabaseItem adbItem : aggregatedItems) {
            // for each aggregatedItem generated a new luid
            String luid = snapShot.getNextGeneratedLuid();
            // The LUID is set before any write, so the item carries it even when the add fails.
            adbItem.setLUID(luid);
            List<DatabaseItem> itemsToAdd = adbItem.getDataBaseItemList();
            // isAddContact also removes duplicate entries from itemsToAdd, so only new entries
            // reach the add.
            if (isAddContact(itemsToAdd, luid)) {
                // No MCID is passed in, so the list must hold a "Cloud" item or the add throws.
                mcid = add(itemsToAdd, null, null, null, luid);
                if (null != mcid && !mcid.isEmpty()) {
                    // save MCID to each of the aggregatedItem
                    adbItem.setId(mcid);
                    snapShot.updateAggregateSnapShot(luid, mcid);
                }
            } else {
                if (dedupeLuidsToBeDeleted == null) {
                    dedupeLuidsToBeDeleted = new HashSet<String>();
                }
                dedupeLuidsToBeDeleted.add(luid);
                continue;
            }
        }
        if (dedupeLuidsToBeDeleted != null) {
            log.d(LOG_TAG, " Dedupe updateLuidsToBeDeleted :: " + dedupeLuidsToBeDeleted);
            snapShot.updateLuidsToBeDeleted(dedupeLuidsToBeDeleted);
            dedupeLuidsToBeDeleted.clear();
        }
    }

    
    /**
     * Replaces the items one by one; an exception from one item stops the rest.
     */
    @Override
    public void replace(List<AggregatedDatabaseItem> aggregatedItems) throws DatabaseException {

        if (!aggregatedItems.isEmpty()) {
            for (AggregatedDatabaseItem adbItem : aggregatedItems) {
                replace(adbItem);
            }
        }
    }

    /**
     * Sorts an aggregated item's entries into add, replace and unchanged lists by checking them
     * against the snapshot, then hands the lists to addOrReplaceContacts. contactsList maps each
     * existing source account name to its raw contact id for a later merge. A LUID the snapshot
     * does not know is skipped without error.
     */
    private void replace(AggregatedDatabaseItem aggregatedDbItem) throws DatabaseException {
        List<DatabaseItem> listOfContacts = aggregatedDbItem.getDataBaseItemList();
        boolean hasMcid = true;
        String mcid = null;
        String nativeSourceAccount = null;
        HashMap<String, String> contactsList = new HashMap<String, String>();
        ArrayList<DatabaseItem> itemsToAdd = new ArrayList<>(2);
        ArrayList<DatabaseItem> itemsToReplace = new ArrayList<>(2);
        ArrayList<DatabaseItem> itemsUnchanged = new ArrayList<>(2);

        String luid = aggregatedDbItem.getLUID();

        if(!snapShot.isExistingLUID(luid)){
            return;
        }


        // The LUID is removed from the force-sync list before the work starts, even if a later
        // step throws.
        snapShot.removeLuidFromForceSyncContacts(luid);

        // map each contact to the corresponding field
        for (DatabaseItem dbItem : listOfContacts) {
            // check if available
            String contactId = null;
            // May throw on a phone when the item has no account name. F1-NAB becomes the native
            // write account name, or the GED account name on a GED device.
            nativeSourceAccount = getSourceAccountName(dbItem, luid);

            if ("Cloud".equals(nativeSourceAccount)) {

                // A cloud entry is replaced when the snapshot has an MCID for the LUID. Otherwise
                // it is added, and hasMcid records that the cloud raw contact is new.
                mcid = snapShot.getMCIDFromAggregateSnapshot(luid);
                if (mcid == null || mcid.isEmpty()) {
                    hasMcid = false;
                    itemsToAdd.add(dbItem);
                } else {
                    dbItem.setId(mcid);
                    // The cloud photo is kept for native items that come later in the list; a
                    // cloud item without a photo clears any earlier bytes.
                    serverPhotoBytes = null;
                    if (null != dbItem.getPhotoField()) {
                        serverPhotoBytes = dbItem.getPhotoField().getBinaryValue();
                    }
                    itemsToReplace.add(dbItem);
                }
            } else if (accountsManager.getSupportedAccounts().containsKey(nativeSourceAccount)) {
                contactId = snapShot.getRawContactId(dbItem.getSourceId(), luid);
                dbItem.setId(contactId);
                // Modification code 0 keeps the item unchanged. It still counts as an existing
                // source for merging, even when contactId is null.
                if (0 == dbItem.modification()) {
                    // unchanged source item
                    contactsList.put(nativeSourceAccount, contactId);
                    itemsUnchanged.add(dbItem);
                } else if (null != contactId && !contactId.isEmpty()) {
                    itemsToReplace.add(dbItem);
                    contactsList.put(nativeSourceAccount, contactId);
                } else {
                    // new source item: add the photo received with the cloud item
                    addPhotoToNativeIfExistsInCloud(dbItem);
                    // The bytes are cleared after one native add, so they are not attached to a
                    // second one.
                    serverPhotoBytes = null;
                    itemsToAdd.add(dbItem);
                }
            }
        }
        addOrReplaceContacts(aggregatedDbItem, mcid, contactsList, hasMcid, itemsToAdd, itemsToReplace, itemsUnchanged);
    }

    /**
     * Moves the photo between cloud and native items during replace. A cloud item with a photo
     * stores its bytes. A cloud item without one takes the device photo of contactId when it
     * qualifies. An F1-NAB item, or any item on a GED device, receives the stored bytes, which are
     * then cleared. The bytes reach a native item only if its cloud item was handled first.
     */
    private void addContactPhotoToDbItem(DatabaseItem dbItem, String contactId) {
        if (dbItem.getSourceAccountName().equals("Cloud")) {
            if (null != dbItem.getPhotoField()) {
                serverPhotoBytes = dbItem.getPhotoField().getBinaryValue();
            } else if (null != contactId) {
                addContactPhotoToCloudDbItem(dbItem, contactId);
            }
        } else if ("F1-NAB".equals(dbItem.getSourceAccountName()) || isGEDDevice) {
            addContactPhotoToNativeDbItem(dbItem, serverPhotoBytes);
            serverPhotoBytes = null;
        }
    }

    
    /**
     * Works like the native branch above but for new items. It attaches the kept bytes as field
     * 501 and the photo field and leaves the modification code as it is; the caller clears the
     * bytes afterwards.
     */
    protected void addPhotoToNativeIfExistsInCloud(DatabaseItem dbItem) {
        if ("F1-NAB".equals(dbItem.getSourceAccountName()) || isGEDDevice) {
            if (null != this.serverPhotoBytes) {
                SimpleDatabaseField photo = new SimpleDatabaseField(501, this.serverPhotoBytes);
                dbItem.getFields().add(photo);
                dbItem.setPhotoField(photo);
            }
        }
    }

    
    /**
     * The order matters. The add runs first, so a new cloud raw contact exists and its id becomes
     * the MCID. Then the replaces run, then a new cloud contact is merged with the existing
     * sources, and only then is the snapshot updated.
     */
    protected void addOrReplaceContacts( AggregatedDatabaseItem adbItem, String mcid, HashMap<String, String> contactsList, boolean hasMcid,  List<DatabaseItem> itemsToAdd,  List<DatabaseItem> itemsToReplace, List<DatabaseItem> unChangedItems) throws DatabaseException {

        // With nothing to add, this returns the MCID passed in, or throws if that MCID is null or
        // empty.
        String contactId = add(itemsToAdd, itemsToReplace, unChangedItems, mcid, adbItem.getLUID());

        if (null == contactId || contactId.isEmpty()) {
            throw new DatabaseException("Contact cannot be added without Cloud Contact", adbItem.getId());
        }
        // do replace after contact add, mcid has been generated by now
        replaceDataBaseItems(unChangedItems, itemsToReplace);
        String luid = adbItem.getLUID();
        // The aggregated item's id is set to its LUID once the writes are done.
        adbItem.setId(luid);

        if (!hasMcid && !contactsList.isEmpty()) {
            // the cloud contact was newly added: link it to the existing source contacts
            forceMergeToExistingSource(contactId, contactsList);
        }

        try {
            // One source-id set is shared by the three snapshot updates, so a source id clash is
            // caught across added, replaced and unchanged items. Only the unchanged items pass the
            // aggregated item's photo status; the others pass -1.
            Set<String> accIds = new HashSet<String>();
            updateSourceSnapshot(itemsToAdd, contactId, luid, false, accIds, true, -1);
            updateSourceSnapshot(itemsToReplace, contactId, luid, false, accIds, false, -1);
            updateSourceSnapshot(unChangedItems, contactId, luid, true, accIds, false, adbItem.getPhotoStatus());

            snapShot.updateAggregateSnapShot(luid, contactId);
            snapShot.removeSuccessLuid(luid);
        } catch (DataSnapshotException dse) {
            // A snapshot failure is logged and reported but not rethrown, so the provider writes
            // stay in place.
            log.e(LOG_TAG, "exception during addOrReplaceContacts " + dse.getMessage());
            getErpUtilsInstance().reportException(dse);
        }
    }

    /**
     * Queues raw contact deletes per aggregated item and applies them in chunks. Before each item,
     * a batch holding exactly MAX_QUERY_SIZE operations is applied first. Snapshot entries are
     * removed only after an apply succeeds. An apply that returns no result array ends the method
     * without touching the snapshot.
     */
    @Override
    public void delete(List<AggregatedDatabaseItem> aggregatedItems) throws DatabaseException {
        List<String> aggregateIds = new ArrayList<>();
        List<String> rawContactIdsToBeDeleted = new ArrayList<>();

        batchOperations.clear();

        for (AggregatedDatabaseItem adbItem : aggregatedItems) {
            if (MAX_QUERY_SIZE == batchOperations.size()) {
                if (!batchOperations.isEmpty()) {
                    if (!getExecuteBatchResult(batchOperations.size(), "delete")) {
                        return;
                    } else {
                        // once successfully committed, update snapshot of each cloud contact
                        deleteIdsFromSnapshots(aggregateIds, rawContactIdsToBeDeleted);
                    }
                }
                batchOperations.clear();
            }
            delete(adbItem, aggregateIds, rawContactIdsToBeDeleted);
        }
        // once successfully committed, update snapshot of each cloud contact
        if (!batchOperations.isEmpty()) {
            if (!getExecuteBatchResult(batchOperations.size(), "delete")) {
                return;
            } else {
                deleteIdsFromSnapshots(aggregateIds, rawContactIdsToBeDeleted);
            }
        }
    }

    /**
     * Queues the deletes for one LUID and records its MCID in aggregateIds; an unknown LUID adds
     * nothing. On a tablet with no recorded source raw contacts, only the MCID is deleted.
     * Otherwise the sources plus the MCID are deleted. On a phone with no recorded sources nothing
     * is queued, but the MCID is still recorded.
     */
    public void delete(AggregatedDatabaseItem adbItem, List<String> aggregateIds, List<String> rawContactIds) {
        String mcidToDelete = null;
        List<String> contactIdsToDelete = null;
        String luid = adbItem.getLUID();

        if(!snapShot.isExistingLUID(luid)){
            return;
        }
        mcidToDelete = snapShot.getMCIDFromAggregateSnapshot(luid);
        contactIdsToDelete = snapShot.getAllRawContactsIdsBasedOnLuid(luid);

        if (isTablet() && null == contactIdsToDelete) {
            List<String> tempList = new ArrayList<>();
            tempList.add(mcidToDelete);
            addToBatchOrExecuteDelete(tempList, rawContactIds);
        } else {
            if (null != contactIdsToDelete) {
                // The MCID is appended to the returned list, so it is deleted together with the
                // sources.
                contactIdsToDelete.add(mcidToDelete);
                addToBatchOrExecuteDelete(contactIdsToDelete, rawContactIds);
            }
        }

        aggregateIds.add(mcidToDelete);
    }

    /**
     * Queues one raw contact delete per id and records each id for snapshot cleanup. Nothing is
     * applied here.
     */
    void addToBatchOrExecuteDelete(List<String> contactIdsToDelete, List<String> rawContactIdsToBeDeleted) {
        for (String id : contactIdsToDelete) {
            addToDeleteBatch(id);
            rawContactIdsToBeDeleted.add(id);
        }
    }

    /**
     * Applies the batch and clears it once the apply returns. Returns false only when the provider
     * gives back a null array. Failures are wrapped again with the status word, for example
     * "Unable to delete item in Batch".
     */
    private boolean getExecuteBatchResult(int size, String status) throws DatabaseException {
        ContentProviderResult[] bor = null;

        try {
            bor = executeBatch(size);
            batchOperations.clear();
        } catch (DatabaseException e) {
            throw new DatabaseException("Contacts2DAOImpl:Unable to " + status + " item in Batch ", e);
        }
        return null != bor ? true : false;
    }


    /**
     * Phone-only cleanup. For each contact id that CursorBuilder returns for the cloud account
     * type, a second query lists raw contact ids. When that query gives exactly one row, the raw
     * contact is deleted as a sync adapter, unless the snapshot lists it as a single cloud
     * contact. Deletes are applied in chunks sized by boBuilder, and failures are logged.
     */
    public void cleanContactsWithOnlyCloudAccount() {
        if (!isTablet()) {
            Cursor cloudContactIds = CursorBuilder.getContactIdsOfCloudContacts(contentResolver,
                    "com.vcast.mediamanager.account");
            Set<String> deletedRawContactIds = new HashSet<String>();
            int pendingDeletes = 0;
            try {
                while (cloudContactIds != null && cloudContactIds.moveToNext()) {
                    Cursor rawContactIdsWithCloud = CursorBuilder.getRawContactIdsWithCloud(contentResolver,
                            String.valueOf(cloudContactIds.getInt(cloudContactIds.getColumnIndex("contact_id"))));
                    try {
                        if (rawContactIdsWithCloud != null) {
                            try {
                                // only contacts consisting of a single cloud raw contact are deleted
                                if (1 == rawContactIdsWithCloud.getCount()) {
                                    rawContactIdsWithCloud.moveToNext();
                                    String rawContactId = String.valueOf(rawContactIdsWithCloud.getInt(0));
                                    // The snapshot is fetched here if it is still null.
                                    if (null == snapShot) {
                                        snapShot = DataSnapShotImpl.getInstance(context, log, documentStore);
                                    }
                                    if (!snapShot.getSingleCloudContactIds().contains(rawContactId)) {
                                        // When one more operation would pass boBuilder's limit,
                                        // the pending deletes are applied first. The batch is
                                        // cleared only on success, so after a logged failure those
                                        // deletes stay queued.
                                        if (boBuilder.isMaxBatchSize(1, batchOperations.size())) {
                                            try {
                                                executeBatch(pendingDeletes);
                                                batchOperations.clear();
                                                pendingDeletes = 0;
                                            } catch (DatabaseException de) {
                                                log.e(LOG_TAG, " Exception when deleting cloud contacts", de, new Object[0]);
                                            }
                                        }
                                        addToDeleteCloudBatch(rawContactId);
                                        deletedRawContactIds.add(rawContactId);
                                        pendingDeletes++;
                                    }
                                }
                            } catch (Exception ex) {
                                log.e(LOG_TAG, " Exception when deleting cloud contacts (inside)", ex, new Object[0]);
                                getErpUtilsInstance().reportException(ex);
                            }
                        }
                    } finally {
                        closeCursor(rawContactIdsWithCloud);
                    }
                }
            } catch (Exception ex) {
                log.e(LOG_TAG, " Exception when deleting cloud contacts (inside)", ex, new Object[0]);
                getErpUtilsInstance().reportException(ex);
            } finally {
                closeCursor(cloudContactIds);
            }
            // The ids are handed to the snapshot whether or not the final apply below succeeds.
            if (!deletedRawContactIds.isEmpty()) {
                snapShot.setCloudRawContactIdForDelete(deletedRawContactIds);
            }
            try {
                if (!batchOperations.isEmpty()) {
                    executeBatch(pendingDeletes);
                }
            } catch (DatabaseException de) {
                log.e(LOG_TAG, " Exception when deleting cloud contacts (outside)", de, new Object[0]);
            } finally {
                // The batch is cleared in every case, so no cleanup delete carries into later
                // paths.
                batchOperations.clear();
            }
        }
    }

    /**
     * Deletes, as a sync adapter, the raw contacts selected by the CursorBuilder query for the
     * write accounts. With the caller_is_sync_adapter flag, the provider removes the rows rather
     * than only marking them deleted.
     */
    public void cleanNativeDeletedContacts() {
        String where = CursorBuilder.getNativeContactsDeleteQuery(mappingProcessor.getWriteAccounts());

        Uri.Builder deleteBuilder = RawContacts.CONTENT_URI.buildUpon();
        deleteBuilder.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, Boolean.TRUE.toString());
        contentResolver.delete(deleteBuilder.build(), where, null);

    }



    /**
     * Queues the operations that bring an existing raw contact in line with dbItem. First each
     * current data row is compared with the incoming fields, which queues updates or deletes and
     * removes matched fields. Then every incoming field left over is inserted. Name and
     * organization columns are collected and inserted as one row each at the end.
     */
    private void addToReplaceBatch(DatabaseItem dbItem) {
        clearFields();
        mappingManager.clearTypesCounter();
        String rawContactId = dbItem.getId();
        log.d(LOG_TAG, "addToReplaceBatch rawContactId = " + rawContactId);

        // Works on a copy, so matching can remove fields without changing the item's own list.
        List<DatabaseField> fieldsLeft = new ArrayList<>(dbItem.getFields());

        // compare with the rows currently in the database; matched fields are removed from fieldsLeft
        updateDBItemWithDatabaseFields(dbItem, rawContactId, fieldsLeft);

        for (DatabaseField field : fieldsLeft) {
            values.clear();
            int fId = field.getId();
            // Field ids with no mapping are skipped.
            AndroidDBMappingItem item = mappingProcessor.convertFieldIdToAndroidDBMappingItem(fId);

            if (null == item) {
                continue;
            }

            Uri localCmdUri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, item.getTable());

            // Columns on the raw_contacts table become an update of that raw contact, carrying the
            // restrictions that are not access-data ones. With no raw contact id, nothing is
            // queued.
            if ("raw_contacts".equals(item.getTable())) {
                if (null != rawContactId) {
                    if (null != item.getRestrictions()) {
                        for (MappingRestriction r : item.getRestrictions()) {
                            if (!r.isAccessData()) {
                                values.put(r.getColumnName(), r.getValue());
                            }
                        }
                    }
                    fillInValuesDependingOnComplexity(field, item, dbItem.modification());
                    batchOperations.add(OpsBuilder.buildUpdateOpForContacts(values, rawContactId, item.getTable()));
                }
            }

            if ("data".equals(item.getTable())) {
                // Group membership rows are deleted right away, outside the batch, and one insert
                // per group name is queued. For other accounts the group field is dropped.
                if (GroupMembership.CONTENT_ITEM_TYPE.equals(item.getMimeType())) {
                    // delete all group memberships of the raw contact and insert them again
                    if (dbItem.getSourceAccountName().equals("F1-NAB") || dbItem.getSourceAccountName().equals("Cloud")) {

                        Uri.Builder localBuilder = ContactsContract.Data.CONTENT_URI.buildUpon();
                        ContentValues insertGroupValues = new ContentValues();
                        contentResolver.delete(localBuilder.build(), ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?", new String[] { rawContactId, item.getMimeType() });

                        insertGroupValues.put(Data.MIMETYPE, item.getMimeType());
                        List list = field.getMultiValue().getValues();
                        for (Object group : list) {
                            // DAOUtil.getOrCreateGroupId gives the id stored in the data column
                            // for each group name, using the cached write account.
                            insertGroupValues.put(item.getDataColumnName(), DAOUtil.getOrCreateGroupId(group.toString(), contentResolver, writeAccount));
                            addToBatchInsert(localCmdUri, insertGroupValues, rawContactId);
                        }

                        insertGroupValues.clear();
                    }
                } else {
                    values.put(Data.MIMETYPE, item.getMimeType());
                    updateValuesWithRestriction(item);
                    fillInValuesDependingOnComplexity(field, item, dbItem.modification());

                    if (StructuredName.CONTENT_ITEM_TYPE.equals(item.getMimeType())) {
                        // split name and other fields
                        nameValues.putAll(values);
                        values.clear();
                    } else if (Organization.CONTENT_ITEM_TYPE.equals(item.getMimeType())) {
                        // split org fields
                        orgValues.putAll(values);
                        values.clear();
                    } else {
                        addToBatchInsert(localCmdUri, values, rawContactId);
                    }
                }
            }
        }
        values.clear();

        // The collected name and organization values are inserted after all fields, so several
        // name parts form a single row.
        if (nameValues.size() > 0) {
            addToBatchInsert(ContactsContract.Data.CONTENT_URI, nameValues, rawContactId);
        }
        if (orgValues.size() > 0) {
            addToBatchInsert(ContactsContract.Data.CONTENT_URI, orgValues, rawContactId);
        }
    }

   
    /**
     * Keeps source ids unique within one update pass. The first item with a given id claims it,
     * and a later one gets its raw contact id plus "a". Example: two items with source id "s1",
     * the second with raw id 57, end up as "s1" and "57a". The new id is not added to the set.
     */
    void verifyAndModifySourceIdIfSameAsOtherSource(Set<String> accIds, DatabaseItem dbItem) {
        String sourceId = dbItem.getSourceId();
        if (!accIds.contains(sourceId)) {
            accIds.add(sourceId);
        } else {
            // the same source id was already used by another item, so the second one gets a new one
            sourceId = dbItem.getId() + "a";
            dbItem.setSourceId(sourceId);
        }

    }

    /**
     * Resets the group flag in the mapping manager, then feeds every data row of the raw contact
     * to replaceAndroidDataToDatabaseField, which queues operations and trims fieldsLeft.
     */
    private void updateDBItemWithDatabaseFields(DatabaseItem dbItem, String rawContactId, List<DatabaseField> fieldsLeft) {
        mappingManager.resetGroupProcessedFlag();
        Cursor cur = null;
        cur = CursorBuilder.getDataCursor(rawContactId, mappingProcessor, contentResolver);
        if (null != cur) {
            try {
                while (cur.moveToNext()) {
                    replaceAndroidDataToDatabaseField(cur, "data", fieldsLeft, dbItem.modification(), dbItem);
                }
            } finally {
                if (null != cur) {
                    cur.close();
                }
            }
        }
    }

    /**
     * Copies the restriction columns into values, except the access-data ones.
     */
    void updateRestrictions(AndroidDBMappingItem item) {
        if (null != item.getRestrictions()) {
            for (MappingRestriction r : item.getRestrictions()) {
                if (!r.isAccessData()) {
                    values.put(r.getColumnName(), r.getValue());
                }
            }
        }
    }

    /**
     * Copies every restriction column into values, the access-data ones included.
     */
    protected void updateValuesWithRestriction(AndroidDBMappingItem item) {
        if (null != item.getRestrictions()) {
            for (MappingRestriction r : item.getRestrictions()) {
                values.put(r.getColumnName(), r.getValue());
            }
        }
    }

   
    /**
     * Turns one data row into fields and matches each against the incoming fields, removing
     * matches from fieldsLeft and filling values from the server side. The row counts as exact
     * only if every field matched with an equal value. For the data table this leads to an update,
     * a delete or nothing; for other tables, the raw contact row is updated when the row is not
     * exact.
     */
    public void replaceAndroidDataToDatabaseField(Cursor cursor, String table, List<DatabaseField> fieldsLeft, int modification, DatabaseItem dbItem) {
        values.clear();
        String rawContactId = dbItem.getId();
        log.d(LOG_TAG, "rawContactId = " + rawContactId);

        AndroidDBMappingItem item = null;
        boolean isExactMatch = true;
        boolean hasFieldInServer = false;

        String mimeType = MappingManager.getMimeType(cursor, table);
        // The row is read through the mapping manager; an empty result leaves the row untouched.
        List<DatabaseField> currentFields = mappingManager.readAndroidDataToDatabaseField(cursor, mimeType, contactPagedCursor);

        if (currentFields.isEmpty()) {
            return;
        }

        for (DatabaseField field : currentFields) {
            // item ends up as the mapping of the last field read, and replaceDataColumns uses it
            // to decide on deletes.
            item = mappingProcessor.convertFieldIdToAndroidDBMappingItem(field.getId());
            DatabaseField fieldFromServer = getFieldFromServer(field, fieldsLeft);
            fillInContentValues(field, fieldFromServer, modification, rawContactId);
            if (fieldFromServer != null) {
                hasFieldInServer = true;
            }

            // fExactMatch was set by getFieldFromServer for this field just before.
            if (!fExactMatch) {
                isExactMatch = false;
            }
        }

        if ("data".equals(table)) {
            replaceDataColumns(cursor, fieldsLeft, modification, item, mimeType, hasFieldInServer, isExactMatch, dbItem);
        } else {
            // it is an account_name column
            if (!isExactMatch) {
                String accountRawContactId = cursor.getString(0);
                addUpdateStatement(RawContacts.CONTENT_URI, RawContacts._ID, accountRawContactId);
            }
        }
    }

   
    /**
     * Decides what happens to one existing data row. An organization row takes over the first
     * incoming organization field still left, which forces an update of that row. A row matched to
     * a server field is updated unless it is exact or a group membership. An unmatched row is
     * deleted, apart from the cases handled below.
     */
    private void replaceDataColumns(Cursor cursor, List<DatabaseField> fieldsLeft, int modification, AndroidDBMappingItem item, String mimeType, boolean hasFieldInServer, boolean isExactMatch, DatabaseItem dbItem) {
        if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
            List<DatabaseField> f = fieldsLeft;
            for (DatabaseField field : f) {
                AndroidDBMappingItem orgItem = mappingProcessor.convertFieldIdToAndroidDBMappingItem(field.getId());
                if (orgItem != null && Organization.CONTENT_ITEM_TYPE.equals(orgItem.getMimeType())) {
                    fillInValuesDependingOnComplexity(field, orgItem, modification);
                    // The loop breaks right after the removal, so the list is not iterated again
                    // after it changes.
                    fieldsLeft.remove(field);
                    hasFieldInServer = true;
                    isExactMatch = false;
                    break;
                }
            }
        }

        if (hasFieldInServer) {
            if (!isExactMatch && !GroupMembership.CONTENT_ITEM_TYPE.equals(mimeType)) {
                // Column 0 of the data cursor is used as the row _id for the update.
                String dataRawContactId = cursor.getString(0);
                addUpdateStatement(Data.CONTENT_URI, Data._ID, dataRawContactId);
            }
        } else if ((null != item)) {
            if (6 == modification && "data15".equals(item.getDataColumnName())) {
                log.d(LOG_TAG, "Photo unchanged, do nothing");
            } else if ((GroupMembership.CONTENT_ITEM_TYPE.equals(mimeType)) && !("F1-NAB".equals(dbItem.getSourceAccountName()) || ("Cloud".equals(dbItem.getSourceAccountName())))) {
                // group memberships are only deleted for F1-NAB and cloud items
            } else if ("@gmail.com".equals(dbItem.getSourceAccountName()) && !(isGEDDevice) && (Photo.CONTENT_ITEM_TYPE.equals(mimeType))) {
                // the photo row is kept when not on a GED device
            } else {
                // the row has no counterpart from the server
                String dId = cursor.getString(0);
                addDataDeleteStatement(dId);
            }
        }
    }

   
    /**
     * Finds the incoming field with the same id and removes it from fieldsLeft. It stops at the
     * first one with an equal value; otherwise it takes the last one with that id. Example:
     * incoming fields with id 7 and values A and B; a device value B stops at index 1 and sets
     * fExactMatch, while a device value C also takes index 1 but leaves fExactMatch false. No id
     * match returns null.
     */
    private DatabaseField getFieldFromServer(DatabaseField field, List<DatabaseField> fieldsLeft) {
        int fieldIdx = -1;
        fExactMatch = false;
        if (fieldsLeft != null) {
            for (int j = 0; j < fieldsLeft.size(); j++) {
                DatabaseField fld = fieldsLeft.get(j);
                if (fld.getId() == field.getId()) {
                    fieldIdx = j;
                    if (DAOUtil.compareFieldValues(field, fld, mappingProcessor)) {
                        // Exactly same value
                        fExactMatch = true;
                        break;
                    }
                }
            }
        }
        DatabaseField fieldFromServer = null;
        if (fieldIdx >= 0) {
            if (fieldsLeft != null)
                fieldFromServer = fieldsLeft.remove(fieldIdx);
        }
        return fieldFromServer;
    }

    /**
     * Compound fields fill their sub-columns from the device and server sub-fields. Simple fields
     * write the server value, or null the column when the server has none.
     */
    protected void fillInContentValues(DatabaseField field, DatabaseField fieldFromServer, int modification, String rawContactId) {
        AndroidDBMappingItem item = mappingProcessor.convertFieldIdToAndroidDBMappingItem(field.getId());
        if (item.hasSubItems()) {
            fillInSubItems(field, fieldFromServer);
        } else {
            addNativeField(fieldFromServer, item, modification, rawContactId);
        }
    }

    /**
     * For compound fields, each sub-field is mapped under its parent id and written with
     * modification 0, and the parent's non-access restrictions are put again for each sub-field. A
     * simple field is written with the given modification.
     */
    void fillInValuesDependingOnComplexity(DatabaseField field, AndroidDBMappingItem rootItem, int modification) {
        if (rootItem.hasSubItems()) {
            List<DatabaseField> subFields = field.getSubFields();

            for (DatabaseField subField : subFields) {
                AndroidDBMappingItem item = mappingProcessor.convertFieldIdToAndroidDBMappingItem(subField.getId(), field.getId());

                if (null == item) {
                    continue;
                }

                addNativeField(subField, item, 0, null);

                if (null != rootItem.getRestrictions()) {
                    for (MappingRestriction r : rootItem.getRestrictions()) {
                        if (!r.isAccessData()) {
                            values.put(r.getColumnName(), r.getValue());
                        }
                    }
                }
            }
        } else {
            addNativeField(field, rootItem, modification, null);
        }
    }

    /**
     * Builds the update from values as they stand, so values must be filled before this call.
     */
    private void addUpdateStatement(Uri uri, String dataIdColumn, String dataIdValue) {
        batchOperations.add(ContentProviderOperation.newUpdate(uri).withSelection(dataIdColumn + "=?", new String[] { dataIdValue }).withValues(values).build());
    }

    private void addDataDeleteStatement(String dataIdValue) {
        batchOperations.add(ContentProviderOperation.newDelete(Data.CONTENT_URI).withSelection(ContactsContract.Data._ID + "=?", new String[] { dataIdValue }).build());
    }

    /**
     * CursorBuilder builds the insert and is told whether it is the first operation in the batch.
     */
    private void addToBatchInsert(Uri uri, ContentValues values, String rawContactId) {
        ContentProviderOperation.Builder builder = CursorBuilder.getContentProviderOperationForInsert(uri, values, rawContactId, batchOperations.isEmpty());
        batchOperations.add(builder.build());
    }

    private String getDeleteQuerySelection() {
        String tempSelection = RawContacts._ID + " = ? ";

        return tempSelection;
    }


    /**
     * Starts a fresh values set and writes the account name and type into it. True means the
     * account is not supported and the item must be skipped. The values left here become the raw
     * contact insert in addToBatch, so this call must come first.
     */
    private boolean isUnSupportedAccountType(DatabaseItem dbItem) throws DatabaseException {
        values.clear();
        return updateAccountNameAndType(dbItem);
    }

    /**
     * Works out the account to write to. F1-NAB becomes the native write account name. A missing
     * name throws on a phone and becomes "Cloud" on a tablet. "Cloud" gets the fixed cloud account
     * type, and a supported name gets its mapped type and is written back to the item. Any other
     * name returns true.
     */
    boolean updateAccountNameAndType(DatabaseItem dbItem) throws DatabaseException {
        String writeAccountName = dbItem.getSourceAccountName();
        Map<String, String> supportedAccounts = accountsManager.getSupportedAccounts();
        if (null != writeAccountName) {
            if (writeAccountName.equals("F1-NAB")) {
                writeAccountName = getNativeWriteAccount();
            }
        } else if (!isTablet()) {
            throw new DatabaseException("Cannot add contact. No correct accounts found");
        } else {
            dbItem.setSourceAccountName("Cloud");
            writeAccountName = "Cloud";
        }
        if ("Cloud".equals(writeAccountName)) {
            log.d(LOG_TAG, "Write Account Name : %s", writeAccountName);
            values.put(RawContacts.ACCOUNT_TYPE, "com.vcast.mediamanager.account");
            values.put(RawContacts.ACCOUNT_NAME, "Cloud");
        } else if (supportedAccounts.containsKey(writeAccountName)) {
            log.d(LOG_TAG, "Write Account Name : %s", writeAccountName);
            dbItem.setSourceAccountName(writeAccountName);
            values.put(RawContacts.ACCOUNT_TYPE, supportedAccounts.get(writeAccountName));
            values.put(RawContacts.ACCOUNT_NAME, writeAccountName);
        } else {
            return true;
        }
        return false;
    }


    /**
     * Tablet path. It runs the same source-id and snapshot steps as the phone merge, but without
     * aggregation exceptions and including the cloud item itself.
     */
    private void updateSourceIdAndSnapshotTablet(List<DatabaseItem> contactsDetailsList, String cloudContactId, String luid) {
        Set<String> accIds = new HashSet<String>();
        for (DatabaseItem dbItem : contactsDetailsList) {
            try {
                // check if we have identical source id coming from 2 or more accounts
                verifyAndModifySourceIdIfSameAsOtherSource(accIds, dbItem);

                // update snapshot of each source
                snapShot.updateSourceLevelSnapShot(dbItem, cloudContactId, luid, false, false, -1);
            } catch (DataSnapshotException dse) {
                log.e(LOG_TAG, "exception during updateSourceIdAndSnapshotTablet " + dse.getMessage());
                getErpUtilsInstance().reportException(dse);
            }
        }

    }

    /**
     * Non-cloud items get a unique source id and a source snapshot entry; cloud items are skipped,
     * and an empty list does nothing. A snapshot error goes up to the caller.
     */
    private void updateSourceSnapshot(List<DatabaseItem> contactsDetailsList, String mcid, String luid, boolean hadNoChangeAtSource, Set<String> accIds, boolean shouldAddToDedupeList, int photoStatus) throws DataSnapshotException {
        if (!contactsDetailsList.isEmpty()) {
            for (DatabaseItem dbItem : contactsDetailsList) {
                // check if we have identical source id coming from 2 or more accounts
                if (!dbItem.getSourceAccountName().equals("Cloud")) {
                    verifyAndModifySourceIdIfSameAsOtherSource(accIds, dbItem);

                    // update snapshot of each source
                    snapShot.updateSourceLevelSnapShot(dbItem, mcid, luid, hadNoChangeAtSource, shouldAddToDedupeList, photoStatus);
                }
            }
        }
    }

    /**
     * Handles the group field of a raw contact. With at least one group name, the existing
     * membership rows are deleted at once, one insert per group is queued, and then the field's
     * value list is emptied. A null or empty list, or a mapping that is not a group, does nothing.
     */
    protected void insertToBatchForGroup(DatabaseField field, AndroidDBMappingItem item, String rawContactId) {
        List list = null;
        if (null != field.getMultiValue()) {
            list = field.getMultiValue().getValues();
        }

        if ((null != list) && !(list.isEmpty()) && GroupMembership.CONTENT_ITEM_TYPE.equals(item.getMimeType())) {
            Uri localCmdUri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, item.getTable());

            Uri.Builder localBuilder = ContactsContract.Data.CONTENT_URI.buildUpon();
            ContentValues insertGroupValues = new ContentValues();
            contentResolver.delete(localBuilder.build(), ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?", new String[] { rawContactId, item.getMimeType() });
            insertGroupValues.put(Data.MIMETYPE, item.getMimeType());
            for (Object group : list) {
                insertGroupValues.put(item.getDataColumnName(), DAOUtil.getOrCreateGroupId(group.toString(), contentResolver, writeAccount));
                addToBatchInsert(localCmdUri, insertGroupValues, rawContactId);
            }
            list.clear();
            insertGroupValues.clear();
        }
    }

    ContentProviderOperation buildAddOpForContacts(ContentValues values1) {
        return OpsBuilder.buildAddOpForContacts(values1);
    }

    /**
     * Queues a raw contact insert and its data rows for one item, using the account columns
     * already in values. Accounts not mapped to the single type string checked here get a
     * generated source id: if the time were 5000 ms and the counter 3, the id would be "5003".
     * Returns true in every case.
     */
    boolean addToBatch(DatabaseItem dbItem) {
        long start = System.currentTimeMillis();
        Map<String, String> supportedAccounts = accountsManager.getSupportedAccounts();
        String source_Account = supportedAccounts.get(dbItem.getSourceAccountName());
        if (null == source_Account || !"com.google".equals(source_Account)) {
            log.i(LOG_TAG, "setting source id for non-google source contacts");
            if (SOURCE_ID < srcIdIncr) {
                srcIdIncr = 0;
            }
            values.put(ContactsContract.RawContacts.SOURCE_ID, Long.toString(System.currentTimeMillis() + srcIdIncr++));
        }

        // Index of the raw contact insert within the batch. The data inserts refer back to it for
        // their raw_contact_id.
        int size = batchOperations.size();

        List<DatabaseField> fields = dbItem.getFields();

        // put all the raw contact view values first
        for (DatabaseField field : fields) {
            AndroidDBMappingItem item = mappingProcessor.convertFieldIdToAndroidDBMappingItem(field.getId());
            if (item != null && "raw_contacts".equals(item.getTable())) {
                updateRestrictions(item);
                fillInValuesDependingOnComplexity(field, item, dbItem.modification());
            }
        }

        batchOperations.add(buildAddOpForContacts(values));
        addFieldsToBatch(dbItem, size);
        debug("addToBatch():FieldMapping: " + (System.currentTimeMillis() - start) + " ms");
        return true;
    }

    /**
     * Uses the account cached by open(), otherwise asks the accounts service. Returns null when
     * neither has one.
     */
    public String getNativeWriteAccount() {
        AccountToSync account = this.writeAccount;
        AccountToSync nativeAccount = account == null ? accountsManager.findNativeAccount() : account;
        return nativeAccount == null ? null : nativeAccount.getName();
    }

    /**
     * A null server field clears the column, except the data15 column under modification code 6,
     * which is left as it is. Group fields are written through insertToBatchForGroup right away.
     * Other fields go through DAOUtil.
     */
    protected void addNativeField(DatabaseField field, AndroidDBMappingItem item, int modification, String rawContactId) {
        if (field == null) {
            if(6 == modification && "data15".equals(item.getDataColumnName())) {
                log.d(LOG_TAG, "addNativeField DataColumnName() is %s",  item.getDataColumnName());
            } else {
                values.putNull(item.getDataColumnName());
            }
        }else if (GroupMembership.CONTENT_ITEM_TYPE.equals(item.getMimeType())) {
            insertToBatchForGroup(field, item, rawContactId);
        } else {
            DAOUtil.populateContentValuesBasedOnType(values, field, item, modification, log);
        }
    }

    /**
     * Sync-adapter delete by _id, so the provider removes the raw contact instead of marking it
     * deleted.
     */
    private void addToDeleteCloudBatch(String deletedContactId) {
        Uri.Builder localBuilder = RawContacts.CONTENT_URI.buildUpon();
        localBuilder.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, Boolean.TRUE.toString());
        ContentProviderOperation.Builder contactsOperation = ContentProviderOperation.newDelete(localBuilder.build());
        contactsOperation.withSelection(RawContacts._ID + "=?", new String[] { deletedContactId });
        batchOperations.add(contactsOperation.build());
    }

    /**
     * Plain delete by _id without the sync adapter flag, so the provider marks the raw contact
     * deleted for sync.
     */
    void addToDeleteBatch(String deletedContactId) {
        long start = System.currentTimeMillis();
        ContentProviderOperation.Builder contactsOperation = ContentProviderOperation.newDelete(RawContacts.CONTENT_URI.buildUpon().build());
        contactsOperation.withSelection(getDeleteQuerySelection(), new String[] { deletedContactId });
        batchOperations.add(contactsOperation.build());
        debug("addToDeleteBatch():FieldMapping: " + (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * Applies the batch once it holds exactly MAX_QUERY_SIZE operations, then queues the delete.
     * Each call adds one operation, so the count meets the limit exactly.
     */
    public void addToDeleteBatchAfterSizeCheck(String deletedContactId) throws DatabaseException {
        if (MAX_QUERY_SIZE == batchOperations.size()) {
            if (!batchOperations.isEmpty()) {
                if (!getExecuteBatchResult(batchOperations.size(), "delete")) {
                    return;
                }
            }
            batchOperations.clear();
        }
        addToDeleteBatch(deletedContactId);
    }

    /**
     * Queues one data insert per mapped field for a newly added raw contact, each pointing back to
     * the raw contact insert at currentNumberOfOps. Every group name becomes its own membership
     * row, and name and organization parts are merged into one row each. The item's version is the
     * mapping manager's adjustments ORed with the processor's initial contact version.
     */
    void addFieldsToBatch(DatabaseItem dbItem, int currentNumberOfOps) {
        clearFields();

        List<DatabaseField> fields = dbItem.getFields();
        mappingManager.clearTypesCounter();
        int contactVersion = 0;
        for (DatabaseField field : fields) {
            int fId = field.getId();
            // The version is adjusted for every field, including fields with no mapping.
            contactVersion = mappingManager.getVersionAdjustment(contactVersion, field, fId);

            AndroidDBMappingItem item = mappingProcessor.convertFieldIdToAndroidDBMappingItem(fId);

            if (null == item) {
                continue;
            }

            Uri localCmdUri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, item.getTable());

            if ("data".equals(item.getTable())) {
                values.put(ContactsContract.Data.MIMETYPE, item.getMimeType());
                updateValuesWithRestriction(item);
                if (GroupMembership.CONTENT_ITEM_TYPE.equals(item.getMimeType())) {
                    List list = field.getMultiValue().getValues();
                    for (Object group : list) {
                        values.put(item.getDataColumnName(), DAOUtil.getOrCreateGroupId(group.toString(), contentResolver, writeAccount));
                        addToBatchInsert(localCmdUri, values, currentNumberOfOps);
                    }
                    values.clear();
                } else {
                    fillInValuesDependingOnComplexity(field, item, dbItem.modification());

                    if (StructuredName.CONTENT_ITEM_TYPE.equals(item.getMimeType())) {
                        // split name and other fields
                        nameValues.putAll(values);
                        values.clear();
                    } else if (Organization.CONTENT_ITEM_TYPE.equals(item.getMimeType())) {
                        // split org fields
                        orgValues.putAll(values);
                        values.clear();
                    } else {
                        addToBatchInsert(localCmdUri, values, currentNumberOfOps);
                    }
                }
            }

            values.clear();
        }
        // name and organization values are collected over all fields and inserted once each
        if (nameValues.size() > 0) {
            addToBatchInsert(ContactsContract.Data.CONTENT_URI, nameValues, currentNumberOfOps);
        }
        if (orgValues.size() > 0) {
            addToBatchInsert(ContactsContract.Data.CONTENT_URI, orgValues, currentNumberOfOps);
        }
        ((DatabaseItem) dbItem).setVersion(contactVersion | mappingProcessor.getInitialContactVersion());

    }

    /**
     * Queues and applies the inserts for every item to add, in chunks that stay within
     * MAX_QUERY_SIZE. On a phone the photo is moved first, using the raw contact id from the
     * replace or unchanged lists. Items with unsupported accounts are removed from the list. The
     * results of all chunks are returned in order.
     */
    private ArrayList<ContentProviderResult> addToBatchOrRemoveItemsForSourcesNotSupported(List<DatabaseItem> itemsToAdd, List<DatabaseItem> itemsToReplace, List<DatabaseItem> unChangedItems) throws DatabaseException {
        ArrayList<ContentProviderResult> bor = new ArrayList<>();

        if (null != itemsToAdd && !itemsToAdd.isEmpty()) {
            String rawId = getRawContactId(itemsToReplace, unChangedItems);
            for (Iterator<DatabaseItem> iterator = itemsToAdd.iterator(); iterator.hasNext();) {
                DatabaseItem dbItem = iterator.next();
                if (!isTablet()) {
                    addContactPhotoToDbItem(dbItem, rawId);
                }

                if (isUnSupportedAccountType(dbItem)) {
                    iterator.remove();
                    continue;
                }

                // Example: with 480 queued operations and an item of 12 fields, 480 + 13 is more
                // than 490, so the pending batch is applied before this item.
                if (isMaxBatchSize(dbItem)) {
                    // itemsToAdd.size() is used only in the log line.
                    Collections.addAll(bor, executeBatch(itemsToAdd.size()));
                    batchOperations.clear();
                    debug("Results size :" + bor.size());
                }
                addToBatch(dbItem);
            }
            if (!batchOperations.isEmpty()) {
                Collections.addAll(bor, executeBatch(itemsToAdd.size()));
                batchOperations.clear();
                debug("Results size :" + bor.size());
            }
        }
        return bor;
    }

    /**
     * Counts the item's cost as one raw contact operation plus one per field.
     */
    boolean isMaxBatchSize(DatabaseItem dbItem) {
        int fieldSize = 1;
        if (null != dbItem.getFields()) {
            fieldSize += dbItem.getFields().size();
        }
        return (MAX_QUERY_SIZE < batchOperations.size() + fieldSize);
    }

    /**
     * Queues replace operations for each item and applies the batch when the next item might pass
     * the limit. It then stores the new provider versions of the non-cloud raw contacts in the
     * snapshot cache. A null apply result stops the method before the version update.
     */
    private void replaceDataBaseItems(List<DatabaseItem> unChangedDbItems, List<DatabaseItem> dbItems) throws DatabaseException {
        batchOperations.clear();

        int size = dbItems.size();
        int numberOfContacts = size;
        int i = 0;

        DatabaseItem dbItem;
        List<String> idsToUpdate = new ArrayList<>();
        while (i < size) {
            // DO the replace batch
            if (isMaxBatchSize(dbItems.get(i))) {
                // i - 1 is used only for logging.
                if (!getExecuteBatchResult(i - 1, "replace")) {
                    return;
                }
            }

            // The raw contact id for the cloud photo lookup is searched in the unchanged list
            // first, then in the replaced list.
            String contactId = getRawContactId(unChangedDbItems, dbItems);
            dbItem = dbItems.get(i);
            addContactPhotoToDbItem(dbItem, contactId);

            if (!dbItem.getSourceAccountName().equals("Cloud")) {
                idsToUpdate.add(dbItem.getId());
            }
            addToReplaceBatch(dbItem);
            i++;
        }

        // if we have a non empty batch execute replace again
        if (!batchOperations.isEmpty()) {
            if (!getExecuteBatchResult(numberOfContacts, "replace")) {
                return;
            }
        }
        if (!idsToUpdate.isEmpty()) {
            updateVersionForContact(idsToUpdate);
        }
    }

    /**
     * Writes every server sub-field, so server values override those written from the device side.
     */
    private void addServerFields(DatabaseField field, List<DatabaseField> fieldList) {
        if (null != fieldList) {
            for (DatabaseField fld : fieldList) {
                AndroidDBMappingItem fldToAdd = mappingProcessor.convertFieldIdToAndroidDBMappingItem(fld.getId(), field.getId());
                addNativeField(fld, fldToAdd, 0, null);
            }
        }
    }

    /**
     * For each device sub-field, writes the server sub-field with the same id, or nulls the column
     * when no server sub-field with that id is found.
     */
    private void addDeviceFields(DatabaseField field, List<DatabaseField> fieldsFromServer, List<DatabaseField> deviceSubFields) {
        if (!deviceSubFields.isEmpty()) {
            for (DatabaseField f : deviceSubFields) {
                AndroidDBMappingItem fldToAdd = mappingProcessor.convertFieldIdToAndroidDBMappingItem(f.getId(), field.getId());
                DatabaseField fld = DAOUtil.getDatabaseFieldById(f.getId(), fieldsFromServer);
                addNativeField(fld, fldToAdd, 0, null);
            }
        }
    }

    /**
     * Device sub-fields run first, so columns the server dropped are nulled; then the server
     * sub-fields fill in their values.
     */
    private void fillInSubItems(DatabaseField deviceFld, DatabaseField serverFld) {
        List<DatabaseField> fieldsFromServer = null;
        if (null != serverFld) {
            fieldsFromServer = serverFld.getSubFields();
        }

        // sub fields present on the device
        addDeviceFields(deviceFld, fieldsFromServer, deviceFld.getSubFields());

        // sub fields from the server
        addServerFields(deviceFld, fieldsFromServer);

    }

    /**
     * Reads the current VERSION of each raw contact and stores it in the snapshot's intermediate
     * cache; ids with no row are skipped. Any exception ends the loop and is logged and reported.
     */
    private void updateVersionForContact(List<String> allContactIdsToBeUpdated) {

        Cursor cursor = null;
        try {
            for(String contactId : allContactIdsToBeUpdated){
                cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts.VERSION } , ContactsContract.RawContacts._ID + "=?", new String[] { String.valueOf(contactId) }, null);

                if (null != cursor && 0 < cursor.getCount()) {
                    cursor.moveToFirst();
                    int version = cursor.getInt(cursor.getColumnIndex(ContactsContract.RawContacts.VERSION));
                    snapShot.updateVersionIntermediateCache(contactId, version);
                }
                closeCursor(cursor);
            }
        }catch (Exception dse) {
            log.e(LOG_TAG, "exception during updateVersionForContact " + dse.getMessage());
            getErpUtilsInstance().reportException(dse);
        }finally {
            closeCursor(cursor);
        }
    }

    /**
     * Ignores null cursors, closed cursors and errors from close.
     */
    void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps only the result URIs whose path contains raw_contacts and returns their ids in result
     * order. Example: results raw_contacts/41, data/900 and raw_contacts/42 give ["41", "42"].
     */
    List<String> findRawContactId(ArrayList<ContentProviderResult> bor, List<String> rawContactIds) {
        for (int count = 0; count < bor.size(); count++) {
            if (bor.get(count).uri != null && bor.get(count).uri.getPath().contains("raw_contacts")) {
                long contactId = ContentUris.parseId(bor.get(count).uri);

                String rCId = Long.toString(contactId);
                rawContactIds.add(rCId);
            }

        }
        return rawContactIds;
    }


    /**
     * Decides whether an aggregated item brings anything new. Each entry's CRC plus account name
     * is checked against the snapshot's CRC list. New keys are added to the list; entries with
     * repeated keys are removed from allContacts and the LUID is flagged for force sync. On a
     * phone, cloud entries are skipped and stay in the list, so a list holding only a cloud entry
     * returns false.
     */
    private boolean isAddContact(List<DatabaseItem> allContacts, String luid) {
        ArrayList<DatabaseItem> dedupeList = null;
        boolean result = false;
        for (DatabaseItem contact : allContacts) {
            if (!isTablet() && null != contact.getSourceAccountName() && contact.getSourceAccountName().equals("Cloud")) {
                continue;
            }

            long crcforContact = 0;
            crcforContact = snapShot.calculateCRC(contact);

            // on GED devices F1-NAB items are moved to the GED account
            if (isGEDDevice && "F1-NAB".equals(contact.getSourceAccountName())) {
                migrateF1_NABToGoogleAccount(contact, luid);
            }
            // The key uses the account name after any GED migration. Example: CRC 12345 for an
            // F1-NAB entry on a device that is not GED gives "12345F1-NAB".
            String rawContactKey = crcforContact + contact.getSourceAccountName();
            log.d(LOG_TAG, "Dedupe contact CRC is : " + rawContactKey);
            if (!snapShot.getCRCList().contains(rawContactKey)) {
                result = true;
                snapShot.updateCRCList(rawContactKey);
            } else {
                //dedupe needed
                if (dedupeList == null) {
                    dedupeList = new ArrayList<>();
                }
                dedupeList.add(contact);
                snapShot.addLuidToForceSyncContacts(luid);
                log.d(LOG_TAG, "Dedupe  forceSyncLuid : " + luid);
            }
        }

        if (dedupeList != null && !dedupeList.isEmpty()) {
            allContacts.removeAll(dedupeList);
            dedupeList.clear();
        }

        return result;
    }

    /**
     * Needs the "ged_Account_Name" session value. When it is null, the entry keeps F1-NAB and the
     * LUID is not flagged.
     */
    void migrateF1_NABToGoogleAccount(DatabaseItem contact, String luid) {
        String gedAccountName = sessionManager.getString("ged_Account_Name", null);
        log.d(LOG_TAG, " GED :: GED_ACCOUNT_NAME " + gedAccountName);

        if (gedAccountName != null) {
            snapShot.addLuidToForceSyncContacts(luid);
            contact.setSourceAccountName(gedAccountName);
        }
    }

    /**
     * Insert whose raw_contact_id is taken from the result of the batch operation at index.
     */
    private void addToBatchInsert(Uri uri, ContentValues values, int index) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri).withValues(values).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, index);
        batchOperations.add(builder.build());
    }

    /**
     * Non-empty bytes are attached both as field 501 and as the item's photo field.
     */
    private void addContactPhotoToNativeDbItem(DatabaseItem dbItem, byte[] photoBytes) {
        if (null != photoBytes && photoBytes.length > 0) {
            SimpleDatabaseField photo = new SimpleDatabaseField(501, photoBytes);
            dbItem.getFields().add(photo);
            dbItem.setPhotoField(photo);
        } else {
            // without a photo, modification 8 becomes 6
            if (8 == dbItem.modification()) {
                dbItem.setModification(6);
            }
        }
    }

    public void debug(String message) {
        log.d(LOG_TAG, message);
    }

    private String getSourceAccountName(DatabaseItem dbItem, String luid) throws DatabaseException {
        String nativeSourceAccount = dbItem.getSourceAccountName();
        // A missing account name throws on a phone and becomes "Cloud" on a tablet.
        if (null == nativeSourceAccount) {
            if (!isTablet()) {
                throw new DatabaseException("Contact cannot be added without Cloud Contact", luid + "_" + dbItem.getId());
            } else {
                dbItem.setSourceAccountName("Cloud");
                nativeSourceAccount = "Cloud";
            }
        }

        // On GED devices F1-NAB is renamed to the GED account and the item's resulting name is
        // returned; otherwise it maps to the native write account.
        if (isGEDDevice && "F1-NAB".equals(nativeSourceAccount)) {
            migrateF1_NABToGoogleAccount(dbItem, luid);
            nativeSourceAccount = dbItem.getSourceAccountName();
        } else if (nativeSourceAccount.equals("F1-NAB")) {
            nativeSourceAccount = getNativeWriteAccount();
        }
        return nativeSourceAccount;
    }

    /**
     * Returns the id of the first item, searching the first list and then the second, whose
     * account is F1-NAB, or that has any account name on a GED device or a tablet. Returns null
     * when no item qualifies.
     */
    private String getRawContactId(List<DatabaseItem> itemsToAdd, List<DatabaseItem> itemsToReplace) {
        String nativeAccountName;
        if (null != itemsToAdd && !itemsToAdd.isEmpty()) {
            for (DatabaseItem dbItem : itemsToAdd) {
                nativeAccountName = dbItem.getSourceAccountName();
                if (null != nativeAccountName && ("F1-NAB".equals(nativeAccountName) || isGEDDevice || isTablet())) {
                    return dbItem.getId();
                }
            }
        }

        if (null != itemsToReplace && !itemsToReplace.isEmpty()) {
            for (DatabaseItem dbItem : itemsToReplace) {
                nativeAccountName = dbItem.getSourceAccountName();
                if (null != nativeAccountName && ("F1-NAB".equals(nativeAccountName) || isGEDDevice || isTablet())) {
                    return dbItem.getId();
                }
            }
        }

        return null;
    }

    /**
     * Whether the device is flagged as a tablet in the session preferences.
     */
    public boolean isTablet() {
        return sessionManager.getBoolean("device_tablet_type", false);
    }

}
