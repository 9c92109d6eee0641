/*
 * Links contact sync to the Android contacts provider's raw-contacts table. The constructor reads
 * settings, builds the table of supported field ids, and registers the device's contact accounts
 * in accountsById under each account's hashCode. Cursor rows become SyncItems through
 * readVersionAndId and loadContact, while getContact builds ContactItems and resolves their
 * account server id through the same hashCode keys. Deletes are queued in a BatchModeCollector and
 * sent only when renewBatch, releaseBatch or clearAndClose commits it. Field and grouping queries
 * answer from fixed tables keyed by field id.
 */
package com.minonia.nab.vox.sync.connector.contact;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseBooleanArray;

import androidx.appcompat.app.h;

import com.minonia.android.share.ux.di.SuspendedFileLookup;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.account.AccountController;
import com.minonia.nab.vox.sync.engine.engineclient.SyncItem;
import com.minonia.nab.vox.sync.engine.engineclient.SyncMaps;
import com.minonia.nab.vox.sync.engine.engineclient.SyncRecord;
import com.minonia.nab.vox.sync.engine.engineclient.SyncRequest;
import com.minonia.nab.vox.sync.pim.BFields;
import com.minonia.nab.vox.sync.pim.api.PIMException;
import com.minonia.nab.vox.sync.pim.api.PimObjectMarker;
import com.minonia.nab.vox.sync.tools.account.ContactAccount;
import com.minonia.nab.vox.sync.tools.database.BatchModeCollector;
import com.minonia.nab.vox.sync.tools.database.SelectInIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.MultiFunctionAdapter;

public final class ContactList implements PimObjectMarker {
    protected AccountController accountManager;
    /**
     * Keyed by ContactAccount.hashCode() widened to long. The constructor, bindAccountId,
     * getContact and ContactConnector.applyChanges all depend on that same key.
     */
    protected LongSparseArray<ContactAccount> accountsById;
    protected BatchModeCollector batchCollector;
    protected Context context;
    protected boolean softDelete;
    private RawContactsIdEnumeration engineClient;
    protected int[] fieldIds;
    /**
     * True for each id in ContactItem.SUPPORTED_FIELD_IDS. Absent ids read as false.
     */
    protected SparseBooleanArray fieldSupport;
    protected Logger2 logger;
    /**
     * -1 means no limit has been set. ContactConnector.loadState overwrites it from
     * "MAX_RESOURCE_SIZE".
     */
    protected long maxResourceSize = -1;
    /**
     * Defaults to true and changes only when "manageEmptyPhoneType" is non-empty. The same
     * default-then-override pattern applies to usePhotoFull.
     */
    protected boolean manageEmptyPhone = true;
    protected Uri rawContactsUri;
    protected Map<String, String> settings;
    protected boolean usePhotoFull;
    protected boolean useAccounts = false;

    public ContactList(AccountController accountController, int i, Context context, Logger2 logger, Map<String, String> map) {
        this.logger = logger;
        this.context = context;
        this.accountManager = accountController;
        this.settings = map;
        this.accountsById = new LongSparseArray<>();
        Boolean.parseBoolean(map.get("includeEmptyAccount"));
        String str = map.get("manageEmptyPhoneType");
        if (!TextUtils.isEmpty(str)) {
            this.manageEmptyPhone = Boolean.parseBoolean(str);
        }
        this.usePhotoFull = true;
        String photoFullSetting = map.get("usePhotoFull");
        if (!TextUtils.isEmpty(photoFullSetting)) {
            this.usePhotoFull = Boolean.parseBoolean(photoFullSetting);
        }
        // Set unconditionally, so the removal of field 1410 below never runs and the account loop
        // always runs when accountManager is non-null.
        this.useAccounts = true;
        TextUtils.isEmpty(map.get("DbName"));
        this.fieldIds = ContactItem.SUPPORTED_FIELD_IDS;
        this.fieldSupport = new SparseBooleanArray(this.fieldIds.length);
        for (int put : this.fieldIds) {
            this.fieldSupport.put(put, true);
        }
        if (!this.useAccounts) {
            this.fieldSupport.delete(1410);
        }
        // Each collector gathers provider operations for the "com.android.contacts" authority
        // until it is committed.
        this.batchCollector = new BatchModeCollector(this.context, this.logger, "com.android.contacts");
        this.accountManager.getClass();
        this.rawContactsUri = ContactsContract.RawContacts.CONTENT_URI;
        // A single enumeration is shared for the list's lifetime. getEngineClient reinitializes
        // and returns it, and clearAndClose closes it.
        RawContactsIdEnumeration rawContactsIdEnumeration = new RawContactsIdEnumeration();
        rawContactsIdEnumeration.context = this.context;
        rawContactsIdEnumeration.logger = this.logger;
        rawContactsIdEnumeration.connector = this;
        this.engineClient = rawContactsIdEnumeration;
        if (!(this.accountManager == null || !this.useAccounts)) {
            Iterator<ContactAccount> it = this.accountManager.getContactAccounts().iterator();
            while (it.hasNext()) {
                ContactAccount next = it.next();
                // Two accounts with the same hashCode share one key, and the later one replaces
                // the earlier one.
                long hashCode = (long) next.hashCode();
                this.logger.debug("NabCoreServices", MultiFunctionAdapter.concatWithLong(hashCode, "SYNC - BContactList - SYNC - initAccounts - Account LocalId = "), new Object[0]);
                this.accountsById.put(hashCode, next);
            }
        }
    }

