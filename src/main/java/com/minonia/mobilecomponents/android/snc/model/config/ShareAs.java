/*
 * Gson-mapped pair of flags saying whether sharing as a link and sharing as an attachment are on.
 * Both are primitive booleans that default to false when the JSON omits them.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class ShareAs {
  @SerializedName("link")
  private boolean link;

  @SerializedName("attachment")
  private boolean attachment;

  public boolean isAttachment() {
    return attachment;
  }

  public boolean isLink() {
    return link;
  }

  public void setAttachment(boolean attachment) {

    this.attachment = attachment;
  }

  public void setLink(boolean link) {

    this.link = link;
  }

  @Override
  public String toString() {
    return "ShareAs [link = " + link + ", attachment = " + attachment + "]";
  }
}
