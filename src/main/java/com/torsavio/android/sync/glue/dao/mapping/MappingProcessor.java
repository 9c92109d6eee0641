/*
 * Loads the contacts field mapping from the AndroidDBMapping service and prepares it for the
 * readers' lookups. init gives each mapping item a column index in one of two cursor projections.
 * It caches top-level items by mime type and subitems in a list, then sorts the full item list,
 * which convertFieldIdToAndroidDBMappingItem searches by halving. It also keeps the account lists,
 * initial contact version, item size limit and UTC flag from the mapping, and records the
 * mapping's version in session preferences. start must be called before init, since init reads
 * services through the stored context.
 */
package com.torsavio.android.sync.glue.dao.mapping;

import android.provider.BaseColumns;

import androidx.activity.w;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.android.sync.glue.dao.AccountToSync;
import com.torsavio.dsp.framework.BundleComponent;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("PMD")
public class MappingProcessor implements BundleComponent {

    /**
     * Set by start and read by init, which casts it to BundleContextImpl.
     */
    private BundleContext context;
    /*
     * Flag that shows if synccontroller synchronize utc time or not.
     */
    private boolean fUseUtcDates;

    /*
     * Max size of the item for sync.
     */
    private int fMaxItemSize;
    /*
     * List of the accounts to read.
     */
    private AccountToSync[] fReadAccounts;
    /*
     * List of accounts to write.
     */
    private AccountToSync[] fWriteAccounts;
    /*
     * Version of the initial contact.
     */
    private int fInitialContactVersion;
    /**
     * Built once by fillItemsAndSubitemsCache: subitems go here and feed getSubItems, while
     * top-level items go to tempFields.
     */
    private List<AndroidDBMappingItem> tempSubfields;
    private List<AndroidDBMappingItem> tempFields;
    /**
     * Top-level items keyed by mime type; those with a null mime type go to itemsWithoutMimeType
     * instead.
     */
    private HashMap<String, List<AndroidDBMappingItem>> itemsByMimeType;
    private List<AndroidDBMappingItem> itemsWithoutMimeType;

    /**
     * Marks an absent id or limit; MappingManager skips items whose id or limit equals it.
     */
    static final int NO_VALUE = -1;

    /** The data table contains all kinds of data for Contacts: phone numbers, email addresses, etc. */
    public static final String DATA = "data";

    private List<AndroidDBMappingItem> dbMappingItems;

    public static final String CONTACTS = "raw_contacts";
    public static final int CONTACTS_TABLE_ID_COLUMN = 0;
    /**
     * Fixed positions of the first four data projection columns, matching createDataProjection;
     * mapped columns follow from index 4.
     */
    public static final int DATA_TABLE_ID_COLUMN = 0;
    public static final int DATA_TABLE_CONTACT_ID_COLUMN = 1;
    public static final int DATA_TABLE_RAW_CONTACT_ID_COLUMN = 2;
    static final int DATA_TABLE_MIME_TYPE_COLUMN = 3;

    public static final String RAW_CONTACT_ID = "raw_contact_id";
    /**
     * Positions 0 to 3 of createRawContactsProjection; mapped raw contact columns follow its six
     * fixed columns, from index 6.
     */
    public static final int RAW_CONTACTS_TABLE_ID_COLUMN = 0;
    public static final int RAW_CONTACTS_TABLE_VERSION_COLUMN = 1;
    public static final int RAW_CONTACTS_TABLE_ACCOUNT_COLUMN = 2;
    public static final int RAW_CONTACTS_TABLE_CONTACT_ID_COLUMN = 3;

    
    /**
     * Maps each mime type to whether its items are built as composites from subitems; init sets it
     * from the mapping.
     */
    private Map<String, Boolean> mimetypesComplexity;

    private String[] fDataProjection;
    private String[] fRawContactsProjection;
    private boolean mappingProcessorInitialized;

    public AndroidDBMappingItem convertFieldIdToAndroidDBMappingItem(final int fieldId) {
        // Uses parent id 0, so it finds the entry whose parent id is 0.
        return convertFieldIdToAndroidDBMappingItem(fieldId, 0);
    }

