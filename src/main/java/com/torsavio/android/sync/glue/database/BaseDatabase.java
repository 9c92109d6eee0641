/*
 * Shared base for the Android sync databases, adapting a DAO and a data snapshot to the SDK's
 * SyncDatabase interface. The constructor pulls the Android context, logger and document store
 * from the bundle context and registers vCard 2.1 and contact-group content types. Subclasses must
 * create the snapshot and DAO in open before records, anchors or counts are used. getRecords and
 * getModifiedRecords start the DAO's native enumeration and wrap a full-sync or fast-sync
 * enumeration in an item list.
 */
package com.torsavio.android.sync.glue.database;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import com.torsavio.android.sync.glue.dao.AndroidDAO;
import com.torsavio.android.sync.glue.database.snapshot.DataSnapShotImpl;
import com.torsavio.android.sync.glue.database.snapshot.SnapShot;
import com.torsavio.android.sync.glue.utils.CursorBuilder;
import com.torsavio.android.sync.glue.utils.Utils;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.syncml.sdk.core.FieldCapability;
import com.torsavio.syncml.sdk.database.DBItemList;
import com.torsavio.syncml.sdk.database.ContentType;
import com.torsavio.syncml.sdk.database.DBItemEnumeration;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.database.SyncDatabase;
import com.torsavio.syncml.sdk.datacodecs.ContentCodec;
import com.torsavio.syncml.sdk.datacodecs.ContentCodecException;
import com.torsavio.syncml.sdk.datacodecs.versit.VersitCodec;
import com.torsavio.syncml.sdk.lss.DataSnapshotException;
import com.minonia.android.preferences.DocumentStore;
import com.minonia.android.preferences.session.SessionPreferences;
import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDatabase implements SyncDatabase {

    private static final String LOG_TAG = "BaseDatabase";
    List<ContentType> contentTypes;
    /**
     * Replaced on each getRecords or getModifiedRecords call.
     */
    DBItemEnumeration dbEnum;
    /**
     * Null until a subclass calls initSnapShotAndCRC, and set back to null by close.
     */
    protected SnapShot snapShot;
    protected Logger log;
    DocumentStore documentStore;
    private ContentCodec codec;
    protected BundleContext bundleContext;
    protected Context context;

    /**
     * Created by the subclass in open; the methods that use it assume open has already run.
     */
    protected AndroidDAO dao;

    BaseDatabase(BundleContext bundleContext) {
        // initialize must run first, because it creates the list that addContentType appends to.
        initialize(bundleContext);
        addContentType(new ContentType("text/x-vcard", "2.1"));
        addContentType(new ContentType("text/x-f1-mobilecontactgroup", "1.0"));

    }

    private void initialize(BundleContext bundleContext) {
        contentTypes = new ArrayList<ContentType>();
        this.bundleContext = bundleContext;
        // Services are looked up by class name, and the cast requires the bundle context to be a
        // BundleContextImpl.
        context = (Context) ((BundleContextImpl) bundleContext).getService(Context.class.getName());
        log = (Logger) ((BundleContextImpl) bundleContext).getService(Logger.class.getName());
        documentStore =
                (DocumentStore) ((BundleContextImpl) bundleContext)
                        .getService(DocumentStore.class.getName());
    }

    @Override
    public void addContentType(ContentType contentType) {
        contentTypes.add(contentType);
    }

    @Override
    public void clear() {
        log.d(LOG_TAG, "clearing database content");
        dao.clear();
    }

    @Override
    public void clearCloudContacts() {
        String where = CursorBuilder.createSelectionWithAccountNameAndType("Cloud",
                "com.vcast.mediamanager.account");
        // caller_is_syncadapter=true makes the contacts provider remove the matching raw contacts
        // outright instead of only flagging them as deleted.
        Uri rawContactUri = ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(
                ContactsContract.CALLER_IS_SYNCADAPTER,
                Boolean.TRUE.toString()).build();
        context.getContentResolver().delete(rawContactUri, where, null);
    }

    @Override
    public void close() throws DatabaseException {
        log.d(LOG_TAG, "closing database");
        try {
            dao.close();
            if (snapShot != null) {
                snapShot.close();
                // Cleared so that a second close skips the snapshot.
                snapShot = null;
            }
        } catch (DataSnapshotException e) {
            throw new DatabaseException("failed to close data snapshot", e);
        }

    }

    @Override
    public abstract void commitSnapshot(boolean b);

    @Override
    public String getAnchor() {
        return snapShot.getAnchor();
    }

    @Override
    public List<ContentType> getContentTypes() {
        return contentTypes;
    }

    public AndroidDAO getDAO() {
        return dao;
    }

    @Override
    public abstract int getMaxItemSize();

    @Override
    public DBItemList getModifiedRecords() {
        dao.initNativeEnum(true, false);

        // Fast-sync enumeration; the returned list shares the DAO whose native enumeration was
        // just started.
        dbEnum = new AndroidDBFastSyncEnum(this, snapShot, context, true, log);
        return new AggregatedDBItemListImpl(dao, dbEnum);
    }

    @Override
    public abstract int getModifiedRecordsCount() throws DatabaseException;

    @Override
    public String getNextAnchor() {
        // One more than the current anchor, e.g. anchor 41 gives 42.
        int nextAnchor = Utils.stringToInt(getAnchor()) + 1;
        return Utils.intToString(nextAnchor);
    }

    @Override
    public DBItemList getRecords() {
        log.d(LOG_TAG, "setting state to ALL RECORDS");
        dao.initNativeEnum(true, false);
        dbEnum = new AndroidDBFullSyncEnum(this, snapShot, context, log);
        ((SessionPreferences) ((BundleContextImpl) bundleContext)
                .getService(SessionPreferences.class.getName()))
                .putInt(201, "smSyncMode");
        return new AggregatedDBItemListImpl(dao, dbEnum);
    }

    @Override
    public int getRecordsCount() {
        // Base value; ContactDatabase overrides this with the DAO's total.
        return 0;
    }

    @Override
    public List<FieldCapability> getSupportedFields(ContentType contentType)
            throws DatabaseException {
        try {
            // Only the two registered content types are accepted; any other becomes a
            // DatabaseException through the thrown ContentCodecException.
            if (!(contentType.getType().equals("text/x-vcard") || contentType.getType().equals(
                    "text/x-f1-mobilecontactgroup"))) {
                throw new ContentCodecException();
            }
            // Requires both the codec and the DAO to be set.
            return codec.formatSupportedFields(dao.getSupportedFields());
        } catch (ContentCodecException e) {
            throw new DatabaseException("failed to format supported fields", e);
        }
    }

    @Override
    public int getSyncedRecordsCount() throws DatabaseException {
        try {
            int snapshotSize = snapShot.getSnapshotSize();
            log.d(LOG_TAG, "synced records count is %s", snapshotSize);
            return snapshotSize;
        } catch (DataSnapshotException e) {
            throw new DatabaseException("failed to get synced records count", e);
        }

    }

    void initSnapShotAndCRC() {
        snapShot = DataSnapShotImpl.getInstance(context, log, documentStore);
    }

    @Override
    public abstract void open(String server, String clientid) throws DatabaseException;

    @Override
    public void reset() throws DatabaseException {
        log.d(LOG_TAG, "resetting database");
        log.d("Sync.Utils", "Resetting contact snapshots");
        // Uses a freshly obtained snapshot rather than the field, so reset does not depend on open
        // having been called.
        SnapShot contactSnapShot = DataSnapShotImpl.getInstance(context, log, documentStore);
        try {
            contactSnapShot.reset();
        } catch (DataSnapshotException e) {
            throw new DatabaseException("failed to reset data snapshot", e);
        }
    }

    @Override
    public void setAnchor(String anchor) {
        log.d(LOG_TAG, "AndroidDatabase: updating anchor is %s", anchor);
        // A non-numeric anchor throws NumberFormatException.
        snapShot.setAnchor(Integer.valueOf(anchor));
    }

    void setCodec(VersitCodec codec) {
        this.codec = codec;
    }

    /**
     * Must run after the DAO has been created in open and after the codec has been set.
     */
    void setCodecOptions() throws DatabaseException {
        try {
            if (dao.isUsingUtcDates()) {
                codec.enableUtcDates();
            }
        } catch (ContentCodecException e) {
            throw new DatabaseException("Content codec exception", e);
        }
    }

    @Override
    public abstract boolean supportsFieldLevel();

    @Override
    public abstract boolean supportsHierarchy();

    @Override
    public abstract boolean supportsPhotoState();

}
