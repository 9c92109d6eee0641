/*
 * Group store built on BaseDatabase. The constructor wires a GroupsDAOImpl and a VersitCodec. open
 * prepares the codec options, the DAO and the snapshot. The record queries return lists that pair
 * the DAO with an enumeration over the snapshot.
 */
package com.torsavio.android.sync.glue.database;

import com.torsavio.android.sync.glue.dao.groups.GroupsDAOImpl;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.syncml.sdk.database.ContentType;
import com.torsavio.syncml.sdk.database.DBItemList;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.datacodecs.versit.VersitCodec;

import java.util.List;

public class GroupDatabase extends BaseDatabase {
    private static final String LOG_TAG = "GroupDataBase";


    public GroupDatabase(BundleContext context) {
        super(context);
        // Runs after super(context), so the DAO receives whatever snapShot the base constructor
        // left.
        initGroupProperties(context);
    }

    /**
     * Groups are reported flat, with no photo state and no field-level changes.
     */
    public boolean supportsHierarchy() {
        return false;
    }

    public boolean supportsPhotoState() {
        return false;
    }

    public boolean supportsFieldLevel() {
        return false;
    }

    private void initGroupProperties(BundleContext context) {
        dao = new GroupsDAOImpl(context, snapShot);
        setGroupsCodec();
    }

    @Override
    public void open(String sourceName, String encoding) throws DatabaseException {
        log.d(LOG_TAG, "opening database source is ", sourceName);
        setCodecOptions();
        openGroupStore();
        initSnapShotAndCRC();
    }

    private void openGroupStore() {
        dao.open();
    }

    private void setGroupsCodec() {
        try {
            setCodec(new VersitCodec());
        } catch (Exception e) {
            log.e(LOG_TAG, "Exception ", e);
        }
    }

    @Override
    public void commitSnapshot(boolean success) {

    }

    public int getMaxItemSize() {
        return 0;
    }

    @Override
    public DBItemList getModifiedRecords() {
        // Both record queries prepare the DAO enumeration the same way and replace dbEnum. Only
        // the enumeration class differs, and the modified one also takes the logger.
        dao.initNativeEnum(true, false);
        dbEnum = new ModifiedRecordsEnumeration(this, snapShot, log);
        return new AggregatedDBItemListImpl(dao, dbEnum);
    }

    public int getModifiedRecordsCount() {
        return 0;
    }

    public DBItemList getRecords() {
        log.d(LOG_TAG, "setting state to ALL RECORDS");
        dao.initNativeEnum(true, false);
        dbEnum = new AllRecordsEnumeration(this, snapShot);
        return new AggregatedDBItemListImpl(dao, dbEnum);
    }

    public int getSyncedRecordsCount() {
        return 0;
    }

    public List<ContentType> getContentTypes() {
        return null;
    }
}
