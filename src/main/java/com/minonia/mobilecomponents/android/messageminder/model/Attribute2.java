/*
 * Holds a single name/value pair that Gson reads from the "name" and "value" keys.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

public class Attribute2 {

  /**
   * Name of the attribute
   */
  @SerializedName("name")
  private String name;
  @SerializedName("value")
  private String value;

  /**
   * Gson uses a no-argument constructor when one exists.
   */
  public Attribute2() {
  }

  /**
   * Lets code build a pair in one step.
   */
  public Attribute2(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public final String getName() {
    return this.name;
  }

  public final String getValue() {
    return this.value;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setValue(String value) {
    this.value = value;
  }
}
