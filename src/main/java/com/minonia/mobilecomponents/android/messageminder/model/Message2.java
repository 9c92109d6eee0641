/*
 * Models one message as Gson reads or writes it. It carries body, parties, dates, type data and
 * lists of attachments, attributes, links and recipients. Each list getter creates and stores an
 * empty list on first access when the field is null. The lists have no setters, so callers add
 * entries through the returned list. Other fields have plain accessors, except that correlationId,
 * deviceId, language and status can only be filled by deserialization.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Message2 {

  /**
   * Has no SerializedName, so Gson maps it under the key "localId". As a primitive long it is 0
   * until set.
   */
  private long localId;

  /**
   * List of attachments.
   */
  @SerializedName("attachments")
  private List<Attachment> attachments;

  /**
   * Message Attributes
   */
  @SerializedName("attributes")
  private List<Attribute2> attributes;

  /**
   * Message contents.
   */
  @SerializedName("body")
  private String body;

  /**
   * Has a getter but no setter, so its value comes only from the JSON.
   */
  @SerializedName("correlationId")
  private String correlationId;

  @SerializedName("deviceId")
  private String deviceId;


  /**
   * Direction of the message.
   */
  @SerializedName("direction")
  private String direction;

  /**
   * Boxed Long, so a message without "duration" yields null rather than 0. Callers must check
   * before unboxing.
   */
  @SerializedName("duration")
  private Long duration;

  @SerializedName("externalId")
  private String externalId;

  /**
   * Message id.
   */
  @SerializedName("id")
  private String id;

  /**
   * Language of the message
   */
  @SerializedName("language")
  private String language;

  /**
   * Starts null and is created empty by getLinks on first access.
   */
  @SerializedName("links")
  private List<Link2> links;

  /**
   * Message received date.
   */
  @SerializedName("received")
  private Date received;

  /**
   * List of message recipients.
   */
  @SerializedName("recipients")
  private List<String> recipientList;

  /**
   * Message sender.
   */
  @SerializedName("sender")
  private String sender;

  /**
   * Message sent date.
   */
  @SerializedName("sent")
  private Date sent;

  /**
   * Message Status
   */
  @SerializedName("status")
  private String status;

  /**
   * Message subtype.
   */
  @SerializedName("subType")
  private String subType;

  /**
   * Written by setTitle and read by getTitle; the JSON key is "title".
   */
  @SerializedName("title")
  private String title;

  /**
   * Message type.
   */
  @SerializedName("type")
  private String type;

  public void setSender(String sender) {
    this.sender = sender;
  }

  public void setSent(Date sent) {
    this.sent = sent;
  }

  public void setLocalId(long localId) {
    this.localId = localId;
  }

  public void setSubType(String subType) {
    this.subType = subType;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * If the JSON had no attachments, the first call stores a new ArrayList and returns it.
   * Attachments added to it are then part of the message when it is serialized again.
   */
  public List<Attachment> getAttachments() {
    if (this.attachments == null) {
      this.attachments = new ArrayList<>();
    }
    return this.attachments;
  }

  public List<Attribute2> getAttributes() {
    if (this.attributes == null) {
      this.attributes = new ArrayList<>();
    }
    return this.attributes;
  }

  public String getBody() {
    return this.body;
  }

  public String getCorrelationId() {
    return this.correlationId;
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public String getDirection() {
    return this.direction;
  }

  public Long getDuration() {
    return this.duration;
  }

  /**
   * Declared final, unlike most accessors here, so a subclass cannot override it.
   */
  public final String getExternalId() {
    return this.externalId;
  }

  public String getId() {
    return this.id;
  }

  public String getLanguage() {
    return this.language;
  }

  public List<Link2> getLinks() {
    if (this.links == null) {
      this.links = new ArrayList<>();
    }
    return this.links;
  }

  public Date getReceived() {
    return this.received;
  }

  /**
   * Same lazy creation as the other list getters. It reads the recipientList field, which is bound
   * to the JSON key "recipients".
   */
  public List<String> getRecipients() {
    if (this.recipientList == null) {
      this.recipientList = new ArrayList<>();
    }
    return this.recipientList;
  }

  public String getSender() {
    return this.sender;
  }

  public Date getSent() {
    return this.sent;
  }

  public long getLocalId() {
    return this.localId;
  }

  public String getStatus() {
    return this.status;
  }

  public String getSubType() {
    return this.subType;
  }

  public String getTitle() {
    return this.title;
  }

  public String getType() {
    return this.type;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setDirection(String direction) {
    this.direction = direction;
  }

  /**
   * Accepts null, which clears the duration.
   */
  public void setDuration(Long duration) {
    this.duration = duration;
  }

  public final void setExternalId(String externalId) {
    this.externalId = externalId;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setReceived(Date received) {
    this.received = received;
  }
}