    /**
     * Tests the field for grouping with the flag value 131072 that also appears in several
     * getFieldsFor tables. The result is logged before it is returned.
     */
    private boolean isGroupingSupported(int fieldId, BFields bFields) {
        boolean isSupported = bFields.isSupported(fieldId, 131072);
        this.logger.debug("NabCoreServices", "SYNC - BContactList - isFieldSupportGrouping() mainField : " + fieldId + " support " + isSupported, new Object[0]);
        return isSupported;
    }

    /**
     * Columns 3 and 4 must hold the account name and type. getContactAccount must not return null,
     * since its hashCode() is used unguarded. Pass registerAccount as true to also register the
     * account for later getContact lookups.
     */
    private void bindAccountId(SyncItem syncItem, Cursor cursor, boolean registerAccount) {
        if (this.useAccounts && cursor != null) {
            String accountName = cursor.getString(3);
            String accountType = cursor.getString(4);
            this.logger.debug("NabCoreServices", MultiFunctionAdapter.concatFour("SYNC - BContactList - SYNC - getAccountLocalId - Account name = ", accountName, " type = ", accountType), new Object[0]);
            ContactAccount contactAccount = this.accountManager.getContactAccount(accountName, accountType);
            long hashCode = (long) contactAccount.hashCode();
            this.logger.debug("NabCoreServices", MultiFunctionAdapter.concatWithLong(hashCode, "SYNC - BContactList - SYNC - getAccountLocalId - Account LocalId = "), new Object[0]);
            syncItem.setAccountId(hashCode);
            if (registerAccount) {
                this.accountsById.put(hashCode, contactAccount);
            }
        }
    }

    /**
     * The old collector is committed first and a fresh one replaces it, so deletes queued after
     * this call go into the next batch.
     */
    public final SyncMaps renewBatch() {
        SyncMaps e = this.batchCollector.commit();
        this.batchCollector = new BatchModeCollector(this.context, this.logger, "com.android.contacts");
        if (!(e == null || e.syncIndex == null)) {
            e.syncIndex.size();
        }
        return e;
    }

