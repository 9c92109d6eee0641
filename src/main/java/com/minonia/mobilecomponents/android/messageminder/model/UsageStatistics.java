/*
 * Holds usage counts for one date and granularity, split into separate lists for calls, mms, rcs
 * and sms. Each getter stores and returns an empty list when its field is null. The setters
 * replace a whole list.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UsageStatistics {

  @SerializedName("calls")
  private List<UsageCount> callsList;
  @SerializedName("date")
  private Date date;
  @SerializedName("granularity")
  private String granularity;
  @SerializedName("mms")
  private List<UsageCount> mmsList;
  @SerializedName("rcs")
  private List<UsageCount> rcsList;
  @SerializedName("sms")
  private List<UsageCount> smsList;

  /**
   * Each list getter uses the same lazy creation. The empty list is kept, so later calls return
   * that same instance.
   */
  public final List<UsageCount> getCallsList() {
    if (this.callsList == null) {
      this.callsList = new ArrayList<>();
    }
    return this.callsList;
  }

  public final Date getDate() {
    return this.date;
  }

  public final List<UsageCount> getMmsList() {
    if (this.mmsList == null) {
      this.mmsList = new ArrayList<>();
    }
    return this.mmsList;
  }

  public final List<UsageCount> getRcsList() {
    if (this.rcsList == null) {
      this.rcsList = new ArrayList<>();
    }
    return this.rcsList;
  }

  public final List<UsageCount> getSmsList() {
    if (this.smsList == null) {
      this.smsList = new ArrayList<>();
    }
    return this.smsList;
  }

  /**
   * Passing null clears the list. The next getCallsList call then creates and returns a fresh
   * empty list instead of null, and the other three setters behave the same way.
   */
  public final void setCallsList(ArrayList callsList) {
    this.callsList = callsList;
  }

  /**
   * Replaces the date that was read from the "date" key.
   */
  public final void setDate(Date date) {
    this.date = date;
  }

  public final void setMmsList(ArrayList mmsList) {
    this.mmsList = mmsList;
  }

  public final void setRcsList(ArrayList rcsList) {
    this.rcsList = rcsList;
  }

  public final void setSmsList(ArrayList smsList) {
    this.smsList = smsList;
  }
}
