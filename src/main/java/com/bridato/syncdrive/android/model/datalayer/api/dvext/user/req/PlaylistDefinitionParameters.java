/*
 * Serializable parameter holder carrying a type, a specific playlist UID, paging start and count,
 * an expiry flag, a path, sort info, server names, a share UID and a GUI callback. Identity comes
 * from toString. Equality and hashing use only type, playlist UID, start, count, hideexpired and
 * path, so instances that differ only in sort, servers, share UID or callback compare equal and
 * share a hash code.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.CloudAppQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

import java.io.Serializable;

public class PlaylistDefinitionParameters implements Serializable {
    /**
     * Transient, so it is not written during serialization and is null after an instance is
     * deserialized; the callback must be set again.
     */
    private transient GuiCallback<DescriptionContainer<DescriptionItem>> callback;
    private String mDvServer;
    private boolean mHideexpired;
    private String mMediaServer;
    /**
     * Count and start both begin at 0 and are boxed. Their setters accept null, which toString
     * then appends as "null".
     */
    private Integer mCount = 0;
    private String mType = "";
    private String mSpecificPlaylistUID = "";
    private String mServer;

    private Integer mStart = 0;
    private SortInfoDto mSort;
    private String mPath = "";

    private String mShareUid;
    /**
     * Fixed so that serialized forms stay readable while the class's fields remain compatible.
     */
    private static final long serialVersionUID = 8237700208422908739L;

    public Integer getCount() {
        return mCount;
    }

    public GuiCallback<DescriptionContainer<DescriptionItem>> getCallback() {
        return callback;
    }

    public void setCallback(GuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        callback = pCallback;
    }

    public Integer getStart() {
        return mStart;
    }

    public void setStart(Integer pStart) {
        mStart = pStart;
    }


    public void setCount(Integer pCount) {
        mCount = pCount;
    }

    public String getType() {
        return mType;
    }


    public void setType(String pType) {
        mType = pType;
    }

    public void setSort(SortInfoDto pSort) {
        mSort = pSort;
    }

    public String getDvServer() {
        return mDvServer;
    }

    public boolean isHideexpired() {
        return mHideexpired;
    }

    public String getSpecificPlaylistUID() {
        return mSpecificPlaylistUID;
    }

    public void setSpecificPlaylistUID(String mSpecificPlaylistUID) {
        this.mSpecificPlaylistUID = mSpecificPlaylistUID;
    }

    public String getServer() {
        return mServer;
    }

    public void setServer(String mServer) {
        this.mServer = mServer;
    }

    @Override
    public String toString() {
        // Joins the six identity fields with "&&" separators and a trailing "&&". The string
        // fields pass through CloudAppQueryParameters.getStringValue, while start, count and the
        // flag are appended directly; for example, count 20 appears as "20" and hideexpired as
        // "false". Adding a field here changes equals and hashCode.
        return  CloudAppQueryParameters.getStringValue(mType) + "&&" +
                CloudAppQueryParameters.getStringValue(mSpecificPlaylistUID) + "&&" +
                mStart + "&&" +
                mCount + "&&" +
                mHideexpired + "&&" +
                CloudAppQueryParameters.getStringValue(mPath) + "&&";
    }

    public SortInfoDto getSort() {
        return mSort;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals(), which compares this same string.
        return toString().hashCode();
    }

    // Two parameter sets are equal when their string forms are the same
    @Override
    public boolean equals(final Object pObj) {
        if (pObj instanceof PlaylistDefinitionParameters) {
            PlaylistDefinitionParameters request = (PlaylistDefinitionParameters) pObj;
            // Because instanceof is used, null yields false, and a subclass instance with the same
            // string compares equal.
            String currValue = this.toString();
            final String objValue = request.toString();
            if (objValue.equals(currValue)) {
                return true;
            }
        }
        return false;
    }

    public String getMediaServer() {
        return mMediaServer;
    }

    public void setMediaServer(String mediaServer) {
        this.mMediaServer = mediaServer;
    }

    public String getShareUid() {
        return mShareUid;
    }

    public void setShareUid(String shareUid) {
        this.mShareUid = shareUid;
    }
}