    /**
     * Sets contentHash on sync items by reading the version and starred columns of their raw
     * contacts. Ids are collected from the requests' items and from the records' names.
     */
    public final void batchUpdateHashcodes(ArrayList<SyncRequest> requests, HashMap<SyncRecord, SyncItem> recordItems) {
        this.logger.debug("NabCoreServices", "SYNC - BContactList - SYNC - batchModeUpdateItemsHashcode", new Object[0]);
        String[] strArr = {"_id", "version", "starred"};
        int recordCount = 0;
        int requestCount = requests == null ? 0 : requests.size();
        if (recordItems != null) {
            recordCount = recordItems.size();
        }
        // Both sources share one id map. A record with the same id as a request replaces the
        // request's item, because records are added second.
        HashMap itemsById = new HashMap(requestCount + recordCount);
        if (requests != null) {
            Iterator<SyncRequest> it = requests.iterator();
            while (it.hasNext()) {
                SyncItem syncItem = it.next().item;
                itemsById.put(syncItem.itemId, syncItem);
            }
        }
        if (recordItems != null) {
            for (Map.Entry<SyncRecord, SyncItem> next : recordItems.entrySet()) {
                itemsById.put(next.getKey().name, next.getValue());
            }
        }
        // An empty or null input makes no provider query at all.
        if (itemsById.size() > 0) {
            SelectInIterator selectInIterator = new SelectInIterator(this.context, this.logger, this.rawContactsUri, strArr, itemsById.keySet().iterator(), itemsById.size());
            while (selectInIterator.hasNext()) {
                Cursor nextCursor = selectInIterator.nextCursor();
                if (nextCursor != null) {
                    this.logger.debug("NabCoreServices", "SYNC - BContactList - SYNC - batchModeUpdateNewItemsHashcode: cursor.getCount(): " + nextCursor.getCount(), new Object[0]);
                    String rawContactId = nextCursor.getString(0);
                    int version = nextCursor.getInt(1);
                    int starred = nextCursor.getInt(2);
                    this.logger.debug("NabCoreServices", "SYNC - BContactList - SYNC - batchModeUpdateNewItemsHashcode: TSyncId id: " + rawContactId + " version: " + version + " starred" + starred, new Object[0]);
                    // The hash combines version and starred exactly as readVersionAndId does, so
                    // hashes from both paths can be compared.
                    int contentHash = SuspendedFileLookup.hash(version, starred);
                    // Rows whose id matches no collected item are only logged as warnings.
                    SyncItem matchedItem = (SyncItem) itemsById.get(rawContactId);
                    if (matchedItem != null) {
                        matchedItem.contentHash = contentHash;
                    } else {
                        this.logger.warn("NabCoreServices", "SYNC - BContactList - SYNC - batchModeUpdateNewItemsHashcode: TSyncId not found.");
                    }
                } else {
                    this.logger.debug("NabCoreServices", "SYNC - BContactList - SYNC - batchModeUpdateNewItemsHashcode: cursor invalid");
                }
            }
            selectInIterator.close();
        }
    }

    /**
     * Also commits pending deletes. After this, batchCollector is null until something assigns a
     * new one.
     */
    public final void clearAndClose() throws PIMException {
        this.engineClient.close();
        this.accountsById.clear();
        BatchModeCollector batchModeCollector = this.batchCollector;
        if (batchModeCollector != null) {
            batchModeCollector.commit();
            this.batchCollector = null;
        }
    }

    public final int count() throws PIMException {
        int count = this.engineClient.getCount();
        this.logger.debug("NabCoreServices", h.i(count, "SYNC - BContactList - count() # of contacts: "), new Object[0]);
        return count;
    }

    /**
     * str must parse as a long or NumberFormatException is thrown. The delete is only queued and
     * reaches the provider when the batch is committed.
     */
    public final void deleteContact(String str) {
        this.logger.debug("NabCoreServices", "SYNC - BContactList - delete: add to batch list", new Object[0]);
        this.batchCollector.addDelete(ContentProviderOperation.newDelete(ContentUris.withAppendedId(this.rawContactsUri, Long.parseLong(str))).build());
    }

    public final BatchModeCollector getBatchCollector() {
        return this.batchCollector;
    }

