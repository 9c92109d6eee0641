/*
 * Response model carrying where the queried content was found, starting as NONE until a caller
 * sets SAL, ACCOUNT or LOCAL.
 */
package com.minonia.android.features.printservice.model;

import com.torsavio.syncml.sdk.datacodecs.versit.BaseResponse;

public final class ContentQueryResponse extends BaseResponse {

    public enum Location {
        NONE, SAL, ACCOUNT, LOCAL;
    }

    private Location location = Location.NONE;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
