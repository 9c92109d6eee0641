/*
 * Holds registration and plan settings: URL paths with defaults, full URLs that stay null unless
 * configured, two timeouts in minutes, a popup display count, a flag and a default usage byte
 * count. The two timeouts are stored as strings and turned into long values by their getters on
 * every call, so a bad value is only noticed when it is read, not when it is parsed or set. Some
 * accessor names, such as the Ott-prefixed popup ones, differ from their JSON keys.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Ott {

    @SerializedName("responseUrlPath")
    private String responseUrlPath = "/rp/saml/SSO";

    @SerializedName("registrationUrlPath")
    private String registrationUrlPath = "/rp/saml";

    /**
     * Stored as text and parsed by getRegistrationPageSessionTimeoutMinutes. The default "14"
     * reads back as 14.
     */
    @SerializedName("registrationPageSessionTimeoutMinutes")
    private String registrationPageSessionTimeoutMinutes = "14";

    @SerializedName("cloudForLifeEnabled")
    private boolean cloudForLifeEnabled = true;

    @SerializedName("myPlanURL")
    private String myPlanURL;

    @SerializedName("registrationURL")
    private String registrationURL;

    @SerializedName("paymentURL")
    private String paymentURL;

    @SerializedName("registrationGlobalTimeoutMinutes")
    private String registrationGlobalTimeoutMinutes = "59";

    /**
     * Read through getOttPopupMaxDisplayCount and written through setOttPopupMaxDisplayCount, not
     * through names matching the "popupMaxDisplayCount" key.
     */
    @SerializedName("popupMaxDisplayCount")
    private int popupMaxDisplayCount = 1;

    /**
     * Also the initial value of dvDefaultEmptyAccountUsageInBytes, so that field holds 1024 until
     * the JSON or the setter changes it.
     */
    public static final long DEFAULT_DV_EMPTY_USAGE_IN_BYTES = 1024L;

    @SerializedName("dvDefaultEmptyAccountUsageInBytes")
    private long dvDefaultEmptyAccountUsageInBytes = DEFAULT_DV_EMPTY_USAGE_IN_BYTES;

    public long getDvDefaultEmptyAccountUsageInBytes() {
        return dvDefaultEmptyAccountUsageInBytes;
    }

    public String getMyPlanURL() {
        return myPlanURL;
    }

    public int getOttPopupMaxDisplayCount() {
        return popupMaxDisplayCount;
    }

    public String getPaymentURL() {
        return paymentURL;
    }

    /**
     * Parses on each call: "59" gives 59, while null, text with spaces or a value such as "59.5"
     * throws NumberFormatException.
     */
    public long getRegistrationGlobalTimeoutMinutes() {
        return Long.parseLong(registrationGlobalTimeoutMinutes);
    }

    /**
     * Parses the same way as the global timeout. The default "14" yields 14, and a non-numeric
     * string throws NumberFormatException.
     */
    public long getRegistrationPageSessionTimeoutMinutes() {
        return Long.parseLong(registrationPageSessionTimeoutMinutes);
    }

    public String getRegistrationURL() {
        return registrationURL;
    }

    public String getRegistrationUrlPath() {
        return registrationUrlPath;
    }

    public String getResponseUrlPath() {
        return responseUrlPath;
    }

    public boolean isCloudForLifeEnabled() {
        return cloudForLifeEnabled;
    }

    public void setCloudForLifeEnabled(boolean enabled) {
        this.cloudForLifeEnabled = enabled;
    }

    public void setDvDefaultEmptyAccountUsageInBytes(long dvDefaultEmptyAccountUsageInBytes) {
        this.dvDefaultEmptyAccountUsageInBytes = dvDefaultEmptyAccountUsageInBytes;
    }

    public void setMyPlanURL(String myPlanURL) {
        this.myPlanURL = myPlanURL;
    }

    public void setOttPopupMaxDisplayCount(int newCount) {
        this.popupMaxDisplayCount = newCount;
    }

    public void setPaymentURL(String paymentURL) {
        this.paymentURL = paymentURL;
    }

    /**
     * Accepts any string without checking it, so a non-numeric value only makes the matching
     * getter throw later.
     */
    public void setRegistrationGlobalTimeoutMinutes(String registrationGlobalTimeoutMinutes) {
        this.registrationGlobalTimeoutMinutes = registrationGlobalTimeoutMinutes;
    }

    public void setRegistrationPageSessionTimeoutMinutes(
            String registrationPageSessionTimeoutMinutes) {
        this.registrationPageSessionTimeoutMinutes = registrationPageSessionTimeoutMinutes;
    }

    public void setRegistrationURL(String registrationURL) {
        this.registrationURL = registrationURL;
    }

    public void setRegistrationUrlPath(String registrationUrlPath) {
        this.registrationUrlPath = registrationUrlPath;
    }

    public void setResponseUrlPath(String responseUrlPath) {
        this.responseUrlPath = responseUrlPath;
    }

    /**
     * Includes only the two URL paths, the cloud flag and the payment and registration URLs. The
     * timeouts, plan URL, popup count and usage bytes are not printed.
     */
    public String toString() {
        String str = "Ott [ottResponseUrlPath = " + getResponseUrlPath()
                + ", ottRegistrationUrlPath = " + getRegistrationUrlPath()
                + ", ottCloudForLifeEnabled = " + isCloudForLifeEnabled()
                + ", ottPaymentURL = " + getPaymentURL()
                + ", ottRegistrationURL = " + getRegistrationURL() + "]";
        return str;

    }
}