    /**
     * A null syncItem gives id -1. mustExist means the item must exist: an unknown account then
     * throws, and data loads from the provider.
     */
    public final ContactItem getContact(SyncItem syncItem, boolean mustExist, BFields bFields) throws PIMException {
        long rawContactId = syncItem != null ? Long.parseLong(syncItem.itemId) : -1;
        this.logger.debug("NabCoreServices", MultiFunctionAdapter.concatWithLong(rawContactId, "SYNC - BContactList - SYNC - getContact - Id = "), new Object[0]);
        ContactItem contactItem = new ContactItem(this.context, this.logger, rawContactId, this);
        // When accounts are used, the account must be registered in accountsById by the
        // constructor or by readVersionAndId.
        if (this.useAccounts && syncItem != null) {
            long accountId = syncItem.getAccountId();
            LongSparseArray<ContactAccount> longSparseArray = this.accountsById;
            if (longSparseArray == null) {
                this.logger.error("NabCoreServices", MultiFunctionAdapter.concatWithLong(rawContactId, "SYNC - BContactList - SYNC - getContact - Map of ContactAccount is null for id = "), new Object[0]);
                throw new PIMException("No sync account", 12);
            }
            ContactAccount contactAccount = longSparseArray.get(accountId);
            if (contactAccount != null) {
                // A slave account always gets server id "0" without asking the controller.
                if (contactAccount.isSlave()) {
                    this.logger.debug("NabCoreServices", MultiFunctionAdapter.concatWithLong(accountId, "SYNC - BContactList - SYNC - getContact - Account Server Id = 0, Slave account "), new Object[0]);
                    contactItem.accountId = "0";
                } else {
                    AccountController accountController = this.accountManager;
                    String name = contactAccount.getName();
                    String type = contactAccount.getType();
                    String accountServerId = accountController.getAccountServerId(name, type);
                    this.logger.debug("NabCoreServices", MultiFunctionAdapter.concatWithLong(accountId, "SYNC - BContactList - SYNC - getContact - Account Server Id = "), new Object[0]);
                    // An empty or null server id throws whatever mustExist is.
                    if (TextUtils.isEmpty(accountServerId)) {
                        throw new PIMException("Contact has unknown sync account server ID", 12);
                    }
                    contactItem.accountId = accountServerId;
                }
            } else if (mustExist) {
                this.logger.error("NabCoreServices", MultiFunctionAdapter.concatWithLong(rawContactId, "SYNC - BContactList - SYNC - getContact - ContactAccount is null for id = "), new Object[0]);
                throw new PIMException("Sync account not found", 12);
            }
        }
        // Provider data is loaded only for existing items with a uri. Otherwise the item stays
        // empty.
        if (mustExist && contactItem.uri != null) {
            contactItem.loadFromProvider(bFields);
        }
        return contactItem;
    }

    public final SyncItem loadContact(Context context, Cursor cursor, BFields bFields) throws PIMException {
        this.logger.debug("NabCoreServices", "SYNC - BContactList - SYNC - getContactIdAndLoad", new Object[0]);
        ContactItem loadFromCursor = ContactItem.loadFromCursor(context, this.logger, this, cursor, bFields);
        SyncItem syncItem = new SyncItem(Long.toString(loadFromCursor.rawContactId), loadFromCursor);
        // Passes false, so the account id is set on the item but the account is not added to
        // accountsById.
        bindAccountId(syncItem, cursor, false);
        return syncItem;
    }

    /**
     * Returns 1400 only if the field supports grouping and field 1400 is supported, otherwise -1.
     * For example, a field that fails the grouping test gives -1 without checking 1400.
     */
    public final int getGroupingId(int fieldId, BFields bFields) {
        if (!isGroupingSupported(fieldId, bFields) || !bFields.isSupported(1400, 0)) {
            return -1;
        }
        return 1400;
    }

