/*
 * Gson-mapped pairing of a service level name with an upload limit.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class ServiceLevelUploadSizeLimit {

  @SerializedName("serviceLevel")
  private String serviceLevel = "";

  /**
   * 20 * 1024 * 1024 is 20971520, computed in int without overflow and then widened to long.
   */
  @SerializedName("uploadLimitKb")
  private long uploadLimitKb = 20 * 1024 * 1024;

  /**
   * Turns a null level, whether it came from the setter or the JSON, into an empty string,
   * matching the field's default.
   */
  public String getServiceLevel() {
    return serviceLevel != null ? serviceLevel : "";
  }

  public long getUploadLimitKb() {
    return uploadLimitKb;
  }

  public void setServiceLevel(String serviceLevel) {
    this.serviceLevel = serviceLevel;
  }

  public void setUploadLimitKb(long uploadLimitKb) {
    this.uploadLimitKb = uploadLimitKb;
  }

  @Override
  public String toString() {
    // Prints the raw field, so a null level shows as null here even though the getter returns an
    // empty string.
    return "ServiceLevelUploadSizeLimit [ serviceLevel = "
        + serviceLevel
        + ", uploadLimitKb = "
        + uploadLimitKb
        + "]";
  }
}