    /*
     * Find mapped information about the field by it's ID. If it's
     * complex field(for example: email) also check for it's subfieldId
     */
    public AndroidDBMappingItem convertFieldIdToAndroidDBMappingItem(final int fieldId,
            final int parentId) {
        // Binary search over ids.
        int min = 0;
        // The loop narrows min and max until the middle equals min, then tests min and max
        // directly, so dbMappingItems must be in ascending order of id, then parent id. Example
        // with ids 10, 20, 30 and fieldId 30: middle 1 gives 20, so min becomes 1. The next middle
        // equals min, 20 does not match, and max gives 30.
        int max = dbMappingItems.size() - 1;

        AndroidDBMappingItem item = null;

        while (true) {
            final int middle = (min + max) >> 1;
            if (middle != min) {
                item = dbMappingItems.get(middle);
            } else {
                item = dbMappingItems.get(min);
                if ((fieldId - item.getId()) == 0 && (parentId - item.getParentId()) == 0) {
                    // Setting max to min makes the upward scan start just above the match.
                    max = min;
                } else {
                    item = dbMappingItems.get(max);
                    if ((fieldId - item.getId()) != 0 || (parentId - item.getParentId()) != 0) {
                        item = null;
                    }
                }
                break;
            }
            int result = fieldId - item.getId();
            if (result == 0) {
                result = parentId - item.getParentId();
                if (result == 0) {
                    // A direct hit ends the loop with max at the hit, where the scan below starts.
                    max = middle;
                    break;
                }
            }
            if (result > 0) {
                min = middle;
            } else {
                max = middle;
            }
        }
        if (item != null) {
            // Scan to the top of the group of equal fields.
            for (int i = max - 1; i >= 0; --i) {
                final AndroidDBMappingItem startItem = dbMappingItems.get(i);
                if (startItem.getId() == fieldId && startItem.getParentId() == parentId) {
                    item = startItem;
                } else {
                    break;
                }
            }
        }
        return item;
    }

    private void calculateColumnIndexes(final AndroidDBMappingItem item,
            final List<String> columnsList) {

        // Reuses a column already in the projection and otherwise appends it, so each name appears
        // once. In the data projection the first new column lands at index 4, after the four fixed
        // ones, and a second item on that column gets 4 as well.
        int colIndex = columnsList.indexOf(item.getDataColumnName());
        if (-1 == colIndex) {
            columnsList.add(item.getDataColumnName());
            colIndex = columnsList.size() - 1;
        }
        item.setColumnIndex(colIndex);

        // Restriction columns go into the same projection, so a restriction is read from the same
        // cursor row as its item.
        if (item.getRestrictions() != null) {
            for (final MappingRestriction res : item.getRestrictions()) {
                colIndex = columnsList.indexOf(res.getColumnName());
                if (-1 == colIndex) {
                    columnsList.add(res.getColumnName());
                    colIndex = columnsList.size() - 1;
                }
                res.setColumnIndex(colIndex);
            }
        }
    }

    /**
     * This order fixes the DATA_TABLE_* column constants.
     */
    private List<String> createDataProjection() {

        final List<String> columnsList = new ArrayList<String>();

        columnsList.add(BaseColumns._ID);
        columnsList.add("contact_id");
        columnsList.add(RAW_CONTACT_ID);
        columnsList.add("mimetype");

        return columnsList;
    }

    private List<String> createRawContactsProjection() {

        final List<String> result = new ArrayList<String>();

        result.add(BaseColumns._ID);
        result.add("version");
        result.add("account_name");
        result.add("contact_id");
        result.add("starred");
        result.add("send_to_voicemail");

        return result;
    }

