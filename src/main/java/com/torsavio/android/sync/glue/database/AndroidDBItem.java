/*
 * Mutable data holder for one raw contact in the sync SDK's item model: ids, version, modification
 * state, field list, CRC, photo field and flag, group ids and source account name. Setters store
 * the given references directly, so later changes to a list passed in are visible through the
 * getters.
 */
package com.torsavio.android.sync.glue.database;

import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseItem;

import java.util.List;

public class AndroidDBItem extends DatabaseItem {
    private String fId;
    private String fSourceId;
    private String fContentType;
    private int fVersion;
    /**
     * The full-sync enumeration sets this to 1 on each sub-item.
     */
    private int fModification;
    /**
     * getFields returns this same list, so CrcCalculator.checkForPhotoItem removing the photo
     * field changes it in place.
     */
    private List<DatabaseField> fFields;
    /**
     * Zero means not yet computed; CrcCalculator recomputes whenever it sees 0.
     */
    private long fCrc;
    private long photocrc;
    /**
     * Set together with contactHasPhoto by CrcCalculator.checkForPhotoItem once the photo field
     * has been moved out of the field list.
     */
    private DatabaseField photofield;
    private boolean contactHasPhoto;
    private List<String> groupIds;
    /**
     * Used in the duplicate-filter key built as CRC followed by this name.
     */
    private String sourceAccountName;

    public long getCrc() {
        return fCrc;
    }

    public List<DatabaseField> getFields() {
        return fFields;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public String getId() {
        return fId;
    }

    public DatabaseField getPhotoField() {

        return photofield;
    }

    public String getSourceAccountName() {

        return sourceAccountName;
    }

    public String getSourceId() {
        return fSourceId;
    }

    public int getVersion() {
        return fVersion;
    }

    public boolean isPhotoExists() {
        return contactHasPhoto;
    }

    public int modification() {

        return fModification;
    }

    public void setContentType(String contentType) {
        fContentType = contentType;
    }

    public void setCrc(long crc) {
        fCrc = crc;
    }

    public void setFields(List<DatabaseField> fields) {
        fFields = fields;

    }

    public void setGroupIds(List<String> groups) {
        groupIds = groups;

    }

    public void setId(String id) {
        fId = id;

    }

    public void setModification(int state) {
        fModification = state;

    }

    public void setPhotoField(DatabaseField photoField) {
        photofield = photoField;

    }

    public void setPhotocrc(long photoCrc) {
        photocrc = photoCrc;

    }

    public void setPhotoexistance(boolean photoexists) {
        contactHasPhoto = photoexists;

    }

    public void setSourceAccountName(String accountName) {
        sourceAccountName = accountName;

    }

    public void setSourceId(String sourceId) {
        fSourceId = sourceId;

    }

    public void setVersion(int version) {
        fVersion = version;

    }

}
