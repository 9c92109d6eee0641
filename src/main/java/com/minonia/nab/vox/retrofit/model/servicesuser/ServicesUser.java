/*
 * Read by getServicesUser from the service's JSON. Numeric fields are boxed Integers, so a missing
 * or null key leaves them null instead of 0. Only userUris has a getter, and it leads on to the
 * nested per-service links.
 */
package com.minonia.nab.vox.retrofit.model.servicesuser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represents the model for user services
 *
 */
public class ServicesUser {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("userStatus")
    @Expose
    private String userStatus;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("msisdn")
    @Expose
    private String msisdn;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("cosId")
    @Expose
    private Integer cosId;
    @SerializedName("timeZone")
    @Expose
    private String timeZone;
    @SerializedName("locale")
    @Expose
    private String locale;
    @SerializedName("skin")
    @Expose
    private Integer skin;
    @SerializedName("extraInfo1")
    @Expose
    private Integer extraInfo1;
    @SerializedName("extraInfo2")
    @Expose
    private Integer extraInfo2;
    @SerializedName("extraId2")
    @Expose
    private String extraId2;
    @SerializedName("serviceMask")
    @Expose
    private Integer serviceMask;
    @SerializedName("uri")
    @Expose
    private String uri;
    @SerializedName("etag")
    @Expose
    private String etag;
    @SerializedName("creationDate")
    @Expose
    private String creationDate;
    @SerializedName("modificationDate")
    @Expose
    private String modificationDate;
    @SerializedName("userUris")
    @Expose
    private UserUris userUris;
    /**
     * With element type Object, Gson builds each entry as a generic map, list, string, number or
     * boolean, not as a typed model.
     */
    @SerializedName("services")
    @Expose
    private List<Object> serviceModels = null;

    public final UserUris getUserUris() {
        return userUris;
    }
}
