package com.torsavio.android.sync.glue.dao;

import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.database.SupportedField;

import java.util.List;

/**
 * Interface for accessing Android ContactDatabase
 */
public interface AndroidDAO {
    /**
     * Key for the page size setting.
     */
    public static final String PAGE_SIZE = "pageSize";
    
    /**
     * Ids are built from the interface's class name, so renaming or moving AndroidDAO changes
     * them.
     */
    public static final String ANDROID_CONTACTS_DAO_PID =
            AndroidDAO.class.getName().concat("/pid");
    
    public static final String ANDROID_GROUPCONTACTS_DAO_PID =
            AndroidDAO.class.getName().concat("/grouppid");
    
    
    /**
     * Open the database.
     */
    public void open();

    /**
     * Reset all identifiers in Android Native Account to unmapped
     */
    public void clear();

    /**
     * Delete the list of items provided.
     * 
     * @param databaseItemList The list of items.
     * @throws DatabaseException
     */
    public void delete(List<AggregatedDatabaseItem> databaseItemList) throws
    DatabaseException;

    /**
     * Replace the list of items provided.
     * 
     * @param databaseItemList The list of items.
     * @throws DatabaseException
     */
    public void replace(List<AggregatedDatabaseItem> databaseItemList)
            throws DatabaseException;

    /**
     * Add the list of items provided.
     * 
     * @param databaseItemList The list of items.
     * @throws DatabaseException
     */
    public void add(List<AggregatedDatabaseItem> databaseItemList) throws
    DatabaseException;

    /**
     * Returns the maximum item size of the database.
     * 
     * @return The maximum item size.
     */
    public int getMaxItemSize();

    /**
     * Close the database.
     */
    public void close();

    /**
     * Whether the database uses UTC dates.
     * 
     * @return boolean True if UTC dates are used.
     */
    public boolean isUsingUtcDates();

    /**
     * Return the list of supported fields.
     * 
     * @return The list of supported fields.
     */
    public List<SupportedField> getSupportedFields();

    /**
     * Commit changes.
     */
    public void commit();

    /**
     * Get the total number of items in the db.
     * 
     * @return The total number of items in the db.
     */
    public int getTotalItems();

    
    /**
     * Takes one string argument; what it holds is not set out by this interface.
     */
    public void updateSnapshotForTablet(String paramString);

    /**
     * Initializes the native enum.
     */
    public void initNativeEnum(boolean isSetMappedContactIdNull, boolean isSetMappedGroupIdNull);

    /**
     * Method to return the next dbItem from the underlying database.
     * 
     * @return the next DatabaseItem
     */
    public AggregatedDatabaseItem getNextDBItem();

    /**
     * Method to return the next dbItem from the underlying database without any
     * field set.
     * 
     * @return the next DatabaseItem
     */
    public AggregatedDatabaseItem getNextDBItemWithoutFields();

    /**
     * Method to return the next dbItem including the items fields.
     * 
     * @return the next DatabaseCursorItem
     * @throws DatabaseException
     */
    public DatabaseItem getNextDBItemUsingRawContactCursor() throws 
    DatabaseException;

    /**
     * Method to fill the item's fields for given resultCursor(rs).
     * 
     * @param resultCursor resultset containing the item field info.
     * @param localId DatabaseItem localId.
     */
    public void fillDatabaseItemFields(DatabaseItem resultCursor,
            String localId);
}
