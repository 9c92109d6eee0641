package com.torsavio.android.sync.glue.database.snapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory state of one snapshot pass: the ids seen on the device (contacts, raw contacts,
 * groups, local ids), the ids found deleted, and the checksums, photo checksums, versions and
 * photo states read in this pass before they are written to the snapshot.
 */
public class SnapShotCache {

    private final Set<String> contactIds = new HashSet<>();

    private final Set<String> rawContactIds = new HashSet<>();

    private final Set<String> groupIdsCache = new HashSet<>();

    private final Set<String> luids = new HashSet<>();

    private final List<String> groupIds = new ArrayList<>();

    private Set<String> deletedContactIds = new HashSet<>();

    private Set<String> deletedRawContactIds = new HashSet<>();

    private Set<String> deletedGroupIds = new HashSet<>();

    private final Map<String, Long> itemCrcs = new HashMap<>();

    private final Map<String, Long> photoCrcs = new HashMap<>();

    private final Map<String, Integer> versions = new HashMap<>();

    private final Map<String, Integer> photoStates = new HashMap<>();

    public void cacheContactId(String contactId) {
        contactIds.add(contactId);
    }

    public Set<String> getContactIdsCache() {
        return contactIds;
    }

    public void cacheRawContactId(String rawContactId) {
        rawContactIds.add(rawContactId);
    }

    public Set<String> getRawContactIdCache() {
        return rawContactIds;
    }

    public void cacheGroupId(String groupId) {
        groupIdsCache.add(groupId);
    }

    public Set<String> getGroupIdsCache() {
        return groupIdsCache;
    }

    public void addGroupId(String groupId) {
        groupIds.add(groupId);
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void cacheLuid(String luid) {
        luids.add(luid);
    }

    public Set<String> getCachedLuids() {
        return luids;
    }

    public Set<String> getDeletedContactIds() {
        return deletedContactIds;
    }

    public void setDeletedContactIds(Set<String> ids) {
        deletedContactIds = ids != null ? ids : new HashSet<String>();
    }

    public Set<String> getDeletedRawContactIds() {
        return deletedRawContactIds;
    }

    public void setDeletedRawContactIds(Set<String> ids) {
        deletedRawContactIds = ids != null ? ids : new HashSet<String>();
    }

    public Set<String> getDeletedGroupIds() {
        return deletedGroupIds;
    }

    public void setDeletedGroupIds(Set<String> ids) {
        deletedGroupIds = ids != null ? ids : new HashSet<String>();
    }

    public void updateSourceIntermediateCache(String rawContactId, long crc) {
        itemCrcs.put(rawContactId, crc);
    }

    /**
     * @return the checksum read in this pass, or null when there is none
     */
    public Long getItemCrcFromIntermediateCache(String rawContactId) {
        return itemCrcs.get(rawContactId);
    }

    public void updateSourceIntermediatePhotoCache(String rawContactId, Long photoCrc) {
        photoCrcs.put(rawContactId, photoCrc);
    }

    /**
     * @return the photo checksum read in this pass, or null when there is none
     */
    public Long getPhotoCrcFromIntermediateCache(String rawContactId) {
        return photoCrcs.get(rawContactId);
    }

    public void updateVersionIntermediateCache(String rawContactId, int version) {
        versions.put(rawContactId, version);
    }

    /**
     * @return the version read in this pass, or 0 when there is none
     */
    public int getVersionFromIntermediateCache(String rawContactId) {
        Integer version = versions.get(rawContactId);
        return version != null ? version : 0;
    }

    public void updateContactPhotoState(String rawContactId, int state) {
        photoStates.put(rawContactId, state);
    }

    /**
     * @return the photo state set in this pass, or 0 when there is none
     */
    public int getContactPhotoState(String rawContactId) {
        Integer state = photoStates.get(rawContactId);
        return state != null ? state : 0;
    }
}
