/*
 * Holds one page of messages and its links, as Gson reads them. Both getters create and store an
 * empty list when the key was absent.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageList {
  @SerializedName("links")
  private List<Link2> links;

  @SerializedName("messages")
  private List<Message2> messages;

  public final List<Link2> getLinks() {
    if (this.links == null) {
      this.links = new ArrayList<>();
    }
    return this.links;
  }

  /**
   * A missing "messages" key and an empty array both give an empty list here, so callers cannot
   * tell the two apart.
   */
  public final List<Message2> getMessages() {
    if (this.messages == null) {
      this.messages = new ArrayList<>();
    }
    return this.messages;
  }
}
