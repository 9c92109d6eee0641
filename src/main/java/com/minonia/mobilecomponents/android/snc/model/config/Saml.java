/*
 * Gson-mapped settings for SAML sign-in: an on/off flag, login and response URL paths, and a
 * timeout. Each has a default that is kept when the JSON omits its key.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Saml {
  /**
   * A Boolean object rather than a primitive, so it can hold null. A caller that unboxes
   * isSamlFeatureEnabled() into a boolean then gets a NullPointerException.
   */
  @SerializedName("samlFeatureEnabled")
  private Boolean samlFeatureEnabled = true;

  @SerializedName("responseUrlPath")
  private String responseUrlPath = "/wsg-nab-ext/saml/SSO";

  /**
   * 300L * 1000L gives 300000, and the long literals keep the multiplication in long arithmetic.
   */
  @SerializedName("timeoutValue")
  private long timeoutValue = 300L * 1000L;

  @SerializedName("loginUrlPath")
  private String loginUrlPath = "/wsg-nab-ext/saml/login";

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
    // Reads through the getters and labels three of the fields with a saml prefix that the field
    // names lack.
    return "Saml [samlFeatureEnabled = "
        + isSamlFeatureEnabled()
        + ", samlResponseUrlPath = "
        + getResponseUrlPath()
        + ", samlTimeoutValue = "
        + getTimeoutValue()
        + ", samlLoginUrlPath = "
        + getLoginUrlPath()
        + "]";
  }
}
