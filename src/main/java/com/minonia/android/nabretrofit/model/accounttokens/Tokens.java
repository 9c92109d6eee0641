package com.minonia.android.nabretrofit.model.accounttokens;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.nabretrofit.model.common.Status;

/**
 * Jackson XML model for the account tokens response; userid and type are read as attributes, the
 * rest as child elements.
 */
@JacksonXmlRootElement(localName = "account-tokens-get-response")
public class Tokens {
 
  @JacksonXmlProperty(localName = "nabtoken")
  private String nabToken;

  /**
   * Has no XML mapping here; it is filled only through the setter.
   */
  private String loginUserName;

  @JacksonXmlProperty(isAttribute = true, localName = "type")
  private String authType;

  /**
   * @return The userName
   */
  @JacksonXmlProperty(isAttribute = true, localName = "userid")
  private String userName;


  /**
   * @return The account LCID preference
   */
  @JacksonXmlProperty(localName = "lcid")
  private String lcid;

  /**
   * @return The received timeStamp when Tokens pojo object created
   */
  private long receivedTimeStamp;

  @JacksonXmlProperty(localName = "locationuri")
  private String locationUri;
  /**
   * @return The dvtoken
   */
  @JacksonXmlProperty(localName = "dvtoken")
  private String dvToken;

  /**
   * 
   * @return The refreshToken
   */
  @JacksonXmlProperty(localName = "refreshtoken")
  private String refreshToken;
  
  /**
   * 
   * @return The lob Indicator
   */
  @JacksonXmlProperty(localName = "lob")
  private String lobIndicator;
  
  /**
   * 
   * @return The status
   */
  @JacksonXmlProperty(localName = "status")
  private Status status;
  /**
   * @return The nabToken
   */
  public String getNabToken() {
    return nabToken;
  }

  /**
   * @param nabToken
   *          the account token to set.
   */
  public void setNabToken(String nabToken) {
    this.nabToken = nabToken;
  }

  /**
   * @return the Timestamp when the token object received.
   *
   */
  public long getReceivedTimeStamp() {
    return receivedTimeStamp;
  }

  /**
   * @param timeStamp the timestamp when the token object recieved.
   */
  public void setReceivedTimeStamp(long timeStamp) {
    this.receivedTimeStamp = timeStamp;
  }

  /**
   * @return the resource's resource location
   */
  public String getLocationUri() {
    return locationUri;
  }

  /**
   * @param locationUri the resource's resource location to set
   */
  public void setLocationUri(String locationUri) {
    this.locationUri = locationUri;
  }

  /**
   * @return the loginUserName
   */
  public String getLoginUserName() {
    return loginUserName;
  }

  /**
   * @param loginUserName name of the user to be logged in.
   */
  public void setLoginUserName(String loginUserName) {
    this.loginUserName = loginUserName;
  }

  /**
   * @return the UserName
   */
  public String getUserName() {
    return userName;
  }

  /**
   * @param userName      the userName to set.
   */
  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * @return the authType
   */
  public String getAuthType() {
    return authType;
  }

  /**
   * @param authType the authType to set
   */
  public void setAuthType(String authType) {
    this.authType = authType;
  }

  /**
   * @return the LCID (Locale Id).
   */
  public String getLCID() {
    return lcid;
  }

  /**
   * @param lcid The LCID (Locale Id).
   */
  public void setLCID(String lcid) {
    this.lcid = lcid;
  }

  public String getDvToken() {
    return dvToken;
  }
  public void setDvToken(String dvToken) {
    this.dvToken = dvToken;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  /**
   * Null when the response carries no status element.
   */
  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public String getLobIndicator() {
    return lobIndicator;
  }

  public void setLobIndicator(String lobIndicator) {
    this.lobIndicator = lobIndicator;
  }

}
