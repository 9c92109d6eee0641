/*
 * A plain mutable holder with no logic of its own. Every setter stores its argument as given and
 * every getter returns it, so lists set here are shared with the caller rather than copied. A new
 * item starts with null strings and lists, zero numbers and no photo.
 */
package com.torsavio.syncml.sdk.database;

import java.util.List;

/**
 * One record of a source database (a raw contact or a group): its id and source id, the account
 * it comes from, its version, checksum, fields and photo field, its group ids, its content type
 * and its modification state (0 unchanged, 1 added, 2 replaced, 3 deleted, ...).
 */
public class DatabaseItem {

    private String id;

    private String sourceId;

    private String sourceAccountName;

    private String contentType;

    private int version;

    /**
     * Defaults to 0, which the class comment counts as unchanged; it is read through
     * modification() rather than a get-prefixed getter.
     */
    private int modification;

    /**
     * Checksum of the item's fields; photoCrc holds the photo's separately, matching the two
     * methods of CheckSumCalculator, whose int results widen to long here.
     */
    private long crc;

    private long photoCrc;

    private List<DatabaseField> fields;

    private DatabaseField photoField;

    /**
     * Set only through setPhotoexistance; nothing here ties it to whether photoField is null, so
     * callers keep the two in step themselves.
     */
    private boolean photoExists;

    private List<String> groupIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceAccountName() {
        return sourceAccountName;
    }

    public void setSourceAccountName(String sourceAccountName) {
        this.sourceAccountName = sourceAccountName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int modification() {
        return modification;
    }

    public void setModification(int modification) {
        this.modification = modification;
    }

    public long getCrc() {
        return crc;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public long getPhotocrc() {
        return photoCrc;
    }

    public void setPhotocrc(long photoCrc) {
        this.photoCrc = photoCrc;
    }

    public List<DatabaseField> getFields() {
        return fields;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getFields. A null list
     * stays null, and both codecs skip a source item whose fields are null when encoding.
     */
    public void setFields(List<DatabaseField> fields) {
        this.fields = fields;
    }

    public DatabaseField getPhotoField() {
        return photoField;
    }

    public void setPhotoField(DatabaseField photoField) {
        this.photoField = photoField;
    }

    public boolean isPhotoExists() {
        return photoExists;
    }

    public void setPhotoexistance(boolean photoExists) {
        this.photoExists = photoExists;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }
}
