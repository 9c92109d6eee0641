/*
 * Holds one Gson-mapped entry made of a domain, a value and a digest, each read from the JSON key
 * of the same name. None of the fields has a default, so a key missing from the JSON leaves that
 * field null.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Pin {
  @SerializedName("domain")
  private String domain;

  @SerializedName("value")
  private String value;

  @SerializedName("digest")
  private String digest;

  public String getDigest() {
    return digest;
  }

  public String getDomain() {
    return domain;
  }

  public String getValue() {
    return value;
  }

  /**
   * True as soon as any one field is null; an empty string still counts as present.
   */
  public boolean isEmpty() {
    return domain == null || value == null || digest == null;
  }

  public void setDigest(String digest) {

    this.digest = digest;
  }

  public void setDomain(String domain) {

    this.domain = domain;
  }

  public void setValue(String value) {

    this.value = value;
  }

  @Override
  public String toString() {
    return "Pin [domain = " + domain + ", value = " + value + ", digest = " + digest + "]";
  }
}
