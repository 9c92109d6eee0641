/*
 * Enumerates contacts changed since the last snapshot for fast sync, in three phases driven by
 * hasMoreElements: new or modified aggregated contacts from the DAO, then snapshot entries whose
 * contact is gone, then LUIDs the snapshot marks for deletion. Each call yields at most one item
 * through fFetchedItem, with modification 1, 2 or 3 set for added, modified or deleted, and
 * aggregates already handled are skipped through the snapshot's LUID cache. A new aggregate has
 * every raw contact filled and cached under a fresh LUID; a known one has each raw contact
 * compared by version, CRC, snapshot groups and photo CRC. When this is not an actual sync and the
 * preference asks for real modifications only, hasMoreElements instead only answers whether
 * anything changed at all.
 */
package com.torsavio.android.sync.glue.database;

import android.content.Context;

import com.torsavio.android.sync.glue.database.snapshot.RawContactSnapShotInfo;
import com.torsavio.android.sync.glue.database.snapshot.SnapShot;
import com.torsavio.android.utils.DeviceUtils;
import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.lss.DataSnapshotException;
import com.minonia.android.preferences.SharedPreferenceDocumentStore;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AndroidDBFastSyncEnum extends AndroidDBFullSyncEnum {
    private static final String LOG_TAG = AndroidDBFastSyncEnum.class.getSimpleName();
    // Boolean to check if it is an actual sync
    private boolean mIsActualSync;
    /**
     * Fixed at construction; when set, photo CRCs are checked for every account rather than only
     * F1-NAB, and the gmail field-dropping branch is skipped.
     */
    private boolean isGEDDevice;

    // Whether to check for actual modification (version/CRC) instead of date modified.
    private boolean mCheckOnlyRealModifications;
    protected com.minonia.android.util.Logger log;

    // Set of contacts LUIDs possessed on remote server to be deleted
    private Set<String> luidsTobeDeleted;
    /**
     * Aggregated LUIDs whose aggregate is marked 2 even when no raw contact changed; like
     * luidsTobeDeleted it is only loaded for an actual sync and stays null otherwise.
     */
    private Set<String>forceSyncContactsLuid;

    private Context androidContext;

    /**
     * Filled lazily from the snapshot; stays null while the lookup fails, so
     * ensureDeletedItemsArePopulated retries it on its next call.
     */
    protected Set<String> deletedIds;
    private Iterator<String> deletedIdsIterator;

    public AndroidDBFastSyncEnum(final BaseDatabase sourceDatabase,
                                 final SnapShot snapshot,
                                 Context androidContext,
                                 boolean isActualSync,
                                 com.minonia.android.util.Logger log) {
        super(sourceDatabase, snapshot, androidContext, log);
        this.log = log;
        this.mIsActualSync = isActualSync;
        this.isGEDDevice = DeviceUtils.isGedDevice(androidContext);

        // Outside an actual sync both sets stay null, so no forced modifications and no bad-LUID
        // deletions are produced.
        if(this.mIsActualSync) {
            this.luidsTobeDeleted = snapshot.getLuidsToBeDeleted();
            this.forceSyncContactsLuid = snapshot.getForceSyncContactsLuid();
        }

        // The value is stored as text: a missing key defaults to true, and any text other than
        // true, ignoring case, reads as false.
        mCheckOnlyRealModifications = Boolean.valueOf(SharedPreferenceDocumentStore.open(androidContext, "DocumentStore").getString("client_check_only_real_modifications", "true"));
        this.androidContext = androidContext;

    }

    /**
     * Determines whether a raw contact of an aggregated contact is new or already in the snapshot.
     *
     * @param dBItem
     * @param dbAggregatedId
     * @param aggregatedLuid
     */
    private void addOrModifyContactItem(final DatabaseItem dBItem,
                                        final String dbAggregatedId, String aggregatedLuid) {
        // A DataSnapshotException from the CRC lookup or from contactSourceModified is wrapped
        // with an id such as L7_42 (aggregated LUID, underscore, raw id) and thrown unchecked
        // through sneakyThrow.
        try {
            Long crc = this.snapShot.getItemCrcFromSnapshot( dBItem, aggregatedLuid );

            // A raw contact with no stored CRC, or a stored CRC of 0, counts as newly added to
            // this aggregate.
            if (null == crc || 0 == crc) {
                contactSourceAdded(dBItem, dbAggregatedId, aggregatedLuid);
            } else {
                contactSourceModified(dBItem, crc, dbAggregatedId, aggregatedLuid);
            }

        } catch (final DataSnapshotException exp) {
            // DatabaseException is checked; it is thrown on without being declared
            throw sneakyThrow(new DatabaseException( "failed to check item modification", exp, aggregatedLuid + "_" + dBItem.getId()));
        }
    }

    /**
     * This method is used to fetch the next item that is in the snapshot but no longer in DB.
     * Constructs an item that indicates a deleted item.
     *
     * @return object of type <code>AggregatedDatabaseItem</code>
     */
    private AggregatedDatabaseItem constructDeletedItem() {
        // Stays null until ensureDeletedItemsArePopulated finds deleted ids, and then this phase
        // yields nothing.
        if (null == deletedIdsIterator) {
            return null;
        }

        // The iterator only moves forward, so each deleted id is examined once; ids whose LUID is
        // already cached were reported earlier and are skipped.
        while (deletedIdsIterator.hasNext()) {
            final String currentId = deletedIdsIterator.next();
            final String aggregatedLuid = this.snapShot.getLUIDFromAggregateSnapshot( currentId );

            if (this.snapShot.getCachedLuids().contains( aggregatedLuid )) {
                continue;
            }

            final AggregatedDatabaseItem definedDBItem = new AndroidAggregatedDBItem();
            definedDBItem.setLUID(aggregatedLuid);
            // Caching the LUID means that when several deleted ids map to one aggregate, it is
            // reported only once.
            this.snapShot.cacheLuid(aggregatedLuid);
            definedDBItem.setModification(3);

            return definedDBItem;
        }

        return null;
    }

    /**
     * @return a modifiedItem if its crc is not same or else null is possible
     */
    private AggregatedDatabaseItem constructModifiedAggregateDBItem() {
        // Loops until it finds a changed aggregate or the DAO runs out, so unchanged aggregates
        // are consumed silently and one call may read many rows.
        while (true) {
            final AggregatedDatabaseItem aDBItem = this.fDatabase.getDAO().getNextDBItemWithoutFields();
            if (null == aDBItem) {
                return null;
            }

            final String aggregatedDbId = aDBItem.getId();
            // Aggregates without raw contacts are skipped before any caching.
            if( aDBItem.getDataBaseItemList().isEmpty() ) {
                continue;
            }
            String currentAggLuid = null;
            // A null aggregate id leaves the LUID null, so the aggregate is treated as new.
            if (null != aggregatedDbId) {
                currentAggLuid = this.snapShot.getLUIDFromAggregateSnapshot( aggregatedDbId );

                // Snapshot cacheing.
                if (null != currentAggLuid && this.snapShot.getCachedLuids().contains(currentAggLuid)) {
                    // An aggregate whose LUID is already cached, whether added, modified or
                    // deleted earlier, is not reported again.
                    continue;
                }

                // Recorded before the add-or-modify decision, so unchanged aggregates are recorded
                // as well.
                this.snapShot.cacheContactItem(aggregatedDbId);
            }

            determineIfAddOrMod(aDBItem, currentAggLuid);
            // Only new aggregates or ones marked 2 get a non-zero code here; filterUnknownDbItems
            // runs only on aggregates that are returned.
            if (0 != aDBItem.modification()) {
                filterUnknownDbItems(aDBItem);
                return aDBItem;
            }
        }
    }

    private void contactIsAdded(AggregatedDatabaseItem aDBItem){
        // The LUID is generated and set before updateSnapShotForEachSource, which keys every raw
        // contact's cache entries by it.
        final String key = this.snapShot.getNextGeneratedLuid();
        aDBItem.setModification(1);
        aDBItem.setLUID(key);
        this.snapShot.cacheLuid(key);
        updateSnapShotForEachSource(aDBItem);
        this.snapShot.addLUIDToList( aDBItem.getLUID() );
    }

    private void contactIsModified(AggregatedDatabaseItem aDBItem, String currentAggLuid) {
        aDBItem.setLUID(currentAggLuid);
        final List<DatabaseItem> dBItemList = aDBItem.getDataBaseItemList();
        // Starts with every raw id the snapshot links to this LUID; ids still present are removed
        // below, so any left over have gone. Example: snapshot holds [10, 11] and the DB holds
        // [10], so 11 remains and the aggregate is marked 2.
        final List<String> rawContacts = this.snapShot.getAllRawContactsIdsBasedOnLuid( currentAggLuid );

        for (final DatabaseItem dBItem : dBItemList) {
            addOrModifyContactItem(dBItem, aDBItem.getId(), currentAggLuid);
            this.snapShot.cacheRawContactItem(dBItem.getId());

            if (rawContacts != null) {
                rawContacts.remove( dBItem.getId() );
            }

            boolean forceSyncContactItem = false;

            if (this.forceSyncContactsLuid != null && this.forceSyncContactsLuid.contains(currentAggLuid)) {
                forceSyncContactItem = true;
            }

            // isItemModified returns false once the aggregate is marked, so later raw contacts
            // still update the caches and photo data but do not mark it again.
            if (isItemModified(aDBItem, dBItem) || forceSyncContactItem) {
                aDBItem.setModification(2);
                this.snapShot.cacheLuid(currentAggLuid);
            }
        }
        if (null != rawContacts && !rawContacts.isEmpty()) {
            aDBItem.setModification(2);
            this.snapShot.cacheLuid(currentAggLuid);
        }
    }

    private void contactSourceAdded(DatabaseItem dBItem, String dbAggregatedId, String aggregatedLuid){
        // Marks a raw contact unknown to the snapshot as added after loading its fields from the
        // DAO and caching its source, version and, unless photos are disabled, photo data under
        // the aggregated LUID.
        dBItem.setSourceId( dBItem.getId() );
        this.fDatabase.getDAO().fillDatabaseItemFields( dBItem, dbAggregatedId );
        this.snapShot.updateSourceIntermediateCache(dBItem, aggregatedLuid);
        this.snapShot.updateVersionIntermediateCache(dBItem.getId(), dBItem.getVersion());

        if (!this.isPhotoDisabled) {
            this.snapShot.updateSourceIntermediatePhotoCache(dBItem, aggregatedLuid);
        }

        dBItem.setModification(1);
    }

    private AggregatedDatabaseItem contructDeleteItemForBadLuid(){
        if (this.luidsTobeDeleted != null) {
            this.log.d(LOG_TAG, "Dedupe or BadLuid to delete :: " + this.luidsTobeDeleted);
            Iterator<String> itr = this.luidsTobeDeleted.iterator();
            // Yields at most one LUID per call and removes it from the set, so successive calls
            // work through the set until it is empty.
            if (itr.hasNext()) {
                AggregatedDatabaseItem definedDBItem = new AndroidAggregatedDBItem();
                String luidToDelete = itr.next();
                definedDBItem.setLUID(luidToDelete);
                definedDBItem.setModification(3);
                this.luidsTobeDeleted.remove(luidToDelete);
                return definedDBItem;
            }
        }
        return null;
    }

    private void determineIfAddOrMod(AggregatedDatabaseItem aDBItem, String currentAggLuid){
            // A blank LUID such as two spaces counts as absent, so the aggregate gets a freshly
            // generated LUID.
            if (null == currentAggLuid || currentAggLuid.trim().isEmpty()) {
                contactIsAdded(aDBItem);
            }
            else {
                contactIsModified(aDBItem, currentAggLuid);
            }
    }

    private Set<String> getMissingItems(){
        try {
            // On failure the error is logged and null returned, which leaves the deleted-ids phase
            // empty for this call.
            return this.snapShot.findDeletedItems();
        } catch (final DataSnapshotException e) {
            this.log.e(LOG_TAG, "DataSnapshotException ", e);
            return null;
        }
    }

    private boolean isGroupNameModified(List<String> groupIds, DatabaseItem dBItem){
        boolean isGroupNameModified = false;
        // Only F1-NAB raw contacts are checked, and a null account name throws
        // NullPointerException. Example: snapshot groups [g1, g2] with item groups [g2] gives
        // true; item groups [g3] gives false.
        if (dBItem.getSourceAccountName().equals("F1-NAB")) {
            List<String> itemGroupIds = dBItem.getGroupIds();
            if (null != groupIds && !groupIds.isEmpty()) {
                for (String groupId : groupIds) {
                    if (null != itemGroupIds && itemGroupIds.contains( groupId )) {
                        isGroupNameModified = true;
                        break;
                    }
                }
            }
        }
        return isGroupNameModified;
    }



    /**
     * This method checks if the raw contact is modified and updates the photo status or photo binary
     * of the aggregated item accordingly.
     *
     * @param aDBItem
     * @param dBItem
     * @return boolean whether modified or not
     */
    private boolean isItemModified(final AggregatedDatabaseItem aDBItem,
                                   final DatabaseItem dBItem) {
        final int modification = dBItem.modification();
        boolean itemModified = false;
        // Raw codes 6 and 7 set the aggregate's photo status to 6; codes 1 and 2 with a photo copy
        // its bytes onto the aggregate for the CRC.
        if (6 == modification || 7 == modification) {
            aDBItem.setPhotoStatus( 6);
        } else if ( (2 == modification || 1 == modification) &&
                dBItem.isPhotoExists() ) {// there can be fields without photo, then we need photo from DB for crc cal

            aDBItem.setPhotoBinary(dBItem.getPhotoField().getBinaryValue());
        }

        // Reports a change only while the aggregate is still unmarked and the raw code is neither
        // 0 nor 7, so codes 1, 2 and 6 on an unmarked aggregate give true.
        if (0 != aDBItem.modification() || 0 == modification ||
                (7 == modification)) {
            itemModified = false;
        } else {
            itemModified = true;
        }

        return itemModified;
    }


    /*
       this method returns true if at least one AggregatedDBItem is modified or a raw contact is missing.
       this method returns upon the first modification it finds.
      */
    private  boolean isThereAnyContactActuallyModified(){
        boolean bContactsModified = false;

        // Keyed by raw id with values [version, itemCrc_photoCrc]; entries are removed as
        // unchanged or invalid contacts are seen, and a raw id missing from the map returns true
        // at once as a new contact.
        final Map<String, String[]> rawContactIdCrcMap = this.snapShot.getRawContactIdCrcMap();
        try {

            while ( true ) {
                DatabaseItem dBItem = this.fDatabase.getDAO().getNextDBItemUsingRawContactCursor ();

                if ( null == dBItem ) {
                    break;
                }

                final String sourceId = dBItem.getId ();
                if ( dBItem.getSourceAccountName () == null ) {
                    // Raw contacts without an account name are skipped but not removed from the
                    // map.
                    continue;
                }
                if ( ! isValidDbItem ( dBItem ) ) {
                    rawContactIdCrcMap.remove ( sourceId ); // usused/deleted contacts remove it so that we know remaining are deleted contacts.
                    continue;//Skip this contact for sync if it is not valid
                }

                // if the sourceId not found in cache means it is a new contact
                if ( null == rawContactIdCrcMap.get ( sourceId ) ) {
                    return true;
                }

                final String version = rawContactIdCrcMap.get ( sourceId )[0];
                final String actualVersion = String.valueOf ( dBItem.getVersion () );
                //if version is not same,calculate crc
                if ( null == version || !version.equals ( actualVersion ) ) {

                    final long itemCrc = snapShot.calculateCRC ( dBItem );
                    // Check photo CRC only for F1-NAB account or on a GED device.
                    long photoCrc = 0;
                    if (  ( "F1-NAB".equals(dBItem.getSourceAccountName()) || isGEDDevice )
                        && dBItem.getPhotoField() != null){
                        photoCrc = this.snapShot.calculatePhotoCrc (dBItem);
                    }
                    final String actualCrc = itemCrc + "_" + photoCrc;

                    if ( null == rawContactIdCrcMap.get ( sourceId )[1] || !rawContactIdCrcMap.get ( sourceId )[1].equals ( actualCrc ) ) {
                        return true;
                    } else {
                        rawContactIdCrcMap.remove ( sourceId );// matched CRC means it is unModified contact,remove from map
                    }

                } else {
                    rawContactIdCrcMap.remove ( sourceId );// matched version means it is unModified contact, remove from map
                }
            }


        } catch (DatabaseException e) {
            //it is so critical if reached here
            this.log.e ( LOG_TAG, "exception during isThereAnyContactActuallyModified " + e.getMessage () );
            getErpUtilsInstance ().reportException ( e );
        } catch (DataSnapshotException e) {
            this.log.e ( LOG_TAG, "exception during isThereAnyContactActuallyModified " + e.getMessage () );
            getErpUtilsInstance ().reportException ( e );
        }

        // Reached when the cursor runs out or a lookup fails; any entry still in the map is a
        // known contact that was not matched, which counts as a change.
        if ( !rawContactIdCrcMap.isEmpty () ) {
            bContactsModified = true;
        }
        return bContactsModified;
    }

    private void updateSnapShotForEachSource(AggregatedDatabaseItem aDBItem){
        // Every raw contact of a new aggregate is filled, cached under the aggregate's LUID and
        // marked 1; with photos enabled, the aggregate keeps the photo bytes of the last raw
        // contact that has one.
        for ( final DatabaseItem itemFields : aDBItem.getDataBaseItemList() ) {
            this.fDatabase.getDAO().fillDatabaseItemFields( itemFields, aDBItem.getId() );
            itemFields.setSourceId( itemFields.getId() );
            this.snapShot.updateSourceIntermediateCache( itemFields, aDBItem.getLUID() );
            this.snapShot.updateVersionIntermediateCache(itemFields.getId(), itemFields.getVersion());
            if (!this.isPhotoDisabled){
                this.snapShot.updateSourceIntermediatePhotoCache(itemFields, aDBItem.getLUID());
                if (itemFields.isPhotoExists()) {
                    aDBItem.setPhotoBinary(itemFields.getPhotoField().getBinaryValue());
                }
             }
            this.snapShot.cacheRawContactItem( itemFields.getId() );
            itemFields.setModification( 1 );
        }
    }

    /**
     * Handles a raw contact that is already present in the snapshot:
     * field modified, photo modified, one group removed/added.
     *
     * @param dBItem
     * @param contactsCrcValue
     * @param dbAggregatedId
     * @param aggregatedLuId
     * @throws DataSnapshotException
     */
    protected void contactSourceModified(final DatabaseItem dBItem, Long contactsCrcValue,
                                         final String dbAggregatedId, final String aggregatedLuId) throws DataSnapshotException {
        // Unlike contactSourceAdded, the source id is taken from the snapshot rather than from the
        // raw id.
        dBItem.setSourceId( this.snapShot.getSourceId( dBItem.getId() ) );
        List<String> groupIds = this.snapShot.getGroupIds();

        final RawContactSnapShotInfo rawContactSnapshotInfo = this.snapShot.getRawContactSnapshotInfo(dBItem.getId());
        final int croppedVersion = rawContactSnapshotInfo.getVersion();
        final long croppedCrc = rawContactSnapshotInfo.getCrc();
        final int version = dBItem.getVersion();
        this.snapShot.updateVersionIntermediateCache(dBItem.getId(), version);

        // Fields are not loaded when the version is unchanged, the snapshot has no group ids and
        // the LUID links no raw contact other than this one; then only a non-zero stored photo CRC
        // changes the code, to 7.
        if(croppedVersion == version
                && (groupIds == null || groupIds.isEmpty())
                && !(isPartOfAggregatedContact(dBItem.getId(), aggregatedLuId))) {

            if( !isPhotoDisabled &&
                    ("F1-NAB".equals(dBItem.getSourceAccountName()) || isGEDDevice) ) {

                Long photoCRC = this.snapShot.getPhotoCrcFromSnapshot(dBItem,aggregatedLuId);

                if(photoCRC != 0L) {
                    dBItem.setModification(7);
                }
            }
        } else{

            this.fDatabase.getDAO().fillDatabaseItemFields( dBItem, dbAggregatedId );
            this.snapShot.updateSourceIntermediateCache( dBItem, aggregatedLuId );
            boolean isGroupNameModified = isGroupNameModified(groupIds, dBItem);
            final long contdCrc = dBItem.getCrc();
            if (!this.isPhotoDisabled) {
                this.snapShot.updateSourceIntermediatePhotoCache(dBItem, aggregatedLuId);
            }
            // The code is left as it is when the CRC matches and no snapshot group applies, or
            // when it is already 6; otherwise it is marked 2. In the kept case, an account name
            // that occurs within the text @gmail.com has its fields dropped when the CRC matches
            // and the device is not GED.
            if ((contdCrc == croppedCrc && !isGroupNameModified) || 6 == dBItem
                    .modification()) {
                if ("@gmail.com".contains(dBItem.getSourceAccountName())) {
                    if ((contdCrc == croppedCrc && !isGEDDevice)) {
                        dBItem.setFields( null ); //dont send fields if crc is unchanged
                    }
                }
            } else {
                dBItem.setModification(2);
            }
        }
    }

    protected void ensureDeletedItemsArePopulated() {
        if (null == this.deletedIds) {
            this.deletedIds = getMissingItems();
        }

        // The iterator is created once, so the deleted ids are walked only once across all
        // hasMoreElements calls.
        if (null == this.deletedIdsIterator && null != this.deletedIds) {
            this.deletedIdsIterator = this.deletedIds.iterator();
        }
    }

    com.torsavio.syncml.sdk.utils.ErpUtils getErpUtilsInstance() {
        return com.torsavio.syncml.sdk.utils.ErpUtils.getInstance(this.androidContext, this.log);
    }

    /**
     * This method is core of the fast sync. It is responsible to fetch only the new or modified items by comparing the
     * snapshot info.
     *<p/>
     * In the end is also checks for the Items no more present in DB but present in snapshot
     *
     * @return boolean
     */
    @Override
    public boolean hasMoreElements() {
        // Reset on every call, so in the check-only branch it stays null and the result only tells
        // whether anything changed; a failure there is logged, reported and yields false.
        this.fFetchedItem = null;
        boolean bContactsModified = false;
        if(!mIsActualSync && mCheckOnlyRealModifications) {
            try {
                bContactsModified = isThereAnyContactActuallyModified();
            } catch (final Exception e) {
                this.log.e(LOG_TAG, "exception during isThereAnyContactActuallyModified " + e.getMessage());
                getErpUtilsInstance().reportException(e);
            }
        }
        else {
            // Phases run in order: changed aggregates first, snapshot deletions only once the DAO
            // is exhausted, and bad-LUID deletions last.
            this.fFetchedItem = constructModifiedAggregateDBItem();

            if (null == this.fFetchedItem) {
                ensureDeletedItemsArePopulated();

                this.fFetchedItem = constructDeletedItem();
            }

            if( this.fFetchedItem == null) {
                this.fFetchedItem = contructDeleteItemForBadLuid();
            }

            bContactsModified = null != this.fFetchedItem;
        }
        return bContactsModified;
    }

    boolean isPartOfAggregatedContact(String rawContactId, String aggregatedLuId) {

        // Removes rawContactId from the list the snapshot returned and reports whether others
        // remain, so [10, 11] with 10 gives true and [10] gives false; a null list throws
        // NullPointerException.
        List<String> rawContacs = this.snapShot.getAllRawContactsIdsBasedOnLuid(aggregatedLuId);
        rawContacs.remove(rawContactId);
        return !rawContacs.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
