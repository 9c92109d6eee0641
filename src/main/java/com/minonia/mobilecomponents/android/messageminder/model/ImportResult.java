package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome of importing one message; only the id is exposed to callers.
 */
public class ImportResult {

  @SerializedName("correlationId")
  private String correlationId;
  /**
   * Error information
   */
  @SerializedName("error")
  private ErrorInfo2 error;
  /**
   * Id of the imported message.
   */
  @SerializedName("id")
  private String id;
  /**
   * Parent entity id.
   */
  @SerializedName("parentId")
  private String parentId;
  /**
   * Import result status.
   */
  @SerializedName("status")
  private String status;

  /**
   * May be null when the server sent no id, for example alongside an error.
   */
  public final String getId() {
    return this.id;
  }
}
