/*
 * Store command for a file, extending the folder command with file data. It adds checksum, content
 * token, size, version, fromVersion, comment count and comment update time, each bound to a child
 * element of the same name. fileId is the one field without an XML annotation, and it stays -1
 * until setFileId is called.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.sync;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class StoreFile extends StoreFolder {
    @JacksonXmlProperty
    private String checksum;
    @JacksonXmlProperty
    private int commentCount;
    @JacksonXmlProperty
    private String commentsUpdated;
    @JacksonXmlProperty
    private String contentToken;
    /**
     * Primitive int, so it reads 0 when the element is absent; version, size and commentCount
     * behave the same way.
     */
    @JacksonXmlProperty
    private int fromVersion;

    /**
     * Starts at -1 rather than 0, so code checking for -1 can tell that no id has been assigned
     * yet.
     */
    private long fileId = -1;

    @JacksonXmlProperty
    private long size;
    @JacksonXmlProperty
    private int version;

    public StoreFile() {
    }

    public String getChecksum() {
        return checksum;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContentToken() {
        return contentToken;
    }

    public long getFileId() {
        return fileId;
    }

    public int getFromVersion() {
        return fromVersion;
    }

    public long getSize() {
        return size;
    }

    public int getVersion() {
        return version;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentsUpdatedString(String commentsUpdated) {
        this.commentsUpdated = commentsUpdated;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setFromVersion(int fromVersion) {
        this.fromVersion = fromVersion;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
