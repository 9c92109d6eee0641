/*
 * Mutable bag of query and file attributes, such as name, type, parent ID, size, checksum,
 * thumbnail, sort order, free-form extras and two flags, filled through setters and read back
 * through getters. Apart from hasThumbnail, every method only stores or returns a field. Stored
 * objects such as the extras map are kept by reference, so later edits through either side are
 * shared.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req;

import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CloudAppQueryRequest {
    /**
     * Boxed, so getSize returns null until setSize runs; unboxing that result without a check
     * throws NullPointerException.
     */
    private Long size;
    private String parentId;
    private String description;
    private String thumbnail;
    private String uid;
    private String mimeType;
    /**
     * Starts empty rather than null, so getQuery is non-null until setQuery stores null.
     */
    private String query = "";
    private String order;
    private String source;
    private String status;
    private String name;
    private String subtitle;
    private String checksum;
    protected HashMap extras;
    private Date modified;
    private String url;
    private String filter;
    /**
     * Both flags start false, and the public methods can only set them to true: setForced and
     * setComplete take no argument, and nothing here clears them.
     */
    protected boolean forced;
    protected boolean complete;
    private String type;
    private String displayName;
    private String folder;
    private String label;
    private String owner;

    /**
     * Sets mimeType and status to empty strings and order to "NONE". Every other field keeps its
     * null, false or zero default, so getName, getType and the like return null until set.
     */
    public CloudAppQueryRequest() {
        new Path("");
        mimeType = "";
        status = "";
        order = "NONE";
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getOwner() {
        return owner;
    }

    public final void setOwner(String own) {
        this.owner = own;
    }

    public final String getFolder() {
        return folder;
    }

    public final void setFolder(String folder) {
        this.folder = folder;
    }

    public final String getOrder() {
        return order;
    }

    public final void setOrder(String pOrder) {
        this.order = pOrder;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final Date getModified() {
        return modified;
    }

    public final void setModified(Date modified) {
        this.modified = modified;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public final Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Keeps the given map itself; getExtras returns the same object, so changes made through
     * either reference are shared.
     */
    public final void setExtras(HashMap extras) {
        this.extras = extras;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getFilter() {
        return filter;
    }

    public final void setFilter(String filter) {
        this.filter = filter;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final void setMimeType(String type) {
        this.mimeType = type;
    }

    public final boolean isComplete() {
        return complete;
    }

    /**
     * Calling this again leaves complete true, so repeated calls change nothing.
     */
    public final void setComplete() {
        this.complete = true;
    }

    public final boolean isForced() {
        return forced;
    }

    public final void setForced() {
        this.forced = true;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String pDescription) {
        this.description = pDescription;
    }

    public final String getParentId() {
        return parentId;
    }

    public final void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getQuery() {
        return query;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * True only for a non-null, non-empty thumbnail: null gives false, "" gives false and "a.png"
     * gives true, so callers need no separate null check.
     */
    public final boolean hasThumbnail() {
        return (null != this.thumbnail) && (0 != this.thumbnail.length());
    }

    public final Long getSize() {
        return size;
    }

    public final void setSize(Long size) {
        this.size = size;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
