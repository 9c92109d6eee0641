/*
 * Buffers contact and contact-group items handed in one at a time, then hands a whole buffer to
 * the DAO as one add, replace or delete batch. add, replace and delete only sort an item into the
 * contacts or groups list by its content type and return that growing list. performDAOOperation
 * later runs the batch and empties the list matching the given list type. The two lists are fields
 * shared across calls, so items keep piling up until performDAOOperation clears their list. create
 * builds a fresh item from raw bytes, and items re-initializes the DAO's native enumeration before
 * returning the enumeration supplied at construction.
 */
package com.torsavio.android.sync.glue.database;

import com.torsavio.android.sync.glue.dao.AndroidDAO;
import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DBItemList;
import com.torsavio.syncml.sdk.database.DBItemEnumeration;
import com.torsavio.syncml.sdk.database.DatabaseException;

import java.util.ArrayList;
import java.util.List;

public class AggregatedDBItemListImpl implements DBItemList
{
    private AndroidDAO dao;
    /**
     * Pending text/x-vcard items; add, replace and delete all append here, so the list holds one
     * batch whatever operation is later run on it.
     */
    List<AggregatedDatabaseItem> contacts = new ArrayList<AggregatedDatabaseItem>();
    /**
     * Pending text/x-f1-mobilecontactgroup items, filled and cleared the same way as contacts.
     */
    List<AggregatedDatabaseItem> groups = new ArrayList<AggregatedDatabaseItem>();
    private DBItemEnumeration databaseEnumeration;

    public AggregatedDBItemListImpl(AndroidDAO dao, DBItemEnumeration databaseEnumeration) {
        this.dao = dao;
        this.databaseEnumeration = databaseEnumeration;
    }

    /**
     * Only the two known MIME types clear a list; any other listType leaves both buffers intact,
     * and a null one throws NullPointerException.
     */
    private void clearAfterBatchOperation(String listtype) {
        if(listtype.equals("text/x-vcard")) {
            contacts.clear();
        }
        if(listtype.equals("text/x-f1-mobilecontactgroup")) {
            groups.clear();
        }
    }

    // type: 1 = add, 2 = replace, 3 = delete
    private void doAppropriateOperation(List<AggregatedDatabaseItem> aDBItems, int type, String listType) throws DatabaseException {
        // An empty batch skips the DAO, and a type other than 1, 2 or 3 matches no case; both
        // still fall through to the clear below.
        if (!aDBItems.isEmpty()) {
            switch(type) {
                case 1:
                    dao.add(aDBItems);
                    break;
                case 2:
                    dao.replace(aDBItems);
                    break;
                case 3:
                    dao.delete(aDBItems);
                    break;
            }
        }
        // The clear comes after the DAO call, so a DatabaseException from the DAO leaves the batch
        // in the buffer.
        clearAfterBatchOperation(listType);
    }

    /**
     * Returns the whole buffer the item joined, not just the item; an item of any other content
     * type is dropped and null is returned, and a null content type throws NullPointerException.
     */
    private List<AggregatedDatabaseItem> extractGroupFromContact(AggregatedDatabaseItem dBItem) {
        if (isTypeContact(dBItem)) {
            contacts.add(dBItem);
            return contacts;
        }
        else if (isTypeGroup(dBItem)) {
            groups.add(dBItem);
            return groups;
        }
        else {
            return null;
        }
    }

    private boolean isTypeContact(AggregatedDatabaseItem dBItem) {
        return dBItem.getContentType().equals("text/x-vcard");
    }

    private boolean isTypeGroup(AggregatedDatabaseItem dBItem) {
        return dBItem.getContentType().equals("text/x-f1-mobilecontactgroup");
    }

    @Override
    public List<AggregatedDatabaseItem> add( final AggregatedDatabaseItem dBItem ) {
        // A null item is passed straight on and throws NullPointerException in isTypeContact,
        // whereas replace and delete return null for it.
        return extractGroupFromContact(dBItem);
    }

    @Override
    public AggregatedDatabaseItem create(final String alUid, final byte[] abyVal, final String strGrpId, final String strRevTag) throws DatabaseException
    {
        // strGrpId becomes the content type and is set before the bytes, because setBinaryValue
        // picks its decoder from the content type; bytes with a null strGrpId would throw
        // NullPointerException there.
        AggregatedDatabaseItem dBItem = new AndroidAggregatedDBItem();
        if (strGrpId != null)
        {
            dBItem.setContentType(strGrpId);
        }
        if (abyVal != null)
        {
            dBItem.setBinaryValue(abyVal);// Set the value of 'dBItem'
        }
        if (alUid != null)
        {
            dBItem.setLUID(alUid);// Set the value of LUID
        }
        return dBItem;
    }


    @Override
    public List<AggregatedDatabaseItem> delete( final AggregatedDatabaseItem dBItem ) {
        if (dBItem != null) {
            return extractGroupFromContact(dBItem);
        }
        return null;
    }


    /*
     * Re-initializes the native enumeration and returns the enumeration over the aggregated DB items.
     */
    @Override
    public DBItemEnumeration items( final String actions )
    {
        // The same enumeration object is returned on every call; only the DAO side is
        // re-initialized with the two flags first.
        dao.initNativeEnum(true, false);
        return this.databaseEnumeration;

    }

    @Override
    public void performDAOOperation(final List<AggregatedDatabaseItem> aDBItems, final int type, final String listType) throws DatabaseException {
        doAppropriateOperation(aDBItems, type, listType);
    }

    @Override
    public List<AggregatedDatabaseItem> replace( final AggregatedDatabaseItem dBItem) {
        if (dBItem != null) {
            return extractGroupFromContact(dBItem);
        }
        return null;
    }

    @Override
    public void updateSnapshotForTablet(final String snapShot) {
        dao.updateSnapshotForTablet(snapShot);
    }
}
