package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query;

import com.minonia.mobilecomponents.android.dvapi.model.network.DvApiConfiguration;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parameters for a single file download or preview: the content paths (branch list), the preview
 * flags, item type, content token, thumbnail size and byte range, and the vault configuration to
 * send the request with.
 */
public class FileDetailQueryParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Path> mListOfBranches = new ArrayList<>();

    private transient DvApiConfiguration mDvApiConfiguration;

    private String mContentToken;

    private boolean mIsOriginalLink;

    private boolean mOnlyPreview;

    private String mServer;

    private int mTh;

    private int mTw;

    private String mTypeOfItem;

    private String mShareUid;

    private long rangeStart;

    private long rangeEnd;

    private boolean useRange;

    public FileDetailQueryParameters() {
        // Token and item type start empty, not null: an empty token lets the download send cache
        // validation headers, and in preview mode the item type is matched with contains().
        mContentToken = "";
        mTypeOfItem = "";
    }

    public List<Path> getListOfBranches() {
        return mListOfBranches;
    }

    public void setListOfBranches(List<Path> list) {
        mListOfBranches = list;
    }

    public DvApiConfiguration getDvApiConfiguration() {
        return mDvApiConfiguration;
    }

    public void setDvApiConfigurable(DvApiConfiguration dvApiConfiguration) {
        mDvApiConfiguration = dvApiConfiguration;
    }

    public String getContentToken() {
        return mContentToken;
    }

    public void setContentToken(String contentToken) {
        mContentToken = contentToken;
    }

    public boolean isOriginalLink() {
        return mIsOriginalLink;
    }

    public void setOriginalLink(boolean originalLink) {
        mIsOriginalLink = originalLink;
    }

    public boolean isOnlyPreview() {
        return mOnlyPreview;
    }

    public void setOnlyPreview(boolean onlyPreview) {
        mOnlyPreview = onlyPreview;
    }

    public String getServer() {
        return mServer;
    }

    public void setServer(String server) {
        mServer = server;
    }

    public int getTh() {
        return mTh;
    }

    public void setTh(int th) {
        mTh = th;
    }

    public int getTw() {
        return mTw;
    }

    public void setTw(int tw) {
        mTw = tw;
    }

    public String getTypeOfItem() {
        return mTypeOfItem;
    }

    public void setTypeOfItem(String typeOfItem) {
        mTypeOfItem = typeOfItem;
    }

    public String getShareUid() {
        return mShareUid;
    }

    public void setShareUid(String shareUid) {
        mShareUid = shareUid;
    }

    public long getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public boolean isUseRange() {
        return useRange;
    }

    /**
     * When true, the download sends "bytes=start-end" (inclusive on both ends).
     */
    public void setUseRange(boolean useRange) {
        this.useRange = useRange;
    }
}
