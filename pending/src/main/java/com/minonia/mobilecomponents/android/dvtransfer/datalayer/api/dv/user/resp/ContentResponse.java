package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp;

/**
 * What the vault says about a piece of content: its checksum, the token it is stored under and
 * its size in bytes.
 */
public class ContentResponse {

    private String checksum;

    private String contentToken;

    private long size;

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getContentToken() {
        return contentToken;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
