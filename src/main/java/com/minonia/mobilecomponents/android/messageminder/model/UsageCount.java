/*
 * Holds bytes, count and period, as Gson reads them. All are primitives, so missing keys read as
 * 0.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

public class UsageCount {

  @SerializedName("bytes")
  private long bytes;
  @SerializedName("count")
  private long count;
  @SerializedName("period")
  private int period;

  public final long getBytes() {
    return this.bytes;
  }

  public final long getCount() {
    return this.count;
  }

  public final int getPeriod() {
    return this.period;
  }

  /**
   * count is the only field with a setter; bytes and period come only from deserialization.
   */
  public final void setCount(long count) {
    this.count = count;
  }
}
