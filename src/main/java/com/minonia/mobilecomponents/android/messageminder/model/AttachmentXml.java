/*
 * Maps the same attachment fields with both Jackson XML and Gson annotations, so one class can be
 * filled from XML or JSON. Only checksum, content token and size have getters.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttachmentXml {

  @JacksonXmlProperty(localName = "checksum")
  @SerializedName("checksum")
  private String checksum;

  @JacksonXmlProperty(localName = "contentToken")
  @SerializedName("contentToken")
  private String contentToken;

  @JacksonXmlProperty(localName = "contentType")
  @SerializedName("contentType")
  private String contentType;

  /**
   * Without wrapping, each link is a repeated "links" element directly inside the attachment, not
   * nested in an outer element.
   */
  @JacksonXmlElementWrapper(useWrapping = false)
  @JacksonXmlProperty(localName = "links")
  @SerializedName("links")
  private List<Link2> links;

  /**
   * Boxed Long, so getSize returns null when the size is absent, unlike Attachment's primitive
   * size.
   */
  @JacksonXmlProperty(localName = "size")
  @SerializedName("size")
  private Long size;

  public final String getChecksum() {
    return this.checksum;
  }

  public final String getContentToken() {
    return this.contentToken;
  }

  public final Long getSize() {
    return this.size;
  }
}
