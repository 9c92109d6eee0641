/*
 * Carries SAML sign-in settings from JSON config: a login path, a response path, a timeout and an
 * on/off flag. Each keeps its declared default when its key is absent, and toString reads through
 * the getters rather than the fields.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class Saml {

    @SerializedName("responseUrlPath")
    private String responseUrlPath = "/wsg-nab-ext/saml/SSO";

    @SerializedName("timeoutValue")
    private long timeoutValue = 300000;

    @SerializedName("loginUrlPath")
    private String loginUrlPath = "/wsg-nab-ext/saml/login";

    /**
     * This is a boxed Boolean, so unlike the primitive fields it becomes null if the JSON sends
     * null for the key. isSamlFeatureEnabled then returns null, and unboxing it at a call site
     * throws NullPointerException.
     */
    @SerializedName("samlFeatureEnabled")
    private Boolean samlFeatureEnabled = true;

    public String getLoginUrlPath() {
        return loginUrlPath;
    }

    public String getResponseUrlPath() {
        return responseUrlPath;
    }

    public long getTimeoutValue() {
        return timeoutValue;
    }

    public Boolean isSamlFeatureEnabled() {
        return samlFeatureEnabled;
    }

    public void setLoginUrlPath(String loginUrlPath) {
        this.loginUrlPath = loginUrlPath;
    }

    public void setResponseUrlPath(String responseUrlPath) {
        this.responseUrlPath = responseUrlPath;
    }

    public void setSamlFeatureEnabled(Boolean samlFeatureEnabled) {
        this.samlFeatureEnabled = samlFeatureEnabled;
    }

    public void setTimeoutValue(long timeoutValue) {
        this.timeoutValue = timeoutValue;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Saml [");
        sb.append("samlFeatureEnabled = ").append(isSamlFeatureEnabled()).append(", ");
        sb.append("samlResponseUrlPath = ").append(getResponseUrlPath()).append(", ");
        sb.append("samlTimeoutValue = ").append(getTimeoutValue()).append(", ");
        sb.append("samlLoginUrlPath = ").append(getLoginUrlPath());
        sb.append("]");
        return sb.toString();
    }
}
