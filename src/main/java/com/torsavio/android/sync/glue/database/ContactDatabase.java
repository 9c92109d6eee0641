/*
 * Contact database built on the base sync database, backed by a contacts DAO and the versit codec
 * from the bundle context. open creates the snapshot first, then the DAO that takes it, then
 * applies codec options and opens the store. Modified-record counts come from a pending-changes
 * cursor, with a probe of the fast-sync enumeration as a fallback.
 */
package com.torsavio.android.sync.glue.database;

import android.database.Cursor;

import com.torsavio.android.sync.glue.dao.contacts.ContactsDAOImpl;
import com.torsavio.android.sync.glue.database.snapshot.DataSnapShotImpl;
import com.torsavio.android.sync.glue.utils.CursorBuilder;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.syncml.sdk.database.ContentType;
import com.torsavio.syncml.sdk.database.DBItemEnumeration;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.datacodecs.ContentCodec;
import com.torsavio.syncml.sdk.datacodecs.versit.VersitCodec;

public class ContactDatabase extends BaseDatabase {

    private static final String LOG_TAG = ContactDatabase.class.getSimpleName();
    private String accountName;

    public ContactDatabase(BundleContext bundleContext) {
        super(bundleContext);
        setContactsCodec();
    }

    /**
     * Reports only whether at least one modified item exists, 1 or 0, not how many. It uses its
     * own snapshot instance and enumeration so that the shared dbEnum is left alone.
     */
    private int calculateCountFromEnum() throws DatabaseException {
        dao.initNativeEnum(true, true);
        DBItemEnumeration tempEnum = new AndroidDBFastSyncEnum(this, DataSnapShotImpl.getInstance(context, log, documentStore), context, false, log);
        try {
            return tempEnum.hasMoreElements() ? 1 : 0;
        } catch (Exception e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    /**
     * Keeps the first column of the last cursor row; the result is 0 when the cursor is null or
     * empty.
     */
    private int getExistingPendingCount() {
        int modifiedRecordsCount = 0;
        Cursor pendingChangesForContacts = CursorBuilder.getPendingCountCursor(context);
        if (pendingChangesForContacts != null) {
            try {
                if (pendingChangesForContacts.getCount() > 0) {
                    while (pendingChangesForContacts.moveToNext()) {
                        modifiedRecordsCount = pendingChangesForContacts.getInt(0);
                    }
                }
            } finally {
                pendingChangesForContacts.close();
            }
        }
        return modifiedRecordsCount;
    }

    private void openContactStore() {
        dao.open();
    }

    /**
     * Failures are only logged, which leaves the codec unset.
     */
    private void setContactsCodec() {
        try {
            Object sdkcodec =
                    ((BundleContextImpl) bundleContext).getService(ContentCodec.class
                            .getName());
            setCodec((VersitCodec) sdkcodec);

        } catch (Exception e) {
            log.e(LOG_TAG, "Exception ", e);
        }
    }

    @Override
    public void addContentType(ContentType contentType) {
        contentTypes.add(contentType);
    }

    @Override
    public void commitSnapshot(boolean lssFlag) {
        // With lssFlag true, the snapshot records are not committed; the DAO commit happens in
        // both cases.
        if (!lssFlag) {
            snapShot.commitRecords(this);
        }
        dao.commit();
    }

    @Override
    public int getMaxItemSize() {
        return dao.getMaxItemSize();
    }

    @Override
    public int getModifiedRecordsCount() throws DatabaseException {

        // A non-zero pending count is returned as is, e.g. 5 stays 5. With 0, the enumeration
        // probe runs and gives 1 if any contact changed.
        int modifiedRecordsCount = getExistingPendingCount();
        if (0 == modifiedRecordsCount) {
            modifiedRecordsCount = calculateCountFromEnum();
        }
        log.d(LOG_TAG, "modified records count is %d , skipped iteration to optimize if not a sync call ", modifiedRecordsCount);
        return modifiedRecordsCount;
    }

    @Override
    public int getRecordsCount() {
        int recordsCount = dao.getTotalItems();
        log.d(LOG_TAG, "total records count is %d", recordsCount);
        return recordsCount;
    }

    @Override
    public void open(String server, String clientid) throws DatabaseException {
        log.d(LOG_TAG, "opening database source is %s", server);
        initSnapShotAndCRC();
        // The DAO is created after the snapshot because it receives the snapshot in its
        // constructor.
        dao = new ContactsDAOImpl(bundleContext, snapShot);
        accountName = clientid;
        // Codec options query the DAO, so this has to come after the DAO is created.
        setCodecOptions();
        openContactStore();
    }

    @Override
    public boolean supportsFieldLevel() {
        return false;
    }

    @Override
    public boolean supportsHierarchy() {
        return false;
    }

    @Override
    public boolean supportsPhotoState() {
        return true;
    }

}