    /**
     * Only the first call builds the caches, because later calls find tempFields set. init calls
     * it before sorting, so the cached lists keep the mapping's original order.
     */
    public void fillItemsAndSubitemsCache() {

        if (null == tempFields) {
            tempFields = new ArrayList<AndroidDBMappingItem>();
            tempSubfields = new ArrayList<AndroidDBMappingItem>();
            itemsByMimeType = new HashMap<String, List<AndroidDBMappingItem>>();
            itemsWithoutMimeType = new ArrayList<AndroidDBMappingItem>();

            for (final AndroidDBMappingItem item : dbMappingItems) {

                if (item.isSubItem()) {
                    tempSubfields.add(item);
                } else {
                    tempFields.add(item);

                    if (null == item.getMimeType()) {
                        itemsWithoutMimeType.add(item);
                    } else {
                        List<AndroidDBMappingItem> items = itemsByMimeType.get(item.getMimeType());
                        if (null == items) {
                            items = new ArrayList<AndroidDBMappingItem>();
                            itemsByMimeType.put(item.getMimeType(), items);
                        }
                        items.add(item);
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, which is sorted after init.
     */
    public Collection<AndroidDBMappingItem> getAllItems() {
        return dbMappingItems;
    }

    public String[] getDataProjection() {
        return fDataProjection;
    }

    public int getInitialContactVersion() {
        return fInitialContactVersion;
    }

    /**
     * Returns null for a mime type with no top-level items; a null mime type asks for the items
     * that have none.
     */
    public List<AndroidDBMappingItem> getItems(final String mimeType) {
        if (mimeType == null)
            return itemsWithoutMimeType;
        else
            return itemsByMimeType.get(mimeType);
    }

    public int getMaxItemSize() {
        return fMaxItemSize;
    }

    public String[] getRawContactsProjection() {
        return fRawContactsProjection;
    }

    public AccountToSync[] getReadAccounts() {
        return fReadAccounts;
    }

    /**
     * Keeps each subitem that compareMimeType accepts for this mime type and whose parent id
     * equals the id of the entry found for fieldId with parent id 0. That search is repeated for
     * every subitem.
     */
    public List<AndroidDBMappingItem> getSubItems(final String mimeType, final int fieldId) {

        final List<AndroidDBMappingItem> list = new ArrayList<AndroidDBMappingItem>();

          /*
         * Possible optimization: prebuild maps from subfieldId to fields for all mimeTypes
         * (Map<String,Map<Integer,List<AndroidDBMappingItem>>>)
         */
        for (final AndroidDBMappingItem dbItem : tempSubfields) {

            if (dbItem.compareMimeType(mimeType) && itemIsChildOfOtherDbField(dbItem, fieldId)) {
                list.add(dbItem);
            }
        }

        return list;
    }

    public AccountToSync[] getWriteAccounts() {
        return fWriteAccounts;
    }

    /**
     * Must run after start, since it reads AndroidDBMapping and the session preferences through
     * the stored context.
     */
    public void init() throws SyncPlatformServiceException {
        final AndroidDBMapping dbMapping = (AndroidDBMapping) ((BundleContextImpl) context)
                .getService(AndroidDBMapping.class.getName());

        com.minonia.android.preferences.session.SessionPreferences mPrefs = 
                (com.minonia.android.preferences.session.SessionPreferences) 
                ((BundleContextImpl) context).getService(com.minonia.android.preferences.session.SessionPreferences.class.getName());

        final List<String> dPro = createDataProjection();
        final  List<String> rawContactsProjection = createRawContactsProjection();
        mimetypesComplexity = new HashMap<String, Boolean>();

        this.dbMappingItems = dbMapping.getMappingItems();
        fReadAccounts = dbMapping.getReadAccounts();
        fWriteAccounts = dbMapping.getWriteAccounts();
        fInitialContactVersion = dbMapping.getInitialContactVersion();
        mPrefs.put(dbMapping.getMappingInfoVersion(), "dbmapping-version");
        fUseUtcDates = dbMapping.isUsingUtcDates();
        fMaxItemSize = dbMapping.getMaxItemSize();

        if (dbMappingItems != null) {

            // Items on the data table index into the data projection; items on any other table go
            // to the raw contacts projection.
            for (final AndroidDBMappingItem dbItem : dbMappingItems) {
                /* for all items, calculate columns and fill dataProjection/rawContactsProjection */
                if (DATA.equals(dbItem.getTable())) { // Data table
                    calculateColumnIndexes(dbItem, dPro);
                } else {
                    calculateColumnIndexes(dbItem, rawContactsProjection);
                }
            }

        }

        // The arrays are taken after all items are indexed, so their positions match each item's
        // column index.
        fDataProjection = dPro.toArray(new String[dPro.size()]);
        fRawContactsProjection = rawContactsProjection.toArray(new String[rawContactsProjection
                        .size()]);

        mimetypesComplexity = dbMapping.getMimeTypesComplexity();

        // An absent mapping becomes an empty list so the cache and sort below still run.
        if (dbMappingItems == null) {
            dbMappingItems = new ArrayList<AndroidDBMappingItem>();
        }

        fillItemsAndSubitemsCache();

        // Sort the database items according to their DESIRED order
        Collections.sort(dbMappingItems);

        // Set last, so it turns true only after the caches and the sort are in place.
        mappingProcessorInitialized = true;
    }

    public boolean isComplexMimetype(final String mimetype) {

        // A mime type that w.j accepts counts as complex without a lookup. Otherwise only a stored
        // Boolean.TRUE makes it complex, and an absent entry counts as simple.
        if (w.j(mimetype)) {
            return true;
        }

        final Boolean result = mimetypesComplexity.get(mimetype);
        if ((result == null) || !result.booleanValue()) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isMappingProcessorInitialized() {
        return this.mappingProcessorInitialized;
    }

    public boolean isUsingUtcDates() {
        return fUseUtcDates;
    }

    public boolean itemIsChildOfOtherDbField(final AndroidDBMappingItem dbItem, final int fieldId) {
        // Looks up fieldId with parent id 0 and compares that entry's id with the item's parent
        // id.
        return dbItem.getParentId() == convertFieldIdToAndroidDBMappingItem(fieldId)
                .getId();
    }

    @Override
    public void start(final BundleContext bundleContext) {
        // Only stores the context; init does the loading.
        this.context = bundleContext;
    }

    @Override
    public void stop(final BundleContext bundleContext) {
    }

}
