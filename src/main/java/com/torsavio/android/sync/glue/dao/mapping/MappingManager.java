/*
 * Turns the current row of an Android contacts cursor into sync database fields, driven by the
 * mapping items that MappingProcessor holds. readAndroidDataToDatabaseField walks the items for a
 * mime type and calls readNextField for each one. readNextField filters an item by its column
 * values and restrictions, then builds a plain field, a composite of subitems, or the group
 * membership field 502. An identity map counts the fields each item has produced so that per-item
 * limits apply, and a flag lets the group field be built once; both persist until
 * clearTypesCounter and resetGroupProcessedFlag are called. start must run first, because it
 * fetches the content resolver, processor and logger.
 */
package com.torsavio.android.sync.glue.dao.mapping;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.activity.w;

import com.torsavio.android.sync.glue.dao.DAOUtil;
import com.torsavio.android.sync.glue.dao.contacts.ContactPagedCursor;
import com.torsavio.dsp.framework.BundleComponent;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.syncml.sdk.database.CompositeDatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.datacodecs.versit.VersitStringList;
import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

@SuppressWarnings("PMD")
public class MappingManager implements BundleComponent {

    /**
     * Keyed by item identity, not equals, this holds how many fields each mapping item has
     * produced since the last clearTypesCounter; isDatabaseFieldLimitReached reads it.
     */
    private IdentityHashMap<AndroidDBMappingItem, Integer> fTypesCounter = new IdentityHashMap<AndroidDBMappingItem, Integer>();

    /**
     * Same list object that ConstructDataGroups built for the latest contact with groups;
     * clearGroupIds empties it in place, so any holder of getGroupIds sees the change.
     */
    private List<String> groupIds;

    /**
     * Set once the group field has been attempted; while it is true, readNextField yields nothing
     * for id 502, until resetGroupProcessedFlag.
     */
    private boolean isGroupProcessed;

    private MappingProcessor mappingProcessor;

    private ContentResolver contentResolver;

    private Logger log;

    /**
     * Builds one composite field from the subitems mapped under fieldId for this mime type. It
     * returns null when the mime type is not complex or when no subitem yields a field.
     */
    private DatabaseField ConstructDataFieldWithSubfields(final Cursor cursor, final String mimeType,
            final int fieldId) {

        DatabaseField result = null;

        if (mappingProcessor.isComplexMimetype(mimeType)) {

            final List<AndroidDBMappingItem> subItems = mappingProcessor.getSubItems(mimeType, fieldId);

            for (AndroidDBMappingItem dbItem : subItems) {
                // Drops earlier counts for these subitems so their limits apply afresh within this
                // composite; counts of other items are kept.
                fTypesCounter.remove(dbItem);
            }

            final List<DatabaseField> fields = new ArrayList<DatabaseField>();

            for (AndroidDBMappingItem dbItem : subItems) {

                // Each subitem passes the same checks as a top-level item in readNextField: the
                // column and restriction filter, the NO_VALUE id, then the limit.
                if (checkItemRestrictions(cursor, dbItem)) {

                    final int id = dbItem.getId();

                    if (MappingProcessor.NO_VALUE == id) {
                        continue;
                    }

                    if (isDatabaseFieldLimitReached(dbItem)) {
                        continue;
                    }

                    final DatabaseField dbField = DAOUtil.constructDataBaseField(log,
                            id, cursor, dbItem);
                    if (dbField != null) {
                        fields.add(dbField);
                    }

                    // Counted even when constructDataBaseField returned null, so with a limit of 1
                    // a null result also uses up the item.
                    incrementTypeCount(dbItem);
                }

            }

            if (!fields.isEmpty()) {
                result = new CompositeDatabaseField(fieldId, fields);
            }
        }
        return result;
    }

