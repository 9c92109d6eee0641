/*
 * Holds identification and authentication settings: a name, operating-company and country codes, a
 * numeric mcc, a service, a grant type, a licence timestamp string and two flags. Every field
 * except allowMSISDNEnrichedAuth has a default that stays in place when Gson finds no matching
 * key, and that flag defaults to false. The boolean getters use the get prefix rather than is. The
 * setters for both flags and for mcc take boxed types.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Info {

    @SerializedName("name")
    private String name = "VZCloud";

    @SerializedName("opCo")
    private String opCo = "us";

    @SerializedName("country")
    private String country = "US";

    /**
     * The field is named mCC, but its JSON key is "mcc" and its accessors are getMCC and setMCC.
     */
    @SerializedName("mcc")
    private long mCC = 310L;

    @SerializedName("browseRegistration")
    private boolean browseRegistration = true;
    @SerializedName("service")
    private String service = "DV";

    /**
     * Has no initializer, so it is false unless the JSON or the setter turns it on.
     */
    @SerializedName("allowMSISDNEnrichedAuth")
    private boolean allowMSISDNEnrichedAuth;

    @SerializedName("granttype")
    private String granttype = "client_credentials";

    @SerializedName("licencePublished")
    private String licencePublished = "2016-08-30T00:00:00Z";

    public boolean getAllowMSISDNEnrichedAuth() {
        return this.allowMSISDNEnrichedAuth;
    }

    public boolean getBrowseRegistration() {
        return this.browseRegistration;
    }

    public String getCountry() {
        return this.country;
    }

    public String getGranttype() {
        return this.granttype;
    }

    public String getLicencePublished() {
        return this.licencePublished;
    }

    public long getMCC() {
        return this.mCC;
    }

    public String getName() {
        return this.name;
    }

    public String getOpCo() {
        return this.opCo;
    }

    public String getService() {
        return this.service;
    }

    /**
     * Takes a Boolean that is unboxed on assignment, so passing null throws NullPointerException.
     * The same holds for setBrowseRegistration and for setMCC with a null Long.
     */
    public void setAllowMSISDNEnrichedAuth(Boolean allowMSISDNEnrichedAuth) {
        this.allowMSISDNEnrichedAuth = allowMSISDNEnrichedAuth;
    }

    public void setBrowseRegistration(Boolean browseRegistration) {
        this.browseRegistration = browseRegistration;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGranttype(String granttype) {
        this.granttype = granttype;
    }

    public void setLicencePublished(String licencePublished) {
        this.licencePublished = licencePublished;
    }

    public void setMCC(Long mCC) {
        this.mCC = mCC;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpCo(String opCo) {
        this.opCo = opCo;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Built through the getters. licencePublished is the only field left out of the output.
     */
    public String toString() {
        return "Info [name = " + getName() + ", opCo = " + getOpCo() + ", country = " + getCountry()
                + ", mcc = " + getMCC() + ", browseRegistration = " + getBrowseRegistration()
                + ", service = " + getService() + ", allowMSISDNEnrichedAuth = "
                + getAllowMSISDNEnrichedAuth() + ", granttype = " + getGranttype() + "]";
    }

}
