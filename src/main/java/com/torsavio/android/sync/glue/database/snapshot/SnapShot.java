/*
 * Contract for the sync snapshot. It covers contact and raw-contact caches, LUID and MCID mapping
 * for aggregates, per-source item and photo CRCs, group CRCs, an anchor, deletion lookups, and the
 * force-sync and duplicate lists. The methods that declare DataSnapshotException surface snapshot
 * failures as checked exceptions.
 */
package com.torsavio.android.sync.glue.database.snapshot;

import com.torsavio.android.sync.glue.database.ContactDatabase;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.lss.DataSnapshotException;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SnapShot {
    void close() throws DataSnapshotException;

    void reset() throws DataSnapshotException;

    /**
     * Each raw contact id maps to an array of strings rather than to a single value.
     */
    Map<String, String[]> getRawContactIdCrcMap();

    /**
     * Returns the stored CRC, photo CRC, source id, association, LUID and version for one source
     * id.
     */
    RawContactSnapShotInfo getRawContactSnapshotInfo(String sourceId);

    void cacheContactItem(String contactId);

    void cacheRawContactItem(String rawContactId);

    public void updateCRCList(String crc);

    public Set<String> getCRCList();

    public String getAnchor();

    /**
     * The anchor is set from an int but read back as a String.
     */
    public void setAnchor(int anchor);

    public String getNextGeneratedLuid();

    public Set<String> findDeletedItems() throws DataSnapshotException;

    public void addLUIDToList(String luid);

	/**
	 * The mapping is read in both directions: getMCIDFromAggregateSnapshot looks up by LUID, and
	 * getLUIDFromAggregateSnapshot looks up by MCID.
	 */
	public void updateAggregateSnapShot(String MCID, String LUID);

    public String getMCIDFromAggregateSnapshot(String LUID);

    String getLUIDFromAggregateSnapshot(String MCID);

    public void deleteFromAggregate(String LUID) throws DataSnapshotException;

    public void cacheLuid(String LUID);

    public void setCloudRawContactIdForDelete(Set<String> rawContactIds);

	public void addGroupId(String groupId);

	public void updateGroupCrc(DatabaseItem item);

	public void commitRecords(ContactDatabase contactDatabase);

	public void deleteRawContactsFromSourceMap(String rawContactId);

    public String getSourceId(String rawContactId);

    public String getRawContactId(String sourceId, String type);

	public Set<String> findDeletedGroupItems();

	public void removeSuccessLuid(String successLuid);

    public void removeFromSingleCloudContactIds(String dup);

    public List<String> getDuplicateRawContactIds();

    public void saveContactId(String contactId);

    public List<String> getSingleCloudContactIds();

    public void removeLuidFromForceSyncContacts(String luid);

    public Set<String> getForceSyncContactsLuid();

    public void addLuidToForceSyncContacts(String luid);

    /* Source level apis */
    public long calculateCRC(DatabaseItem item);
    public long calculatePhotoCrc(DatabaseItem item) throws DataSnapshotException;
    /**
     * calculateCRC returns a primitive long, while this lookup and the next return a boxed Long,
     * so callers must allow for null before unboxing.
     */
    public Long getItemCrcFromSnapshot(DatabaseItem item, String sourceId) throws DataSnapshotException;
    public Long getPhotoCrcFromSnapshot(DatabaseItem item, String sourceId) throws DataSnapshotException;
    /**
     * Records one item's outcome for a source: the activity, whether it is unassociated, whether
     * it succeeded, and a layer number.
     */
    public void updateSourceLevelSnapShot(DatabaseItem item, String sourceId, String activity, boolean unAssosiated, boolean success, int layer) throws DataSnapshotException;
    public void updateSourceIntermediateCache(DatabaseItem item, String sourceId);
    public void updateVersionIntermediateCache(String luid, int version);
    public void updateSourceIntermediatePhotoCache(DatabaseItem item, String sourceId);
	public void updateSourceLevelSnapShotForTablet(String srcId);
    public boolean isExistingLUID(String luid);
    public int getContactPhotoState(String rawContactId);
    public int getSnapshotSize() throws DataSnapshotException;

    /**
     * Group CRCs travel as Strings, matching getGroupCrc below, unlike the long CRCs of
     * source-level items.
     */
    public void updateGroupSnaphot(String groupId, String crc) throws DataSnapshotException;

    /* GroupLevel APIs */
    public List<String> getGroupIds();
    public String getGroupCrc(String groupItemId);
    public void deleteFromGroup(String groupItemId) throws DataSnapshotException;
    public void cacheGroupItem(String itemId);
    public void updateLuidsToBeDeleted(Set<String> deletedItems);
    public Set<String> getCachedLuids();
    public Set<String> getLuidsToBeDeleted();
    public void deleteFromSource(String LUID) throws DataSnapshotException;
    /**
     * One LUID can resolve to several raw contact ids, so a list is returned.
     */
    public List<String> getAllRawContactsIdsBasedOnLuid(String luid);
}