    /**
     * Same as getContact, except that any PIMException is logged and turned into a null result.
     */
    public final ContactItem getItem(SyncItem syncItem, boolean mustExist, BFields bFields) {
        try {
            return getContact(syncItem, mustExist, bFields);
        } catch (PIMException e) {
            this.logger.logException("NabCoreServices", "SYNC - BContactList - getItem ", e, new Object[0]);
            return null;
        }
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Returns a new array on each call, which is safe for callers to change. Ids 100, 103, 107,
     * 110, 114, 117, 125, 126 and 1100 have tables, and any other id returns null. For example,
     * 107 falls through the nested checks to {1, 2, 4, 8, 16, 131072}, and 110 gives {1, 2}.
     */
    public final int[] getFieldsFor(int fieldId) {
        if (fieldId == 100) {
            return new int[]{32, 8, 512};
        }
        if (fieldId == 103) {
            return new int[]{8, 512, 32, 16, 131072};
        }
        if (fieldId != 107) {
            if (fieldId != 110) {
                if (fieldId != 114) {
                    if (fieldId == 117) {
                        return new int[]{8, 512, 32, 1};
                    }
                    if (fieldId == 1100) {
                        return new int[]{1048584, 8388616, 67108872, 1073741832, 536870920, 268435464, 2097160, 4194312, -2147483640, 1049088, 8389120, 67109376, 1073742336, 536871424, 268435968, 2097664, 4194816, -2147483136, 1048608, 8388640, 67108896, 1073741856, 536870944, 268435488, 2097184, 4194336, -2147483616, 131072};
                    } else if (fieldId != 125) {
                        if (fieldId != 126) {
                            return null;
                        }
                        return new int[]{32, 131072};
                    }
                    return new int[]{1, 2, 4, 8, 16, 64, 65536, 512, 1024, 2048, 4096, 8192, 16384, 32768, 131072};
                } else {
                    return new int[]{8, 12, 512, 516, 528, 576, 4608, 32, 36, 131072, 1, 2, 16, 64, 1024, 2048, 4096, 8192, 16384, 32768, 65536};
                }
            } else {
                return new int[]{1, 2};
            }
        }
        return new int[]{1, 2, 4, 8, 16, 131072};
    }

    public final SyncItem readVersionAndId(Cursor cursor) {
        this.logger.debug("NabCoreServices", "SYNC - BContactList - SYNC - getVersionAndId", new Object[0]);
        // Column order is 0 for id, 1 for starred and 2 for version, plus columns 3 and 4 for the
        // account that bindAccountId reads. This is not the order batchUpdateHashcodes queries.
        int version = cursor.getInt(2);
        long rawContactId = cursor.getLong(0);
        int starred = cursor.getInt(1);
        int contentHash = SuspendedFileLookup.hash(version, starred);
        StringBuilder sb = h.s("SYNC - BContactList - SYNC - getVersionAndId - Version = ", version, " Starred = ", " HashCode = ", starred);
        sb.append(contentHash);
        this.logger.debug("NabCoreServices", sb.toString(), new Object[0]);
        SyncItem syncItem = new SyncItem(Long.toString(rawContactId), contentHash);
        // Passes true, so accounts met while listing ids become available to getContact and
        // applyChanges.
        bindAccountId(syncItem, cursor, true);
        return syncItem;
    }

    /**
     * Returns the getFieldType value only when the field supports grouping and groupingId is 1400.
     * For example, field 106 with grouping id 1400 gives 5, and with any other grouping id it
     * gives -1.
     */
    public final int getGroupingFieldId(int fieldId, int groupingId, BFields bFields) {
        if (!isGroupingSupported(fieldId, bFields)) {
            return -1;
        }
        int fieldType = getFieldType(fieldId);
        if (groupingId != 1400) {
            return -1;
        }
        return fieldType;
    }

    /**
     * Reloads the controller's contact accounts, then reinitializes the shared enumeration rather
     * than creating a new one.
     */
    public final RawContactsIdEnumeration getEngineClient(int mode, BFields bFields) throws PIMException {
        this.accountManager.loadContactAccounts();
        RawContactsIdEnumeration rawContactsIdEnumeration = this.engineClient;
        rawContactsIdEnumeration.initialize(mode, bFields);
        return rawContactsIdEnumeration;
    }

    public final boolean isFieldSupported(int fieldId) {
        return this.fieldSupport.get(fieldId);
    }

    /**
     * Only stores the flag. No method of this class reads softDelete.
     */
    public final void setSoftDelete(boolean softDelete) {
        this.softDelete = softDelete;
    }

    /**
     * The mapping is 100 to 7, 106 to 5, 109 to 2, and 103, 114, 125, 126 and 1100 to 1, with
     * every other id giving 0. For example, 103 skips the inner checks and reaches return 1.
     */
    public final int getFieldType(int fieldId) {
        if (fieldId != 100) {
            if (fieldId != 103) {
                if (fieldId == 106) {
                    return 5;
                }
                if (fieldId == 109) {
                    return 2;
                }
                if (fieldId != 114 && fieldId != 1100 && fieldId != 125 && fieldId != 126) {
                    return 0;
                }
            }
            return 1;
        }
        return 7;
    }

    /**
     * Unlike renewBatch, this creates no replacement. Later calls to deleteContact or renewBatch
     * would dereference the null collector.
     */
    public final void releaseBatch() {
        this.batchCollector.commit();
        this.batchCollector = null;
    }
}
