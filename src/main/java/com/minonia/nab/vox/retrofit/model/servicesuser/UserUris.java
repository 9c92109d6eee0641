/*
 * Nested set of links for the services user, one string per service area. A key missing from the
 * response leaves its field null. Only the deviceAgent link has a getter.
 */
package com.minonia.nab.vox.retrofit.model.servicesuser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserUris {
    @SerializedName("account")
    @Expose
    private String account;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("syncHistory")
    @Expose
    private String syncHistory;
    @SerializedName("syncSettings")
    @Expose
    private String syncSettings;
    @SerializedName("conversation")
    @Expose
    private String conversation;
    @SerializedName("card")
    @Expose
    private String card;
    @SerializedName("deviceAgent")
    @Expose
    private String deviceAgent;
    @SerializedName("sharing")
    @Expose
    private String sharing;
    @SerializedName("webSocket")
    @Expose
    private String webSocket;

    public final String getDeviceAgent() {
        return deviceAgent;
    }
}
