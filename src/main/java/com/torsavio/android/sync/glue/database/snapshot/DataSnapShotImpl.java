/*
 * Keeps the contact sync snapshots between sessions and works out which items changed or were
 * deleted. Three persisted maps are loaded from the DocumentStore when the single instance is
 * built: LUID to MCID (aggregate), raw contact id to RawContactSnapShotInfo (source level), and
 * group id to group CRC. A BiMap from raw contact id to a "luid-sourceId" key is rebuilt from the
 * source snapshot and kept current during the session. Callers record seen ids and CRCs in a
 * SnapShotCache. findDeletedItems and findDeletedGroupItems diff the maps against what was seen,
 * commitRecords removes the result, and close writes everything back and drops the instance so the
 * next getInstance reloads from the store.
 */
package com.torsavio.android.sync.glue.database.snapshot;

import android.content.Context;

import androidx.compose.foundation.lazy.j;

import com.torsavio.android.sync.glue.dao.contacts.ContactsDAOImpl;
import com.torsavio.android.sync.glue.database.ContactDatabase;
import com.torsavio.android.sync.glue.database.CrcCalculator;
import com.torsavio.android.sync.glue.utils.Utils;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.lss.DataSnapshotException;
import com.torsavio.syncml.sdk.utils.ErpUtils;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.gson.reflect.TypeToken;
import com.minonia.android.preferences.DocumentStore;
import com.minonia.android.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSnapShotImpl implements SnapShot
{
	private DocumentStore store;
	private Logger log;
	/**
	 * Raw contact id to its stored CRC, photo CRC, version, source id and LUID; persisted under
	 * the name of SOURCE_SNAPSHOT_TYPE.
	 */
	private Map<String, RawContactSnapShotInfo> sourceLevelSnapShot;
	/**
	 * Group id to group CRC string, persisted under "gst".
	 */
	private Map<String, String> groupSnapShot;
	/**
	 * LUID to MCID, persisted under "agst"; a LUID with no MCID holds "null" followed by the LUID
	 * so that values stay unique.
	 */
	private BiMap<String, String> aggregateSnapShot;
	/**
	 * Built only at load time from the source snapshot: raw contact id to {version,
	 * "crc_photoCrc"}.
	 */
	private Map<String, String[]> rawContactIdCrcMap;
	/**
	 * Raw contact id to "luid-sourceId". It is never persisted and is rebuilt from
	 * sourceLevelSnapShot in the constructor; the inverse view answers lookups by key.
	 */
	private BiMap<String, String> rawContactToSourceIdMap;
	/**
	 * Raw contact ids added to the computed raw contact deletes even when they were seen this
	 * session.
	 */
	private Set<String> cloudRawContactIdForDelete = new HashSet<String>();
	private SnapShotCache snapShotCache;
	private CrcCalculator crcCalculator;
	/**
	 * LUIDs persisted under "contactsToBeDeleted"; close also merges in every LUID still pending
	 * in luidList.
	 */
	private Set<String> luidsToBeDeleted;
	/**
	 * LUIDs handed out in this session and not yet confirmed by removeSuccessLuid; isExistingLUID
	 * treats them as taken.
	 */
	private Set<String> luidList;
	private static final String NULL_PREFIX = "null";
	private final static String DELIMITER = "-";
	/**
	 * CRC strings of contacts added in this session, used to detect duplicate adds.
	 */
	private Set<String> dataFieldsCRCList;
	/**
	 * Raw contact ids found to repeat an earlier added contact's CRC and account during this
	 * session.
	 */
	private List<String> mDuplicateRawContactList;
	private static DataSnapShotImpl instance = null;
	/**
	 * Last generated LUID counter, restored from "lastLuidValue" and saved again in close.
	 */
	int luid;
	private static final String LOG_TAG = "SnapShot";
	/** The source snapshot is stored under this type's name, which loadByType reads. */
	private static final Type SOURCE_SNAPSHOT_TYPE = new TypeToken<HashMap<String, RawContactSnapShotInfo>>()
	{
	}.getType();
	/**
	 * MCIDs kept out of the aggregate delete calculation; persisted under "cloudContactIds".
	 */
	private List<String> singleCloudContactIds;
	/**
	 * LUIDs persisted under "forceSyncContactsLuid"; this class only adds, removes and saves them.
	 */
	private Set<String> forceSyncContactsLuid;
	public static final String F1_NAB_FOR_NATIVE = "F1-NAB";
	private Context context;
	private boolean isGEDDevice = false;
	private boolean isClientContactsDedupe;

	/**
	 * The store must be assigned before initSnapShots runs, because each init method reads from
	 * it.
	 */
	private DataSnapShotImpl(Context context, Logger log, DocumentStore store)
	{
		this.log = log;
		this.store = store;
		this.context = context;
		// Read once here; together with the account name and j.d(context), this decides whether
		// photo CRCs are handled.
		isGEDDevice = com.torsavio.android.utils.DeviceUtils.isGedDevice(context);
		initSnapShots();
		snapShotCache = new SnapShotCache();
		crcCalculator = new CrcCalculator();
		// The LUID counter resumes from the saved value, so a stored 41 makes the next generated
		// LUID "42".
		luid = Integer.parseInt(store.getString("lastLuidValue", "0"));
		initSingleCloudContactIds();
		dataFieldsCRCList = new HashSet<String>();
		luidList = new HashSet<String>();
		mDuplicateRawContactList = new ArrayList<String>();
		try{
			// Boolean.valueOf gives true only for "true" in any case, so any other stored text
			// turns dedupe off; a missing key defaults to on.
			isClientContactsDedupe = Boolean.valueOf(store.getString("clientContactsDedupe", "true"));
		}catch(Exception e){
			this.log.e(LOG_TAG, "Exception ", e);
		}
	}

	/**
	 * The arguments are used only when no instance exists; later calls return the existing one
	 * until close sets instance back to null.
	 */
	public static synchronized SnapShot getInstance(Context context, Logger log, DocumentStore store)
	{
		if (instance == null)
			instance = new DataSnapShotImpl(context, log, store);
		return instance;
	}

	/**
	 * create the aggregate snapshot instance and load into memory
	 */
	private void initAggregateSnapShot()
	{
		// A missing entry leaves null, which is replaced with an empty map so the later lookups do
		// not fail.
		aggregateSnapShot = (BiMap<String, String>)store.loadObject(HashBiMap.class, "agst");
		if (aggregateSnapShot == null)
		{
			aggregateSnapShot = HashBiMap.create();
		}
	}

	/**
	 * create the source snapshot instance and load into memory
	 */
	private void initSourceSnapShot()
	{
		sourceLevelSnapShot = (Map<String, RawContactSnapShotInfo>)store.loadByType(SOURCE_SNAPSHOT_TYPE);
		if (sourceLevelSnapShot == null)
		{
			sourceLevelSnapShot = new HashMap<String, RawContactSnapShotInfo>();
		}
	}

	/**
	 * create the group snapshot instance and load into memory
	 */
	private void initGroupSnapShot()
	{
		groupSnapShot = (Map<String, String>)store.loadObject(HashMap.class, "gst");
		if (groupSnapShot == null)
		{
			groupSnapShot = new HashMap<>();
		}
	}

	/**
	 * Delete contacts from AggregateSnapshot
	 */
	private void adjustAggregateSnapshot(ContactDatabase contactDb)
	{
		// Reads the deleted MCIDs that calculateContactDeletes stored, so findDeletedItems must
		// run before commitRecords.
		Set<String> toBeRemovedMcids = snapShotCache.getDeletedContactIds();
		if (toBeRemovedMcids != null && !toBeRemovedMcids.isEmpty())
		{
			try
			{
				ContactsDAOImpl contactsDao = (ContactsDAOImpl)contactDb.getDAO();
				for (String contactId : toBeRemovedMcids)
				{
					log.d(LOG_TAG, "adjustAggregateSnapshot--contactId:" + contactId);
					// Removing by value through the inverse view drops whichever LUID maps to this
					// MCID.
					aggregateSnapShot.inverse().remove(contactId);
					contactsDao.addToDeleteBatchAfterSizeCheck(contactId);
				}
				// The batch runs only after every id is queued. A DatabaseException is logged, and
				// snapshot entries already removed in the loop stay removed.
				contactsDao.executeDeleteBatch();
			}
			catch (DatabaseException databaseException)
			{
				log.d(LOG_TAG, "DatabaseException ", databaseException);
			}
		}
	}

	/**
	 * Delete groups from GroupSnapshot
	 */
	private void adjustGroupSnapshot()
	{
		Set<String> toBeRemovedGroups = snapShotCache.getDeletedGroupIds();
		if (toBeRemovedGroups != null && !toBeRemovedGroups.isEmpty())
		{
			for (String groupId : toBeRemovedGroups)
			{
				log.d(LOG_TAG, "adjustGroupSnapshot--groupId:" + groupId);
				groupSnapShot.remove(groupId);
			}
		}
	}

	/**
	 * Delete raw contacts from SourceLevelSnapshot
	 */
	private void adjustSourceSnapshot()
	{
		Set<String> toBeRemovedReWs = snapShotCache.getDeletedRawContactIds();
		if (toBeRemovedReWs != null && !toBeRemovedReWs.isEmpty())
		{
			for (String contactId : toBeRemovedReWs)
			{
				log.d(LOG_TAG, "adjustSourceSnapshot>>>>raw-contactId:" + contactId);
				sourceLevelSnapShot.remove(contactId);
			}
		}
	}


	/**
	 * Method to calculate the deleted contacts from the aggregate snapshot
	 */
	private void calculateContactDeletes()
	{
	    // The MCID set is every value in the aggregate snapshot minus the contacts cached as seen
	    // this session and minus the saved single-cloud ids. For example, values {A,B,C} with A
	    // and B seen leave {C}.
	    log.d(LOG_TAG, "calculateContactDeletes :", aggregateSnapShot.values().size());
		Set<String> mcids = new HashSet<String>(aggregateSnapShot.values());
		mcids.removeAll(snapShotCache.getContactIdsCache());
		if(singleCloudContactIds != null && !singleCloudContactIds.isEmpty()){
			mcids.removeAll(singleCloudContactIds);
		}
		snapShotCache.setDeletedContactIds(mcids);
	}
	/**
	 * Method to calculate the deleted groups/favorites from the group snapshot
	 */
	private void calculateGroupDeletes()
	{
        log.d(LOG_TAG, "calculateGroupDeletes :", groupSnapShot.values().size());
		// Group deletes compare keys, not values: group ids in the snapshot that were not cached
		// this session.
		Set<String> gids = new HashSet<String>(groupSnapShot.keySet());
		gids.removeAll(snapShotCache.getGroupIdsCache());
		snapShotCache.setDeletedGroupIds(gids);
	}
	/**
	 * Method to calculate the deleted RawContact from the source snapshot
	 */
	private void calculateRawContactDeletes()
	{
	    log.d(LOG_TAG, "calculateRawContactDeletes :", rawContactToSourceIdMap.keySet().size());
		// Uses the raw-to-source map, which holds both loaded and newly mapped raw contacts, minus
		// those cached as seen; the externally supplied cloud ids are then added on top.
		Set<String> reWs = new HashSet<String>(rawContactToSourceIdMap.keySet());
		reWs.removeAll(snapShotCache.getRawContactIdCache());
		if(!cloudRawContactIdForDelete.isEmpty()){
			reWs.addAll(cloudRawContactIdForDelete);
		}
		snapShotCache.setDeletedRawContactIds(reWs);
	}

	private boolean isPhotoExists(DatabaseItem contact)
	{
		return crcCalculator.checkForPhotoItem(contact);
	}

	/**
	 * call this method after syncML session completed. all snapshot will be open state so after completion of
	 * syncml session need to close them
	 */
	@Override
	public void close()
	{
		//persisting all snapshots
		store.saveObject(aggregateSnapShot, "agst");
		// The key is the Type's string form, so the saved map is written under the same name
		// loadByType uses.
		store.saveObject(sourceLevelSnapShot, SOURCE_SNAPSHOT_TYPE.toString());
		store.saveObject(groupSnapShot, "gst");
		store.putString("lastLuidValue", String.valueOf(luid));
		store.saveObject(singleCloudContactIds, "cloudContactIds");
		store.saveObject(forceSyncContactsLuid, "forceSyncContactsLuid");
		// Pending LUIDs are folded into the delete set before it is saved, so they are deleted at
		// the next sync.
		if(luidList != null && !luidList.isEmpty()){
			// LUIDs sent but never confirmed are saved with the ones to delete at the next sync.
			luidsToBeDeleted.addAll(luidList);
			luidList.clear();
		}
		store.saveObject(luidsToBeDeleted, "contactsToBeDeleted");
		//deleting original copy from memory
		clearSnapshots(false);
		if(mDuplicateRawContactList != null ) {
			mDuplicateRawContactList.clear();
			mDuplicateRawContactList = null;
		}
		if(luidsToBeDeleted != null)
		{
		    luidsToBeDeleted.clear();
		}
		if(forceSyncContactsLuid != null ) {
			forceSyncContactsLuid.clear();
			forceSyncContactsLuid = null;
		}
		if(dataFieldsCRCList != null ) {
			dataFieldsCRCList.clear();
			dataFieldsCRCList = null;
		}
		// Dropping the singleton makes the next getInstance build a fresh object that reloads from
		// the store.
		instance = null;
	}

	/**
	 * delete the snapShot contents in in-memory object
	 */
	private void clearSnapshots(boolean isLUIDreset)  {
		// With isLUIDreset false, the LUID counter is left alone; only reset passes true.
		if (sourceLevelSnapShot != null && !sourceLevelSnapShot.isEmpty()) {
			sourceLevelSnapShot.clear();
		}
		if (aggregateSnapShot != null && !aggregateSnapShot.isEmpty()) {
			aggregateSnapShot.clear();
		}
		if (groupSnapShot != null && !groupSnapShot.isEmpty()) {
			groupSnapShot.clear();
		}
		if (rawContactToSourceIdMap != null && !rawContactToSourceIdMap.isEmpty()) {
			rawContactToSourceIdMap.clear();
		}
		if(luidsToBeDeleted != null && !luidsToBeDeleted.isEmpty()){
			luidsToBeDeleted.clear();
		}
		if(isLUIDreset) {
			luid = 0;
		}
	}

	@Override
	public void commitRecords(ContactDatabase contactDB){
		// The order is groups, then aggregate (which also queues DAO deletes), then source. Each
		// step applies the delete sets computed earlier by the find methods.
		adjustGroupSnapshot();
		adjustAggregateSnapshot(contactDB);
		adjustSourceSnapshot();
	}

	@Override
	public void updateSourceIntermediatePhotoCache(DatabaseItem contact,String sourceId){
	    try
		{
			String rawContactId = contact.getId();
			// Check native android or FNO device and the cloud contact on Un-supported OS
			if (!F1_NAB_FOR_NATIVE.equals(contact.getSourceAccountName()) && !j.d(context) && !isGEDDevice)
			{
				// If its cloudContact on Un-supported platform then deleting the Photo field from contact
				removeContactPhotoIfExists(contact);
				return;
			}
			// A photo CRC of 0 means no photo. It stays 0 unless the contact has a photo item.
			Long photocrc = 0L;
			if (isPhotoExists(contact))
			{
			    photocrc = calculatePhotoCrc(contact);
				contact.setPhotocrc(photocrc);
			}

			// A null from the snapshot is treated the same as 0, meaning no stored photo.
			Long snapPhotoCrc = getPhotoCrcFromSnapshot(contact, sourceId);
			if(snapPhotoCrc == null){
				snapPhotoCrc = 0L;
			}
			// Both CRCs are set and equal, e.g. 77 and 77: modification 6 is set and the photo is
			// dropped from the item. When they differ, e.g. 77 and 90, modification 2 is set and
			// photo state 5 is cached.
			if ((0L != snapPhotoCrc) && (0L != photocrc))
			{
				if (snapPhotoCrc.longValue() == photocrc.longValue())
				{
					contact.setModification(6);
					contact.setPhotoexistance(false);
					contact.setPhotoField(null);
				}
				else
				{
					contact.setModification(2);
					snapShotCache.updateContactPhotoState(rawContactId, 5);
				}
			}
			else if ((0L == snapPhotoCrc) && (0L != photocrc))
			{
				contact.setModification(2);
				snapShotCache.updateContactPhotoState(rawContactId, 5);
			}
			else if (0L != snapPhotoCrc.longValue())
			{
				contact.setModification(2);
			}
			// The current photo CRC (0 when there is none) is cached so updateSourceLevelSnapShot
			// can store it later.
			snapShotCache.updateSourceIntermediatePhotoCache(rawContactId, photocrc);
		}
		catch (DataSnapshotException e)
		{
			log.e(LOG_TAG,"exception during updateSourceIntermediatePhotoCache "+e.getMessage());
			getErpUtilsInstance().handleException(e);
		}
	}

	private void removeContactPhotoIfExists(DatabaseItem contact)
	{
		// Only the first field with id 501 is removed, and the loop stops right after removing it,
		// so iteration does not continue over the changed collection.
		for(DatabaseField field: contact.getFields()){
			if(501 == field.getId()){
				contact.getFields().remove(field);
				break;
			}
		}
	}


	@Override
	public long calculateCRC(DatabaseItem contact)
	{
		return crcCalculator.calculateContactCRC(contact);
	}

	@Override
	public long calculatePhotoCrc(DatabaseItem contact)
	{
		return crcCalculator.calculatePhotoCrc(contact);
	}

	//Ensures that AggregateSnapShot is in open state
	private void ensureAggregateSnapShotIsOpen() throws DataSnapshotException
	{
		if (aggregateSnapShot == null)
		{
			throw new DataSnapshotException("Source SnapShot is null");
		}
	}

	//Ensures that SourceLevelSnapShot is in open state
	private void ensureSourceSnapShotIsOpen() throws DataSnapshotException
	{
		if (sourceLevelSnapShot == null)
		{
			throw new DataSnapshotException("Source SnapShot is null");
		}
	}

	//Ensures that GroupeSnapShot is in open state
	private void ensureGroupeSnapShotIsOpen() throws DataSnapshotException
	{
		if (groupSnapShot == null)
		{
			throw new DataSnapshotException("Source SnapShot is null");
		}
	}

	/**
	 * initiate snapshots instance and store into in-memory object
	 */
	private void initSnapShots()
	{
		initAggregateSnapShot();
		initSourceSnapShot();
		initGroupSnapShot();
		loadLuidsToBeDeleted();
		loadForceSyncContactsLuid();
		popluateRawToSourceMap(sourceLevelSnapShot);
	}

	private void loadLuidsToBeDeleted() {
		luidsToBeDeleted = (Set<String>)store.loadObject(HashSet.class, "contactsToBeDeleted");
		if(luidsToBeDeleted == null){
			luidsToBeDeleted = new HashSet<>();
		}
	}

	private void loadForceSyncContactsLuid() {
		forceSyncContactsLuid = (Set<String>)store.loadObject(HashSet.class, "forceSyncContactsLuid");
		if(forceSyncContactsLuid == null){
			forceSyncContactsLuid = new HashSet<>();
		}
	}

	/**
	 * getting snapshot crc from in-memory snapshot and comparing with LUID
	 */
	@Override
	public Long getItemCrcFromSnapshot(DatabaseItem contact, String sourceId) throws DataSnapshotException
	{
		ensureSourceSnapShotIsOpen();

		String sourceIdSnapshotForKey = null;
		String rawContactId = null;

		// A missing contact or id yields 0, the same value as "not in snapshot".
		if(contact == null || contact.getId() == null){
			return 0L;
		}
		rawContactId = contact.getId();
		// The sourceId argument takes the LUID position of the key. A stored key "12-345" with
		// argument "12" rebuilds "12-345" and returns the CRC; argument "13" gives "13-345" and
		// returns 0.
		sourceIdSnapshotForKey = getSourceIdSnapshotKey(getSourceId(rawContactId), sourceId);

		if (rawContactToSourceIdMap.containsValue(sourceIdSnapshotForKey))
		{
			RawContactSnapShotInfo rawContactSnapShotInfo = sourceLevelSnapShot.get(rawContactId);
			if(rawContactSnapShotInfo != null)  return rawContactSnapShotInfo.getCrc();
		}

		return 0L;
	}

	/**
	 * getting snapshot photocrc from in-memory snapshot and comparing with LUID
	 */
	@Override
	public Long getPhotoCrcFromSnapshot(DatabaseItem contact, String sourceId) throws DataSnapshotException
	{
		ensureSourceSnapShotIsOpen();
		if(contact == null || contact.getId() == null){
			return 0L;
		}
		String rawContactId = contact.getId();

		RawContactSnapShotInfo rawContactSnapShotInfo = sourceLevelSnapShot.get(rawContactId);
		if(rawContactSnapShotInfo != null){
			// The key is rebuilt from the stored entry's own source id and LUID. The stored photo
			// CRC is returned only while that key is still mapped, i.e. the raw contact was not
			// removed from or remapped in the raw-to-source map.
			String sourceIdSnapshotForKey = getSourceIdSnapshotKey(rawContactSnapShotInfo.getSourceId(), rawContactSnapShotInfo.getLuid());
			if(sourceIdSnapshotForKey != null && rawContactToSourceIdMap.containsValue(sourceIdSnapshotForKey)){
				return rawContactSnapShotInfo.getPhotoCrc();
			}
		}

		return 0L;
	}

	/**
	 * delete the contacts from aggregate snapshot
	 */
	@Override
	public void deleteFromAggregate(String contactId) throws DataSnapshotException
	{
		ensureAggregateSnapShotIsOpen();
		// Blank ids are ignored. Otherwise the LUID holding this MCID is removed through the
		// inverse view.
		if(!Utils.isEmpty(contactId))
			aggregateSnapShot.inverse().remove(contactId);
	}

	/**
	 * delete the groups from group snapshot
	 */
	@Override
	public void deleteFromGroup(String groupId) throws DataSnapshotException
	{
		ensureGroupeSnapShotIsOpen();
		groupSnapShot.remove(groupId);
	}

	/**
	 * delete the contacts from source snapshot
	 */
	@Override
	public void deleteFromSource(String contactId) throws DataSnapshotException
	{
		ensureSourceSnapShotIsOpen();
		sourceLevelSnapShot.remove(contactId);
	}

	@Override
	public void deleteRawContactsFromSourceMap(String rawContactId)
	{
		rawContactToSourceIdMap.remove(rawContactId);
	}

	/**
	 * get the aggregate snapshot size
	 */
	@Override
	public int getSnapshotSize() throws DataSnapshotException
	{
		ensureAggregateSnapShotIsOpen();
		return aggregateSnapShot.size();
	}

	/**
	 * get all the rawcontacts based on luid
	 */
	@Override
	public List<String> getAllRawContactsIdsBasedOnLuid(String luidValue) {
		// The trailing delimiter makes the prefix exact: LUID "12" matches "12-345" but not
		// "123-9".
		String sourceIdsnapshotForKey = luidValue + DELIMITER;
		List<String> rawContactIds = null;
		// Returns null when the map is missing or empty, and an empty list when it has entries but
		// none match.
		if(rawContactToSourceIdMap != null && !rawContactToSourceIdMap.isEmpty()){
			rawContactIds = new ArrayList<>();
			Collection<String> values = rawContactToSourceIdMap.values();
			for(String sourceIdValue : values){
				if(sourceIdValue.startsWith(sourceIdsnapshotForKey)){
					String rawcontactId = rawContactToSourceIdMap.inverse().get(sourceIdValue);
					rawContactIds.add(rawcontactId);
				}
			}
		}
		return rawContactIds;
	}

	@Override
	public List<String> getDuplicateRawContactIds(){
		return mDuplicateRawContactList;
	}

	@Override
	public Set<String> getLuidsToBeDeleted(){
		return luidsToBeDeleted;
	}

	@Override
	public void updateLuidsToBeDeleted(Set<String> mLuidsToBeDeleted){
		luidsToBeDeleted.addAll(mLuidsToBeDeleted);
	}

	@Override
	public List<String> getGroupIds(){
	return snapShotCache.getGroupIds();
}

	@Override
	public Map<String, String[]> getRawContactIdCrcMap(){
		return rawContactIdCrcMap;
	}

	@Override
	public Set<String> getForceSyncContactsLuid() {
		return forceSyncContactsLuid;
	}

	@Override
	public void addLuidToForceSyncContacts(String luid) {
		forceSyncContactsLuid.add(luid);
	}

	@Override
	public void removeLuidFromForceSyncContacts(String luid) {
		forceSyncContactsLuid.remove(luid);
	}

	/**************************************************************
	 *    Group SnapShot Methods
	 *************************************************************/
	//get group crc from group snapshot
	@Override
	public String getGroupCrc(String groupId)
	{
		return groupSnapShot.get(groupId);
	}

	//update group crc into group snapshot
	@Override
	public void updateGroupCrc(DatabaseItem contact)
	{
		contact.setCrc(crcCalculator.calculateGroupCRC(contact, 0L));
	}

	//update the group crc to group snapshot
	@Override
	public void updateGroupSnaphot(String contactId, String groupCrc)
	{
		groupSnapShot.put(contactId, groupCrc);
	}
	/**************************************************************
	 *    AggregateSnapShot Methods
	 *************************************************************/

	//get the LUID from aggregate snapshot
	@Override
	public String getLUIDFromAggregateSnapshot(String mcid)
	{
		// An empty MCID is rejected. When the aggregate snapshot is absent, the result is null.
		if(mcid.isEmpty()) throw new IllegalArgumentException("MCID cannot be null");
		if(aggregateSnapShot == null) return null;
		return aggregateSnapShot.inverse().get(mcid);
	}

	//get the MCID from aggregate snapshot
	@Override
	public String getMCIDFromAggregateSnapshot(String luid)
	{
		if (aggregateSnapShot != null && !aggregateSnapShot.isEmpty())
		{
			String mcid = aggregateSnapShot.get(luid);
			if (mcid != null)
			{
				// Placeholders written by updateAggregateSnapShot for a null MCID, such as
				// "null7", are reported as no MCID.
				if (mcid.startsWith(NULL_PREFIX))
				{
					return null;
				}
				return mcid;
			}
		}
		return null;
	}

	//update the mcid to aggregate snapshot
	@Override
	public void updateAggregateSnapShot(String tempContactId, String mcId)
	{
		if(tempContactId.isEmpty()) throw new IllegalArgumentException("Key value cannot be null for AggregateSnapshot");
		// A null MCID stores "null" plus the key, e.g. "7" becomes "null7". This is unique per
		// key, so the BiMap's unique-value rule holds with a plain put.
		if (mcId == null)
		{
			aggregateSnapShot.put(tempContactId, NULL_PREFIX.concat(tempContactId));
		}
		else
		{
			// forcePut first unbinds any other LUID already mapped to this MCID, so one MCID never
			// has two LUIDs.
			aggregateSnapShot.forcePut(tempContactId, mcId);
		}
	}

	//check whether luid already exists or not in aggregate snapshot
	@Override
	public boolean isExistingLUID(String contactId)
	{
		// A LUID counts as existing if it is persisted in the aggregate snapshot or was handed out
		// this session and is still pending.
		if (aggregateSnapShot.containsKey(contactId) ||
				(luidList != null && luidList.contains(contactId)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/********************************************************************
	 * Functions related to SourceLevelSnapShot
	 *******************************************************************
	 * Source level methods */
	@Override
	public RawContactSnapShotInfo getRawContactSnapshotInfo(String rawContactId){
		if(sourceLevelSnapShot != null && sourceLevelSnapShot.containsKey(rawContactId)){
			return sourceLevelSnapShot.get(rawContactId);
		}
		return null;
	}

	@Override
	public void updateSourceLevelSnapShot(DatabaseItem contact, String rawContactId, String sourceId, boolean isFilter, boolean isAddItem, int smOperation) {
		String contactId,luid,sourceAccountName;
		Long contactCrc, photoCrc;
		int itemVersion;
		if(contact.getId() == null || contact.getId().isEmpty())
			return;
		contactId = contact.getId();
		luid = sourceId;
		// Values cached earlier in the session are preferred. A CRC of 0 means none was cached.
		contactCrc = snapShotCache.getItemCrcFromIntermediateCache(contactId);
		photoCrc = snapShotCache.getPhotoCrcFromIntermediateCache(contactId);
		itemVersion = snapShotCache.getVersionFromIntermediateCache(contactId);
		//This '0' is default version value, then we should assign way we get version from the device.
		if(itemVersion == 0){
			itemVersion = contact.getVersion();
		}
		sourceAccountName = contact.getSourceAccountName();

		// With a filter, the previous snapshot CRC is reused, and a contact missing from the
		// snapshot is skipped entirely. Otherwise the CRC is computed from the contact.
		if(0==contactCrc) {
			//If filter then we will not have sourceSnapshot value available as well we will not have cache CRC
			if(isFilter) {
				RawContactSnapShotInfo rawContactSnapShotInfo = sourceLevelSnapShot.get(contactId);
				if(rawContactSnapShotInfo == null){
					log.d(LOG_TAG, "Bad contact - missing in source level snapshot: " + contactId);
					return;
				}
				contactCrc = rawContactSnapShotInfo.getCrc();
			} else {
				contactCrc = this.calculateCRC(contact);
			}
		}
		// Photo CRCs are tracked under the same conditions in which
		// updateSourceIntermediatePhotoCache keeps the photo field. Otherwise photoCrc stays as
		// cached.
		boolean isNativePhotoHandling = (F1_NAB_FOR_NATIVE.equals(sourceAccountName) || isGEDDevice || j.d(context)) ;
		if(isNativePhotoHandling && 0==photoCrc) {
			//If filter then we will not have sourceSnapshot value available as well we will not have cache CRC
			if(isFilter && (6==smOperation)) {
				RawContactSnapShotInfo rawContactSnapShotInfo = sourceLevelSnapShot.get(contactId);
				if(rawContactSnapShotInfo != null) {
					photoCrc = rawContactSnapShotInfo.getPhotoCrc();
				}
			} else if (contact.getPhotoField()!=null) {
				//TODO: Should I check the exist flag here instead
				photoCrc = this.calculatePhotoCrc(contact);
			}
		}

		try{
			// The mode comes from the "system_session" preferences and defaults to 201 when
			// absent.
			int SyncMode = context.getSharedPreferences("system_session", Context.MODE_PRIVATE).getInt("smSyncMode",201);
			log.d(LOG_TAG, "isAddItem: " + isAddItem + " - Sync Mode :"+SyncMode+ " - Client Dedupe :"+ isClientContactsDedupe +" - AccountName :" + sourceAccountName);

			// Dedupe applies only to adds in mode 201 with dedupe enabled and a non-"Cloud"
			// account. A null account name throws here, which is caught below, so the snapshot
			// entry is still written.
			if(isAddItem && SyncMode == 201 && isClientContactsDedupe && !sourceAccountName.equals("Cloud")) {
				long t1 = System.currentTimeMillis();
				// The key is the CRC text followed by the account name, e.g. 98765 and "Local"
				// give "98765Local". A second add with the same key is listed as a duplicate and
				// is not re-added.
				String addItemCrc = contactCrc+contact.getSourceAccountName();
				log.d(LOG_TAG, "Dedupe AddItemCrc : " + addItemCrc);
				if (dataFieldsCRCList.contains(addItemCrc)) {
					log.d(LOG_TAG, "Duplicate contact to delete: " + contactId);
					mDuplicateRawContactList.add(contactId);
				} else {
					dataFieldsCRCList.add(addItemCrc);
				}
				log.d(LOG_TAG, "Time taken to detect dedupe :"+(System.currentTimeMillis()-t1));
			}
		}
		catch(Exception e){
			log.e(LOG_TAG, "Exception ", e);
		}
		// The entry is keyed by the contact's id. The rawContactId argument and the sourceId
		// argument (stored as the LUID) are kept inside the info.
		RawContactSnapShotInfo rawContactSnapShotInfo = new RawContactSnapShotInfo(contactCrc, contact.getSourceId(), rawContactId, luid, photoCrc, itemVersion);
		sourceLevelSnapShot.put(contactId, rawContactSnapShotInfo);
	}

	@Override
	public void addLUIDToList(String luid){
		luidList.add(luid);
	}

	@Override
	public Set<String> getCachedLuids(){
		return snapShotCache.getCachedLuids();
	}

	@Override
	public void removeSuccessLuid(String luid){
		luidList.remove(luid);
	}

	@Override
	public Set<String> getCRCList(){
		return dataFieldsCRCList;
	}

	@Override
	public void updateCRCList(String crc){
		dataFieldsCRCList.add(crc);
	}

	@Override
	public Set<String> findDeletedGroupItems()
	{
		calculateGroupDeletes();
  		// Runs the group diff and returns the result stored in the cache.
  		return snapShotCache.getDeletedGroupIds();
	}

	//find out the items which has to be deleted from snapshot
	@Override
	public Set<String> findDeletedItems()
	{
		// Both contact and raw contact deletes are computed, but only the contact (MCID) set is
		// returned; the raw set stays in the cache for commitRecords.
		calculateContactDeletes();
 		calculateRawContactDeletes();
		return snapShotCache.getDeletedContactIds();
	}

	@Override
	public void setCloudRawContactIdForDelete(
			Set<String> cloudRawContactIdForDelete) {
		// Replaces the set rather than copying it, so later changes by the caller are visible
		// here.
		this.cloudRawContactIdForDelete = cloudRawContactIdForDelete;
	}

	//store the anchor value
	@Override
	public void setAnchor(int smSyncMode)
	{
		store.putString("anchor", String.valueOf(smSyncMode));
	}
	//get anchor value
	@Override
	public String getAnchor()
	{
		return store.getString("anchor", "0");
	}
	//get the contact photo state
	@Override
	public int getContactPhotoState(String rawContactId)
	{
		return snapShotCache.getContactPhotoState(rawContactId);
	}
	//cache the source snapshot item
	@Override
	public void updateSourceIntermediateCache(DatabaseItem contact, String luid){
		try{
			String rawContactId = contact.getId();
			// A contact without a source id uses its raw id as its source id, so the mapping key
			// is always complete.
			if (contact.getSourceId() == null){
				contact.setSourceId(rawContactId);
			}
			// The mapping is updated before the CRC is computed. forcePut moves the
			// "luid-sourceId" key away from any other raw contact that held it.
			updateRawToSourceMap(rawContactId, getSourceIdSnapshotKey(contact.getSourceId(), luid));
			//calculate CRC for the item
			long crcvalue = calculateCRC(contact);
			contact.setCrc(crcvalue);
			snapShotCache.updateSourceIntermediateCache(rawContactId, crcvalue);
		}catch(DataSnapshotException e){
			log.e(LOG_TAG,"exception during updateSourceIntermediateCache "+e.getMessage());
			getErpUtilsInstance().handleException(e);
		}
	}

	//update the rawcontactid to source id
	private void updateRawToSourceMap(String rawContactId, String sourceIdSnapshotKey) throws DataSnapshotException {
		// forcePut keeps both directions one-to-one. A key already bound to another raw contact is
		// taken from it.
		rawContactToSourceIdMap.forcePut(rawContactId, sourceIdSnapshotKey);
	}

	//cache the contact id
	@Override
	public void cacheContactItem(String rawContactId)
	{
		snapShotCache.cacheContactId(rawContactId);
	}
	//add the groupid
	@Override
	public void addGroupId(String groupId)
	{
		snapShotCache.addGroupId(groupId);
	}
	//cache the groupid
	@Override
	public void cacheGroupItem(String groupId)
	{
		snapShotCache.cacheGroupId(groupId);
	}
	//cache the source snapshot item
	@Override
	public void cacheRawContactItem(String rawContactId)
	{
		snapShotCache.cacheRawContactId(rawContactId);
	}
	//update the version in intermediate cache for the item
	@Override
	public void updateVersionIntermediateCache(String rawContactId,
			int itemVersion)
	{
		snapShotCache.updateVersionIntermediateCache(rawContactId, itemVersion);
	}

	@Override
	public void cacheLuid(String luid)
	{
		snapShotCache.cacheLuid(luid);
	}

	ErpUtils getErpUtilsInstance()
	{
		return ErpUtils.getInstance(context,log);
	}

	@Override
	public String getRawContactId(String sourceId, String luid) {
		if(rawContactToSourceIdMap != null && !rawContactToSourceIdMap.isEmpty()){
		  // Looks up by the composed key, e.g. source id "345" and LUID "12" look up "12-345".
		  return rawContactToSourceIdMap.inverse().get(getSourceIdSnapshotKey(sourceId, luid));
		}
		return null;
	}

	@Override
	public String getSourceId(String rawContactId){
		String sourceId = null;
		String sourceIdSnapshotForKey = null;
		if(rawContactToSourceIdMap != null && !rawContactToSourceIdMap.isEmpty()){
			sourceIdSnapshotForKey = rawContactToSourceIdMap.get(rawContactId);
			if(sourceIdSnapshotForKey != null) {
				// Keys built with a null LUID start with "null" and yield null. Otherwise
				// everything after the first delimiter is returned, e.g. "12-a-b" gives "a-b".
				if(!sourceIdSnapshotForKey.startsWith("null")){
					sourceId = sourceIdSnapshotForKey.contains(DELIMITER)?
							sourceIdSnapshotForKey.substring(sourceIdSnapshotForKey.indexOf(DELIMITER) + 1)
					        : sourceIdSnapshotForKey;
				}
			}
		}
		return sourceId;
	}
	@Override
	public String getNextGeneratedLuid(){
		// Pre-increment, so the counter first moves and then the new value is returned. It is
		// persisted only by close.
		return String.valueOf(++luid);
	}

	private String getSourceIdSnapshotKey(String sourceId, String luid){
		// The LUID comes first, which is what the prefix search in getAllRawContactsIdsBasedOnLuid
		// depends on.
		return luid + DELIMITER + sourceId;
	}

	private void initSingleCloudContactIds() {
		singleCloudContactIds = (List<String>)store.loadObject(ArrayList.class, "cloudContactIds");
		if(singleCloudContactIds == null)
			singleCloudContactIds = new ArrayList<>();
	}

	@Override
	public void saveContactId(String contactId) {
		singleCloudContactIds.add(contactId);
	}

	@Override
	public List<String> getSingleCloudContactIds() {
		return singleCloudContactIds;
	}

	@Override
	public void removeFromSingleCloudContactIds(String contactId) {
		// Only the first occurrence is removed when the list holds duplicates.
		if(singleCloudContactIds.contains(contactId)) {
			singleCloudContactIds.remove(contactId);
		}
	}

	private void popluateRawToSourceMap(Map<String, RawContactSnapShotInfo> sourceSnapShot) {
		log.d(LOG_TAG, "Populating the RawContact Id to Source Id Map");
		// Both derived maps are recreated here. An empty or missing source snapshot leaves them
		// empty.
		rawContactToSourceIdMap = HashBiMap.create();
		rawContactIdCrcMap = new HashMap<>();
		if(sourceSnapShot != null && !sourceSnapShot.isEmpty()){
			for(Map.Entry<String, RawContactSnapShotInfo> entry : sourceSnapShot.entrySet()){
				RawContactSnapShotInfo rawContactInfo = entry.getValue();
				String rawcontactId = entry.getKey();
				String sourceId = getSourceIdSnapshotKey(rawContactInfo.getSourceId(), rawContactInfo.getLuid());
				rawContactToSourceIdMap.forcePut(rawcontactId, sourceId);
				// Version first, then "crc_photoCrc", e.g. version 3, CRC 100, photo CRC 0 gives
				// {"3","100_0"}.
				rawContactIdCrcMap.put(rawcontactId, new String[]{String.valueOf(rawContactInfo.getVersion()), rawContactInfo.getCrc() + "_" + rawContactInfo.getPhotoCrc()});
			}
		}
	}

	@Override
	public void updateSourceLevelSnapShotForTablet(String sourceId) {
		// The argument is used as a LUID prefix, and only the first matching raw contact is
		// recorded.
		List<String> rawContactIds = getAllRawContactsIdsBasedOnLuid(sourceId);
		if(rawContactIds != null && !rawContactIds.isEmpty()) {
			String rawContactId = rawContactIds.get(0);
			Long contactCrc = snapShotCache.getItemCrcFromIntermediateCache(rawContactId);
			Long photoCrc = snapShotCache.getPhotoCrcFromIntermediateCache(rawContactId);
			int itemVersion = snapShotCache.getVersionFromIntermediateCache(rawContactId);
			// The raw contact id is stored as both the source id and the raw id, with the argument
			// as the LUID. The aggregate snapshot then maps that LUID to the raw contact id, and
			// the LUID is no longer pending.
			RawContactSnapShotInfo rawContactSnapShotInfo = new RawContactSnapShotInfo(contactCrc, rawContactId, rawContactId, sourceId, photoCrc, itemVersion);
			sourceLevelSnapShot.put(rawContactId, rawContactSnapShotInfo);
			updateAggregateSnapShot(sourceId, rawContactId);
			removeSuccessLuid(sourceId);
		}
	}

	@Override
	public void reset(){
		// The store and the in-memory maps are cleared, and the LUID counter restarts at 0. The
		// instance itself stays in place.
		store.reset();
		clearSnapshots(true);
	}
}
