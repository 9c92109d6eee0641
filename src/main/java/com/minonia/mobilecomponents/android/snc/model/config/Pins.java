/*
 * Gson-mapped wrapper for a list of Pin entries plus a maxAge number, which defaults to 86400 when
 * the JSON has no maxAge key.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Pins {
  @SerializedName("maxAge")
  private long maxAge = 86400;

  @SerializedName("pin")
  private List<Pin> pin;

  public long getMaxAge() {
    return maxAge;
  }

  /**
   * A missing list comes back as an immutable empty list, so adding to it throws. A present list
   * is returned as the stored object, not a copy.
   */
  public List<Pin> getPin() {
    return pin != null ? pin : Collections.emptyList();
  }

  public void setMaxAge(long maxAge) {

    this.maxAge = maxAge;
  }

  public void setPin(List<Pin> pin) {

    this.pin = pin;
  }

  @Override
  public String toString() {
    return "Pins [maxAge = " + maxAge + ", pin = " + pin + "]";
  }
}
