package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * The "publicShare" section of the server configuration (public share settings): how long a public
 * share link lasts, in seconds.
 */
public class PublicShare {

    @SerializedName("shareExpirySecs")
    private int shareExpirySecs;

    public int getShareExpirySecs() {
        return shareExpirySecs;
    }
}
