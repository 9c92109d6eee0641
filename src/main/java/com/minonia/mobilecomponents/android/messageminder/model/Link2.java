/*
 * Holds one link's href and rel. There are no setters, so values arrive only through
 * deserialization.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

public class Link2 {

  @SerializedName("href")
  private String href;
  @SerializedName("rel")
  private String rel;

  public final String getHref() {
    return this.href;
  }

  public final String getRel() {
    return this.rel;
  }
}
