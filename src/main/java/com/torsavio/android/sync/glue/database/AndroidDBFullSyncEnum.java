/*
 * Enumerates aggregated contact items from the DAO for a full sync and prepares each one before
 * handing it out. Each call to hasMoreElements pulls the next item, gives it a fresh LUID and
 * modification state 1, and records every sub-item's CRC, source, version and optional photo data
 * in the shared snapshot. When the unknown-contact filter is on, it then drops sub-items that only
 * hold the default favorite flag and the placeholder first name. nextElement only returns the item
 * prepared by the last hasMoreElements call, so the two must alternate.
 */
package com.torsavio.android.sync.glue.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsavio.android.sync.glue.database.snapshot.SnapShot;
import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.database.DBItemEnumeration;
import com.torsavio.syncml.sdk.lss.DataSnapshotException;
import com.minonia.android.nabretrofit.model.accountproperties.AccountProperties;
import com.minonia.android.nabretrofit.model.accountproperties.AccountPropertyType;
import com.minonia.android.nabretrofit.model.accountproperties.PropertyTypeEnum;
import com.minonia.android.preferences.SharedPreferenceDocumentStore;
import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AndroidDBFullSyncEnum implements DBItemEnumeration {

    private static final String LOG_TAG = AndroidDBFullSyncEnum.class.getSimpleName();

    /**
     * Item prepared by the last hasMoreElements call; null once the DAO has no more items.
     */
    protected AggregatedDatabaseItem fFetchedItem;
    protected BaseDatabase fDatabase;
    protected SnapShot snapShot;
    /**
     * Read once in the constructor; when true, the photo intermediate cache is never updated for
     * this enumeration.
     */
    protected boolean isPhotoDisabled;
    Logger log;
    /**
     * Defaults to true and is changed only when the stored account properties contain the filter
     * key.
     */
    private boolean isUnknownContactsFilterEnabled = true;
    private static final int UNKNOWN_FILTER_FIELDS_SIZE = 2;
    private static final int UNKNOWN_FILTER_NAME_FIELDS_SIZE = 1;
    private static final int UNKNOWN_FILTER_NAME_FIELD_INDEX_0 = 0;
    private static final int UNKNOWN_FILTER_INDEX_0 = 0;
    private static final int UNKNOWN_FILTER_INDEX_1 = 1;
    private static final String UNKNOWN_FILTER_DEFAULT_FAV_VALUE = "FALSE";
    private static final String UNKNOWN_FILTER_DEFAULT_FIRST_NAME = "Unknown";

    /**
     * Photo and filter settings are read once here, so later changes to them do not affect an
     * enumeration that already exists.
     */
    public AndroidDBFullSyncEnum(BaseDatabase db, SnapShot snapShot, Context ctx, Logger l) {
        fDatabase = db;
        this.snapShot = snapShot;
        // log must be assigned before setUnknownContactFilterFlag runs, because that method logs
        // through it.
        this.log = l;
        isPhotoDisabled = com.torsavio.android.utils.PhotoSettings.isPhotoDisabled(ctx);
        setUnknownContactFilterFlag(ctx);
    }

    /**
     * Stores the snapshot-computed CRC on the item and registers the CRC followed by the account
     * name as one string, e.g. CRC 12345 and account "Cloud" give "12345Cloud". A null account
     * name becomes "null" in the key.
     */
    private void addToCRCListToFilterDuplicates(DatabaseItem dbItem) {
        long crc = snapShot.calculateCRC(dbItem);
        dbItem.setCrc(crc);
        String fieldString = crc + dbItem.getSourceAccountName();
        snapShot.updateCRCList(fieldString);

    }

    /**
     * Returns null when the DAO is exhausted. An item with an empty sub-item list comes back
     * unchanged, with no LUID and no snapshot entries. Any other item gets its LUID and snapshot
     * entries before filtering.
     */
    private AggregatedDatabaseItem constructAggregateDBItem() {
        AggregatedDatabaseItem aggregateItem = getNextContact();
        if (aggregateItem != null) {
            if (aggregateItem.getDataBaseItemList().isEmpty()) {
                return aggregateItem;
            }
            aggregateItem.setModification(1);
            // Each processed item uses up one generated LUID, even if filtering later empties it.
            aggregateItem.setLUID(snapShot.getNextGeneratedLuid());
            // A snapshot failure stops the enumeration, so no item is returned with incomplete
            // snapshot entries.
            try {
                updateSnapShots(aggregateItem);
            } catch (DataSnapshotException e) {
                throw new IllegalStateException("Snapshot update failed for " + aggregateItem.getLUID(), e);
            }
            // Filtering runs after the snapshot update, so sub-items removed here still have
            // snapshot entries.
            filterUnknownDbItems(aggregateItem);
        }
        return aggregateItem;
    }

    private AggregatedDatabaseItem getNextContact() {
        return fDatabase.getDAO().getNextDBItem();
    }

    /**
     * Replaces the sub-item list with a new list holding only the items that pass isValidDbItem.
     * If every sub-item is removed, the list becomes empty, and because modification was set to 1,
     * nextElement then returns null for this item.
     */
    public void filterUnknownDbItems(AggregatedDatabaseItem aggregateItem) {
        if (isUnknownContactFiltersEnabled() && aggregateItem != null && aggregateItem.getDataBaseItemList() != null) {
            List<DatabaseItem> dbitems = new ArrayList<DatabaseItem>();
            for (DatabaseItem dbItem : aggregateItem.getDataBaseItemList()) {
                if (isValidDbItem(dbItem)) {
                    dbitems.add(dbItem);
                }
            }
            aggregateItem.setDataBaseItemList(dbitems);
        }
    }

    @Override
    public boolean hasMoreElements() {
        // Cleared first so that, if construction throws, no stale item from the previous call is
        // left behind.
        fFetchedItem = null;
        // Each call advances the DAO, so calling hasMoreElements twice without nextElement skips
        // one item.
        fFetchedItem = constructAggregateDBItem();
        return fFetchedItem != null;
    }

    boolean isUnknownContactFiltersEnabled() {
        return isUnknownContactsFilterEnabled;
    }

    /*
     * returns true : if dbitem is not a unknown contact or having non-empty fields
     * returns false : if dbitem is null, has no fields, or is an unknown contact having empty fields
     */
    public boolean isValidDbItem(DatabaseItem dbItem) {
        // With the filter off, every item is accepted, including null ones.
        if (!isUnknownContactFiltersEnabled()) {
            return true;
        }

        if (dbItem == null || dbItem.getFields() == null) {
            log.d(LOG_TAG, "InvalidDbItem (null==dbItem)");
            return false;
        }

        List<DatabaseField> fields = dbItem.getFields();
        // Unknown contacts must have exactly 2 fields
        if (UNKNOWN_FILTER_FIELDS_SIZE == fields.size()) {
            // Only the exact two-field shape is checked: field id 86 holding "FALSE" in any case,
            // followed by field id 1.
            DatabaseField field1 = fields.get(UNKNOWN_FILTER_INDEX_0);
            DatabaseField field2 = fields.get(UNKNOWN_FILTER_INDEX_1);

            // the favorite field (86) with its default value, followed by the name field (1)
            if (86 == field1.getId() && field1.getValue().equalsIgnoreCase(UNKNOWN_FILTER_DEFAULT_FAV_VALUE)
                    && 1 == field2.getId()) {

                // check for FirstName (3), all field present except NameFields will be empty
                List<DatabaseField> namefields = field2.getSubFields();
                // A matching name field with no sub-fields at all is rejected.
                if (namefields == null) {
                    log.d(LOG_TAG, "InvalidDbItem[ID:%s](NameFields are empty)", dbItem.getId());
                    return false;
                } else if (UNKNOWN_FILTER_NAME_FIELDS_SIZE == namefields.size() &&
                        3 == namefields.get(UNKNOWN_FILTER_NAME_FIELD_INDEX_0).getId() &&
                        namefields.get(UNKNOWN_FILTER_INDEX_0).getValue().equalsIgnoreCase(UNKNOWN_FILTER_DEFAULT_FIRST_NAME)) {
                    // Rejected only when there is exactly one sub-field, with id 3 and value
                    // "Unknown" in any case. For example [86:"false", 1:{3:"UNKNOWN"}] is dropped,
                    // while the same name with a second sub-field, or 86:"true", passes.
                    log.d(LOG_TAG, "InvalidDbItem[ID:%s](UnknownContact with EmptyFields)", dbItem.getId());
                    return false;
                }
            }
        }

        // Any other shape, such as three fields or other ids, is kept.
        return true;
    }

    @Override
    public AggregatedDatabaseItem nextElement() {

        // Must follow a hasMoreElements call that returned true, because fFetchedItem is
        // dereferenced without a null check. An item whose list is empty is returned only if its
        // modification is 3; otherwise the result is null.
        return !fFetchedItem.getDataBaseItemList().isEmpty() ? fFetchedItem
                : 3 == fFetchedItem.modification() ? fFetchedItem
                        : null;
    }

    /**
     * A DataSnapshotException from any sub-item stops the loop partway; constructAggregateDBItem
     * turns it into an IllegalStateException. The aggregate id and LUID are cached only after all
     * sub-items succeed.
     */
    private void updateSnapShots(AggregatedDatabaseItem aggregateItem) throws DataSnapshotException {
        List<DatabaseItem> dbItems = aggregateItem.getDataBaseItemList();
        String luid = aggregateItem.getLUID();

        for (DatabaseItem dbItem : dbItems) {
            updateSnapShotsForSource(dbItem, luid);

            if (dbItem.isPhotoExists()) {
                // Each sub-item that has a photo overwrites the aggregate's photo, so the last one
                // in the list wins.
                aggregateItem.setPhotoBinary(dbItem.getPhotoField().getBinaryValue());
            }
        }

        snapShot.cacheContactItem(aggregateItem.getId());
        snapShot.addLUIDToList(luid);

    }

    private void updateSnapShotsForSource(DatabaseItem dbItem, String luid) throws DataSnapshotException {
        // The CRC is set on the item before the intermediate caches receive it.
        addToCRCListToFilterDuplicates(dbItem);
        snapShot.updateSourceIntermediateCache(dbItem, luid);
        snapShot.updateVersionIntermediateCache(dbItem.getId(), dbItem.getVersion());
        if (!isPhotoDisabled) {
            snapShot.updateSourceIntermediatePhotoCache(dbItem, luid);
        }
        // Every sub-item is marked with state 1 and uses its own id as its source id.
        dbItem.setModification(1);
        snapShot.cacheRawContactItem(dbItem.getId());
        dbItem.setSourceId(dbItem.getId());
    }

    /**
     * Reads the "unknown.contacts.filter" attribute from the config property of the
     * "account_properties" object stored in the "Account_props" preferences. If any level is
     * missing, the default of true stays.
     */
    void setUnknownContactFilterFlag(Context context) {

        log.d(LOG_TAG, "setUnknownContactFilterFlag() called");
        AccountProperties accountProperties = null;
        SharedPreferenceDocumentStore store;
        SharedPreferences prefs = context.getSharedPreferences("Account_props", Context.MODE_PRIVATE);
        store = new SharedPreferenceDocumentStore(prefs);
        String properties = "account_properties";
        accountProperties = store.getObject(AccountProperties.class, properties);
        if (accountProperties != null) {
            AccountPropertyType accountPropertyType = accountProperties.getProperty(PropertyTypeEnum.config);
            if (accountPropertyType != null) {
                Map<String, String> accountPropertyAttributes = accountPropertyType.getAttribute();
                if (accountPropertyAttributes != null) {
                    String isUnknownFilterEnabled = accountPropertyAttributes.get("unknown.contacts.filter");
                    if (isUnknownFilterEnabled != null) {
                        // parseBoolean gives true only for "true" in any case; any other text,
                        // e.g. "yes", disables the filter.
                        isUnknownContactsFilterEnabled = Boolean.parseBoolean(isUnknownFilterEnabled);
                        log.d(LOG_TAG, "unknown.contacts.filter: %b", isUnknownContactsFilterEnabled);
                    }
                }
            }
        }
        log.d(LOG_TAG, "isUnknownContactsFilterEnabled: %b", isUnknownContactsFilterEnabled);
    }
}
