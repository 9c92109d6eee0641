/*
 * Models the XML reply to an end-point add request, deserialized by Jackson's XML module. The four
 * identity strings (f1userid, password, userid and username) are read as attributes of the root
 * element, while attributes and status come from child elements. The getters and setters only
 * store and return references, with no checks.
 */
package com.minonia.android.nabretrofit.model.addendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.nabretrofit.model.common.AttributeMap;
import com.minonia.android.nabretrofit.model.common.Status;

@JacksonXmlRootElement(localName = "end-point-add-response")
public class EndPointAdd {
  
	/**
	 * Child element parsed into the shared AttributeMap model.
	 */
	@JacksonXmlProperty(localName = "attributes")
	private AttributeMap attributes;
	/**
	 * Read from the root element's f1userid attribute, not from a child element; the Java name
	 * differs only in capitalisation.
	 */
	@JacksonXmlProperty(isAttribute = true, localName = "f1userid")
	private String f1Userid;
	@JacksonXmlProperty(isAttribute = true, localName = "password")
	private String password;
	/**
	 * Child element carrying the same Status type that the token response uses.
	 */
	@JacksonXmlProperty(localName = "status")
	private Status status;
	/**
	 * userid and username are two separate XML attributes, kept in two distinct fields.
	 */
	@JacksonXmlProperty(isAttribute = true, localName = "userid")
	private String userid;
	@JacksonXmlProperty(isAttribute = true, localName = "username")
	private String username;
  /**
   * 
   * @return The attributes
   */
  public AttributeMap getAttributes() {
    return attributes;
  }

  /**
   * 
   * @param attributes The attributes
   */
  public void setAttributes(AttributeMap attributes) {
    this.attributes = attributes;
  }

  /**
   * 
   * @return The f1Userid
   */
  public String getF1Userid() {
    return f1Userid;
  }

  /**
   * 
   * @param f1Userid The f1userid
   */
  public void setF1Userid(String f1Userid) {
    this.f1Userid = f1Userid;
  }

  /**
   * 
   * @return The password
   */
  public String getPassword() {
    return password;
  }

  /**
   * 
   * @param password The password
   */
  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * 
   * @return The status
   */
  public Status getStatus() {
    return status;
  }

  /**
   * 
   * @param status The status
   */
  public void setStatus(Status status) {
    this.status = status;
  }

  /**
   * 
   * @return The userid
   */
  public String getUserid() {
    return userid;
  }

  /**
   * 
   * @param userid The userid
   */
  public void setUserid(String userid) {
    this.userid = userid;
  }

  /**
   * 
   * @return The username
   */
  public String getUsername() {
    return username;
  }

  /**
   * 
   * @param username The username
   */
  public void setUsername(String username) {
    this.username = username;
  }

}
