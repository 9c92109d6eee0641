/*
 * Holds general service information parsed from JSON by Gson: a display name, an operator code, a
 * country, a numeric mcc, a service code, an auth grant type, a licence timestamp string and two
 * flags. Every field has a default, so a JSON object that is missing keys still yields a fully set
 * instance. Getters return the fields, while the setters for the numeric and boolean values take
 * boxed types and unbox them.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class Info
{
    @SerializedName("name")
    private String name = "VZCloud";

    @SerializedName("opCo")
    private String opCo = "us";

    @SerializedName("country")
    private String country = "US";

    /**
     * The JSON key is mcc while the field is mCC; Gson goes by the annotation, so the field can be
     * renamed without changing what it parses.
     */
    @SerializedName("mcc")
    private long mCC = 310;

    @SerializedName("browseRegistration")
    private boolean browseRegistration = true;

    @SerializedName("service")
    private String service = "DV";

    @SerializedName("allowMSISDNEnrichedAuth")
    private boolean allowMSISDNEnrichedAuth = false;

    @SerializedName("granttype")
    private String granttype = "client_credentials";

    /**
     * Kept as a plain string and never parsed into a date here, so nothing checks its format.
     */
    @SerializedName("licencePublished")
    private String licencePublished = "2016-08-30T00:00:00Z";

    /**
     * @return <code>boolean</code>
     */
    public boolean getAllowMSISDNEnrichedAuth()
    {
        return allowMSISDNEnrichedAuth;
    }

    /**
     * @return <code>boolean</code>
     */
    public boolean getBrowseRegistration() {
        return browseRegistration;
    }

    /**
     * @return <code>String</code>
     */
    public String getCountry()
    {
        return country;
    }

    /**
     * @return <code>String</code>
     */
    public String getGranttype() {
        return granttype;
    }

    /**
     * @return <code>String</code>
     */
    public String getLicencePublished() {
        return licencePublished;
    }

    /**
     * @return <code>long</code>
     */
    public long getMCC() {
        return mCC;
    }

    /**
     * @return <code>String</code>
     */
    public String getName() {
        return name;
    }

    /**
     * @return <code>String</code>
     */
    public String getOpCo() {
        return opCo;
    }

    /**
     * @return <code>String</code>
     */
    public String getService()
    {
        return service;
    }

    /**
     * @param value <code>Boolean</code>
     */
    public void setAllowMSISDNEnrichedAuth(Boolean value) {
        // Unboxing a null Boolean throws NullPointerException here; pass Boolean.TRUE or
        // Boolean.FALSE.
        allowMSISDNEnrichedAuth = value.booleanValue();
    }

    /**
     * @param value <code>Boolean</code>
     */
    public void setBrowseRegistration(Boolean value) {
        // Same unboxing as the other Boolean setter, so a null argument throws before the field
        // changes.
        browseRegistration = value.booleanValue();
    }

    /**
     * @param value <code>String</code>
     */
    public void setCountry(String value) {
        country = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setGranttype(String value) {
        granttype = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setLicencePublished(String value) {
        licencePublished = value;
    }

    /**
     * @param value <code>Long</code>
     */
    public void setMCC(Long value) {
        // Unboxes the Long, so null throws NullPointerException; any long value is accepted with
        // no range check.
        mCC = value.longValue();
    }

    /**
     * @param value <code>String</code>
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setOpCo(String value) {
        opCo = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setService(String value) {
        service = value;
    }

    /**
     * Built from the getters; licencePublished is not included, so two objects that differ only in
     * that value print the same.
     */
    @Override
    public String toString() {
        return "Info [name = " + getName() + ", opCo = " + getOpCo() + ", country = " + getCountry()
                + ", mcc = " + getMCC() + ", browseRegistration = " + getBrowseRegistration()
                + ", service = " + getService() + ", allowMSISDNEnrichedAuth = "
                + getAllowMSISDNEnrichedAuth() + ", granttype = " + getGranttype() + "]";
    }
}
