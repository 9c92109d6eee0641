package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * The "privateFolder" section of the server configuration (private folder settings): the id3
 * sign-in service the private folder uses and how long its session lasts. A setting the server
 * leaves out stays null, so the caller's own default applies.
 */
public class PrivateFolder {

    @SerializedName("id3BaseUrl")
    private String id3BaseUrl;

    @SerializedName("id3ClientIdentifier")
    private String id3ClientIdentifier;

    @SerializedName("id3Authorization")
    private Boolean id3Authorization;

    @SerializedName("sessionExpiryInSeconds")
    private Integer sessionExpiryInSeconds;

    public String getId3BaseUrl() {
        return id3BaseUrl;
    }

    public String getId3ClientIdentifier() {
        return id3ClientIdentifier;
    }

    public Boolean getId3Authorization() {
        return id3Authorization;
    }

    public Integer getSessionExpiryInSeconds() {
        return sessionExpiryInSeconds;
    }
}
