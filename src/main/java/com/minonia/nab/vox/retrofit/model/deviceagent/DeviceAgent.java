/*
 * One device agent as exchanged with the service. Gson fills every field when reading responses,
 * and the constructors build request objects that set only a few fields. Gson by default omits
 * null fields when serializing, so new DeviceAgent("tok") sends only addressToken.
 */
package com.minonia.nab.vox.retrofit.model.deviceagent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceAgent {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("uri")
    @Expose
    private String uri;

    /**
     * The JSON key contains a hyphen, which no Java field name can hold, so the mapping is
     * explicit.
     */
    @SerializedName("deviceDir-uri")
    @Expose
    private String deviceDirUri;

    @SerializedName("appId")
    @Expose
    private String appId;

    @SerializedName("deviceType")
    @Expose
    private String deviceType;

    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    @SerializedName("addressToken")
    @Expose
    private String addressToken;

    @SerializedName("addressTokenStatus")
    @Expose
    private String addressTokenStatus;

    @SerializedName("active")
    @Expose
    private Boolean active;

    @SerializedName("statusRespDate")
    @Expose
    private String statusRespDate;

    @SerializedName("etag")
    @Expose
    private String etag;

    @SerializedName("creationDate")
    @Expose
    private String creationDate;

    @SerializedName("modificationDate")
    @Expose
    private String modificationDate;


    /**
     * pushToken is stored as addressToken; the fields the server assigns, such as id and uri, stay
     * null.
     */
    public DeviceAgent(String appId, String deviceType, String deviceId, String pushToken) {
        this.appId = appId;
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.addressToken = pushToken;
    }

    public DeviceAgent(String pushToken) {
        this.addressToken = pushToken;
    }

    /**
     * Gives Gson a no-argument constructor to build instances while reading.
     */
    public DeviceAgent() {
    }

    public final String getUri() {
        return uri;
    }
    public final String getDeviceId() {
        return deviceId;
    }
}
