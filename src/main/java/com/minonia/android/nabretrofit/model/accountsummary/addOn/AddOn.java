/*
 * Holds one add-on entry (feature, code, description) that Gson reads from JSON and that Android
 * components pass to each other as a Parcelable. The Parcel constructor must read the three
 * strings in the same order writeToParcel writes them: feature, then code, then description.
 * Changing only one of the two orders would swap the fields on the receiving side.
 */
package com.minonia.android.nabretrofit.model.accountsummary.addOn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AddOn implements Parcelable {
 
  /**
   * Android uses this creator to rebuild single instances and arrays when unparcelling.
   */
  public final static Parcelable.Creator<AddOn> CREATOR = new Creator<AddOn>() {


    @Override
    public AddOn createFromParcel(Parcel in) {
      return new AddOn(in);
    }

    @Override
    public AddOn[] newArray(int size) {
      return (new AddOn[size]);
    }

  }
  ;
  @SerializedName("feature")
  private String feature;
  @SerializedName("code")
  private String code;
  @SerializedName("description")
  private String description;

  /**
   * No args constructor for use in serialization
   *
   */
  public AddOn() {
  }
 
  AddOn(Parcel in) {
    this.feature = in.readString();
    this.code = in.readString();
    this.description = in.readString();
  }


  public String getCode() {
    return code;
  }

  public String getDescription() {
    return description;
  }

  public String getFeature() {
    return feature;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFeature(String feature) {
    this.feature = feature;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(feature);
    parcel.writeString(code);
    parcel.writeString(description);
  }

}
