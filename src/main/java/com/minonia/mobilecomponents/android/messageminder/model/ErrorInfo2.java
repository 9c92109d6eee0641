/*
 * Holds an error's numeric code and its message text, as Gson reads them.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

public class ErrorInfo2 {
  @SerializedName("code")
  private int code;
  @SerializedName("message")
  private String message;
}
