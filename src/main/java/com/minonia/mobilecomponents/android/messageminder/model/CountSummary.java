/*
 * Holds per-kind counts plus a total, as Gson reads them. The fields are primitive ints, so
 * missing keys read as 0.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

public class CountSummary {

  @SerializedName("call")
  private int call;
  @SerializedName("mms")
  private int mms;
  @SerializedName("rcs")
  private int rcs;
  @SerializedName("sms")
  private int sms;
  /**
   * Stored as given, not computed. Setting call, mms, rcs or sms does not change total, so callers
   * must keep it consistent themselves.
   */
  @SerializedName("total")
  private int total;

  public final int getCall() {
    return this.call;
  }

  public final int getMms() {
    return this.mms;
  }

  public final int getRcs() {
    return this.rcs;
  }

  public final int getSms() {
    return this.sms;
  }

  public final int getTotal() {
    return this.total;
  }

  public final void setCall(int call) {
    this.call = call;
  }

  public final void setMms(int mms) {
    this.mms = mms;
  }

  public final void setRcs(int rcs) {
    this.rcs = rcs;
  }

  public final void setSms(int sms) {
    this.sms = sms;
  }

  public final void setTotal(int total) {
    this.total = total;
  }
}
