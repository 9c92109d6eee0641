/*
 * Holds one message attachment as Gson reads it from JSON or writes it back. The list getters
 * create and store an empty list the first time they find null. Code can therefore iterate or add
 * to attributes and links without null checks, and anything added stays in the object. Scalar
 * fields have plain getters and setters.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Attachment {

  /**
   * Has no SerializedName, so Gson maps it under the key "attachmentId".
   */
  private String attachmentId;

  @SerializedName("attributes")
  private List<Attribute2> attributes;

  /**
   * Checksum of the file.
   */
  @SerializedName("checksum")
  private String checksum;

  @SerializedName("content")
  private String content;
  @SerializedName("contentToken")
  private String contentToken;
  /**
   * Content type of the file.
   */
  @SerializedName("contentType")
  private String contentType;
  /**
   * Name of the file.
   */
  @SerializedName("filename")
  private String filename;
  @SerializedName("links")
  private List<Link2> links;
  /**
   * Primitive long, so a JSON object without "size" leaves it at 0 rather than null.
   */
  @SerializedName("size")
  private long size;
  /**
   * Where the file is kept on the server; null when there is nothing to transfer. Has no
   * SerializedName, so Gson maps it under its field name.
   */
  private String remoteLocation;
  @SerializedName("type")
  private String type;

  /**
   * There is no setter for attributes, so entries are changed through the list this returns. When
   * the key was absent, a new ArrayList is stored and returned, and later additions are serialized
   * with the object.
   */
  public final List<Attribute2> getAttributes() {
    if (this.attributes == null) {
      this.attributes = new ArrayList<>();
    }
    return this.attributes;
  }

  public final String getChecksum() {
    return this.checksum;
  }

  public final String getContent() {
    return this.content;
  }

  public final String getContentToken() {
    return this.contentToken;
  }

  public final String getContentType() {
    return this.contentType;
  }

  public final String getFilename() {
    return this.filename;
  }

  /**
   * Same lazy creation as getAttributes. No setter exists, so links are added through the returned
   * list.
   */
  public final List<Link2> getLinks() {
    if (this.links == null) {
      this.links = new ArrayList<>();
    }
    return this.links;
  }

  public final String getAttachmentId() {
    return this.attachmentId;
  }

  public final long getSize() {
    return this.size;
  }

  public final String getRemoteLocation() {
    return this.remoteLocation;
  }

  public final String getType() {
    return this.type;
  }

  public final void setChecksum(String checksum) {
    this.checksum = checksum;
  }

  public final void setContent(String content) {
    this.content = content;
  }

  public final void setContentToken(String contentToken) {
    this.contentToken = contentToken;
  }

  public final void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public final void setFilename(String filename) {
    this.filename = filename;
  }

  public final void setAttachmentId(String id) {
    this.attachmentId = id;
  }

  public final void setSize(long size) {
    this.size = size;
  }

  /**
   * Setting null marks the attachment as having nothing to transfer.
   */
  public final void setRemoteLocation(String remoteLocation) {
    this.remoteLocation = remoteLocation;
  }

  public final void setType(String type) {
    this.type = type;
  }
}
