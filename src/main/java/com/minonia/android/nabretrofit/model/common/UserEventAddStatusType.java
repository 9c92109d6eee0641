package com.minonia.android.nabretrofit.model.common;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Result of adding one user event: a numeric code, an optional message and the echoed event.
 */
@JacksonXmlRootElement(localName = "UserEventAddStatusType")
public class UserEventAddStatusType {
 
	/**
	 * Primitive int, so a missing code element reads as 0.
	 */
	@JacksonXmlProperty(localName = "code")
	private int code;
	/**
	 * Null when the response has no event element.
	 */
	@JacksonXmlProperty(localName = "event")
	private UserEvent event;
	/**
	 * Read from the id attribute, not a child element.
	 */
	@JacksonXmlProperty(isAttribute = true, localName = "id")
	private String id;
	@JacksonXmlProperty(localName = "msg")
	private String msg;

  /**
   * 
   * @return The code
   */
  public int getCode() {
    return code;
  }

  /**
   * 
   * @param code The code
   */
  public void setCode(int code) {
    this.code = code;
  }

  /**
   * 
   * @return The event
   */
  public UserEvent getEvent() {
    return event;
  }

  /**
   * 
   * @param event The event
   */
  public void setEvent(UserEvent event) {
    this.event = event;
  }

  /**
   * 
   * @return The id
   */
  public String getId() {
    return id;
  }

  /**
   * 
   * @param id The id
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 
   * @return The msg
   */
  public String getMsg() {
    return msg;
  }

  /**
   * 
   * @param msg The msg
   */
  public void setMsg(String msg) {
    this.msg = msg;
  }

}
