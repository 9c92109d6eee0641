package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

/**
 * The ContentQueryResponse class will hold information that are coming in response for ContentQueryRequest
 *
 */
public class ContentQueryResponse extends ContentResponse {

    /**
     * NONE is the default until setLocation is called.
     */
    public static enum Location {
        NONE, SAL, ACCOUNT, LOCAL
    };
    /**
     * All fields stay null until their setters run, except location, which starts at NONE.
     */
    private String path;

    private FolderItem item;

    private Location location = Location.NONE;

    public FolderItem getDescriptionItem() {
        return this.item;
    }

    public Location getLocation() {
        return this.location;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return this.path;
    }

    public void setDescriptionItem(FolderItem item) {
        this.item = item;
    }

    public void setLocation(final Location location)
    {
        this.location = location;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }
}