    /**
     * Reads the group memberships of this row's raw contact and returns the group names as one
     * composite field 502. It returns null when there are none or when the query throws
     * IllegalArgumentException.
     */
    private DatabaseField ConstructDataGroups(final Cursor cursor, final AndroidDBMappingItem item) {

        Cursor groupCursor = null;
        try {

            DatabaseField result = null;

            // Column 2 is the raw contact id in the data projection built by MappingProcessor.
            final int rawContactId = cursor.getInt(2);
            groupCursor = contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.DATA1},
                    "mimetype = ? AND raw_contact_id = ? ",
                    new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
                                 String.valueOf(rawContactId)}, null);

            // Each membership row's DATA1 is read as an int and turned into its decimal string, so
            // group 7 becomes "7".
            final List<String> rawGroupsId = getAllGroupMembershipIds(groupCursor);

            List<Object> groupsNames = null;
            if (rawGroupsId != null && !rawGroupsId.isEmpty()) {
                // Stored before the name lookup, so getGroupIds returns these ids even if no names
                // are found.
                addGroupId(rawGroupsId);
                groupsNames = DAOUtil.getGroupNameById(rawGroupsId, contentResolver);
            }

            if (groupsNames != null && !groupsNames.isEmpty()) {
                final VersitStringList vStringList = new VersitStringList(groupsNames);
                result = new CompositeDatabaseField(502, vStringList);
                // The count rises only when names were found, so an empty group lookup does not
                // use up the item's limit.
                incrementTypeCount(item);
            }

            return result;

        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // Runs on every exit, including the IllegalArgumentException return.
            if (groupCursor != null) {
                groupCursor.close();
            }
        }

    }

    /**
     * Counts the parent item once per call, whether or not the composite came out null.
     */
    private DatabaseField ConstructItemWithSubItems(final Cursor cursor, final AndroidDBMappingItem item,
            final String mimeType, final int fieldId) {

        DatabaseField result;

        result = ConstructDataFieldWithSubfields(cursor, mimeType, fieldId);

        incrementTypeCount(item);

        return result;
    }

    /**
     * Returns true, meaning the row is rejected, at the first restriction that fails; restrictions
     * flagged isAccessData are skipped. A restriction with a value fails when the column differs,
     * for example value "2" against column text "1". A restriction with a null value fails when
     * the column is not null.
     */
    private boolean checkForRestrictions(final Cursor cursor, final AndroidDBMappingItem dbItem) {
        // Check for restrictions
        if (dbItem.getRestrictions() != null) {
            for (final MappingRestriction restriction : dbItem.getRestrictions()) {
                if (!restriction.isAccessData()) {
                    final String rc = cursor.getString(restriction.getColumnIndex());
                    if (null != restriction.getValue() && !restriction.getValue().equals(rc)) {
                        return true;
                    } else if (null == restriction.getValue() && null != rc) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the item should be skipped for this row. A top-level item that has
     * subitems is never skipped here, a photo item is skipped when its blob column is null, and
     * any other item is skipped as w.j decides on its column text.
     */
    private boolean checkForSubItems(final Cursor cursor, final AndroidDBMappingItem dbItem) {
        // do not process top level fields that don't have data columns - they have dummy values used for assigning parents
        if ((!dbItem.isSubItem()) && dbItem.hasSubItems()) {
            // not a subitem and does not have cursor data for mime type
            return false;
        } else if (dbItem.getMimeType() != null
                && dbItem.getMimeType().equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
            // fSubItems empty but no photo
            return cursor.getBlob(dbItem.getColumnIndex()) == null;
        } else {
            // fSubItems empty non page field not empty
            return w.j(cursor.getString(dbItem.getColumnIndex()));
        }
    }

    private boolean checkItemRestrictions(final Cursor cursor, final AndroidDBMappingItem dbItem) {
        // True only when neither check rejects the row.
        return !(checkForSubItems(cursor, dbItem) || checkForRestrictions(cursor, dbItem));
    }

    private List<String> getAllGroupMembershipIds(final Cursor groupCursor) {

        final List<String> result = new ArrayList<String>();

        while (groupCursor.moveToNext()) {
            final String groupName = String.valueOf(groupCursor.getInt(0));
            result.add(groupName);
        }

        return result;
    }

    /**
     *  Returns mimeType. For the raw_contacts table there is no mime type column, so null is
     *  returned; for the "data" table the mime type is read from the cursor.
     * 
     * @param cursor
     *              The selected item
     * @param table
     *              the name of the selected table
     * @return
     *              Correct mime type
     */
    public static String getMimeType(final Cursor cursor, final String table) {
        if (MappingProcessor.CONTACTS.equals(table)) {
            return null;
        } else {
            // Column 3 is the mimetype column, fixed at that position in the data projection.
            return cursor.getString(MappingProcessor.DATA_TABLE_MIME_TYPE_COLUMN);
        }
    }

    private void incrementTypeCount(final AndroidDBMappingItem dbItem) {

        // A missing entry counts as 0, so the first call stores 1.
        Integer count = fTypesCounter.get(dbItem);
        if (null == count) {
            count = Integer.valueOf(0);
        }

        fTypesCounter.put(dbItem, Integer.valueOf(count.intValue() + 1));
    }

    /**
     * NO_VALUE always counts as reached, so the item is never emitted, and 0 means no limit. Any
     * other value is reached once the item's count is at least the limit: limit 2 with count 2
     * returns true, while count 1 returns false.
     */
    private boolean isDatabaseFieldLimitReached(final AndroidDBMappingItem dbItem) {

        final int limit = dbItem.getLimit();

        if (MappingProcessor.NO_VALUE == limit) {
            return true;
        } else if (0 == limit) {
            return false;
        }

        final Integer usedCount = fTypesCounter.get(dbItem);

        return (null == usedCount) ? false : ((usedCount.intValue() < limit) ? false : true);
    }

    public void addGroupId(final List<String> groupsListId) {
        // Keeps the caller's list reference, replacing any earlier one without clearing it.
        groupIds = groupsListId;
    }

    public void clearGroupIds() {
        if (null != groupIds && !groupIds.isEmpty()) {
            groupIds.clear();
        }
    }

    public void clearTypesCounter() {
        fTypesCounter.clear();
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    // version modifiers set by fields 86 and 87
    public int getVersionAdjustment(int version, final DatabaseField aField, final int fieldID) {
        // Field 86 set to "true" ORs in 0x40000000, and field 87 ORs in 0x20000000; other ids or
        // values leave version unchanged. For example, 5 with field 86 true gives 0x40000005.
        if ((86 == fieldID) && "true".equals(aField.getValue())) {
            version |= 0x0040000000;
        }
        if ((87 == fieldID) && "true".equals(aField.getValue())) {
            version |= 0x0020000000;
        }
        return version;
    }

    /*
     * Collects the database fields of the current cursor row for the given mime type.
     */
    public List<DatabaseField> readAndroidDataToDatabaseField(final Cursor cursor,
            final String mimetype,
            final ContactPagedCursor dbData) {

        // An unknown mime type gets null from getItems and yields an empty list.
        final List<DatabaseField> result = new ArrayList<DatabaseField>();

        final List<AndroidDBMappingItem> dbItems = mappingProcessor.getItems(mimetype);

        if (dbItems != null) {

            for (final AndroidDBMappingItem dbItem : dbItems) {

                // not work with group if contact store is not phone
                boolean dataReadOk = true;

                // try to get group information only from contact store phone
                if (502 == dbItem.getId()) {
                    // Hands over the list still being filled, which holds the fields read before
                    // the group item.
                    dbData.setDataBaseFieldsList(result);
                    final String accountType = dbData.getAccountType();
                    // Groups are read only when the account type is null or equals one fixed type;
                    // for any other account the item is skipped.
                    dataReadOk = accountType == null || accountType.equals("F1-NAB");
                }

                if (dataReadOk) {
                    //get next database field
                    final DatabaseField aNextField = readNextField(cursor, dbItem, mimetype);
                    if (null != aNextField) {
                        //add to result list
                        result.add(aNextField);
                    }
                }
            }
        }

        return result;
    }

    public DatabaseField readNextField(final Cursor cursor, final AndroidDBMappingItem item,
            final String mimetype) {

        // Checks run in this order: column and restriction filter, NO_VALUE id, then the per-item
        // limit. Any failure returns null without counting.
        if (checkItemRestrictions(cursor, item)) {
            final int id = item.getId();
            if (MappingProcessor.NO_VALUE == id) {
                return null;
            }

            if (isDatabaseFieldLimitReached(item)) {
                return null;
            }

            // Items with subitems become composites, and id 502 becomes the group field once until
            // the flag is reset. Any other item is counted and then yields a single field.
            if (item.hasSubItems()) {
                return ConstructItemWithSubItems(cursor, item, mimetype, id);
            } else if (502 == id) {
                // A later 502 item falls through to the null return.
                if (!isGroupProcessed) {
                    isGroupProcessed = true;
                    return ConstructDataGroups(cursor, item);
                }
            } else {
                incrementTypeCount(item);
                return DAOUtil.constructDataBaseField(log, id, cursor, item);
            }
        }
        return null;
    }

    public void resetGroupProcessedFlag() {
        isGroupProcessed = false;
    }

    @Override
    public void start(final BundleContext bundleContext) {

        // Services are looked up by class name on the concrete BundleContextImpl, so start must
        // run before any read.
        final String contextServiceName = Context.class.getName();
        final BundleContextImpl context = (BundleContextImpl) bundleContext;
        contentResolver = ((Context)context.getService(contextServiceName)).getContentResolver();
        mappingProcessor = (MappingProcessor) context.getService(MappingProcessor.class.getName());
        log = (Logger) context.getService(Logger.class.getName());
    }

    @Override
    public void stop(final BundleContext bundleContext) {
    }
}
