/*
 * Holds the parameters for downloading or previewing a single file, as plain mutable fields set
 * and read through accessors. DvUserRequestBuilder.buildDownloadRequest reads the preview flag,
 * item type, original-link flag and content token to pick the URL, and reads the range flag and
 * bounds to build a Range header. The constructor sets the token and item type to empty strings,
 * so that builder's substring checks on the item type always get a non-null value unless a setter
 * passes null.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.CloudAppQueryParameters;

public class FileDetailQueryParameters extends CloudAppQueryParameters {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 1726518524208449338L;

    private String mContentToken;

    /**
     * When this is true and a picture is previewed, the download uses the first branch's content
     * path instead of a thumbnail URL made from the content token.
     */
    private boolean mIsOriginalLink;

    private boolean mOnlyPreview;

    private String mServer;

    private int mTh;

    private int mTw;

    private long mTypeOfStoryItem;

    private long size;

    private String mTypeOfItem;

    private String mShareUid;

    /**
     * Written as bytes=start-end only when useRange is set. HTTP byte ranges include both ends, so
     * start 0 and end 1023 ask for 1024 bytes.
     */
    private long rangeStart;

    private long rangeEnd;

    /**
     * When true, the explicit bounds above take precedence over the builder's open-ended range
     * from the download offset.
     */
    private boolean useRange;

    public FileDetailQueryParameters() {
        mContentToken = "";
        mTypeOfItem = "";
        rangeStart = 0;
        rangeEnd = 0;
    }

    public String getContentToken() {
        return mContentToken;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public long getRangeStart() {
        return rangeStart;
    }

    public String getServer() {
        return mServer;
    }

    public String getShareUid() {
        return mShareUid;
    }

    public long getSize() {
        return size;
    }

    public int getTh() {
        return mTh;
    }

    public int getTw() {
        return mTw;
    }

    public String getTypeOfItem() {
        return mTypeOfItem;
    }

    public long getTypeOfStoryItem() {
        return mTypeOfStoryItem;
    }

    public boolean isOnlyPreview() {
        return mOnlyPreview;
    }

    public boolean isOriginalLink() {
        return mIsOriginalLink;
    }

    public boolean isUseRange() {
        return useRange;
    }

    public void setContentToken(String contentToken) {
        mContentToken = contentToken;
    }

    public void setOnlyPreview(boolean onlyPreview) {
        mOnlyPreview = onlyPreview;
    }

    public void setOriginalLink(boolean mIsOriginalLink) {
        this.mIsOriginalLink = mIsOriginalLink;
    }

    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setServer(String server) {
        mServer = server;
    }

    public void setShareUid(String mShareUid) {
        this.mShareUid = mShareUid;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTh(int th) {
        mTh = th;
    }

    public void setTw(int tw) {
        mTw = tw;
    }

    public void setTypeOfItem(String typeOfItem) {
        mTypeOfItem = typeOfItem;
    }

    public void setTypeOfStoryItem(long mTypeOfStoryItem) {
        this.mTypeOfStoryItem = mTypeOfStoryItem;
    }

    public void setUseRange(boolean useRange) {
        this.useRange = useRange;
    }
}
