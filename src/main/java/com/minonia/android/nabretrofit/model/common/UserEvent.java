package com.minonia.android.nabretrofit.model.common;

import android.text.TextUtils;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.nabretrofit.model.getendpoint.AttributeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event with an id, a type and a flat list of attribute elements with no wrapper element.
 */
@JacksonXmlRootElement(localName = "EventInfoType")
public class UserEvent {

  @JacksonXmlProperty(isAttribute = true, localName = "id")
  private String id;
  @JacksonXmlProperty(isAttribute = true, localName = "type")
  private UserEventTypeEnum type;
  /**
   * Wrapping is off, so each attribute appears as a repeated attribute element directly under the
   * event.
   */
  @JacksonXmlElementWrapper(useWrapping = false)
  @JacksonXmlProperty(localName = "attribute")
  private List<AttributeType> attributes;

  public static final String USER_EVENT_TOS_ACCEPTED = "termsandconditionsaccepted";
  public static final String TOC_PASSIVE_UPDATE = "showUpdatedTC";
  public static final String ACCEPTED = "true";

  /**
   * Puts the attribute's name and value into the map.
   */
  public static void putAttribute(HashMap<String, String> map, AttributeType attribute) {
    // A duplicate name replaces the earlier value in the map.
    map.put(attribute.getName(), attribute.getValue());
  }

  /**
   * Adds a new attribute to the list when both name and value are non-empty.
   */
  public static void addAttribute(ArrayList<AttributeType> list, String name, String value) {
    // Skips null or empty names and values, so no blank attributes are added.
    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
      AttributeType newAttribute = new AttributeType();
      newAttribute.setName(name);
      newAttribute.setValue(value);
      list.add(newAttribute);
    }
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
   * @return The type
   */
  public UserEventTypeEnum getType() {
    return type;
  }

  /**
   * 
   * @param type The type
   */
  public void setType(UserEventTypeEnum type) {
    this.type = type;
  }

  /**
   * 
   * @param attributes The attribute
   */
  public void setAttribute(final List<AttributeType> attributes) {
    this.attributes = attributes;
  }

  /**
   * Returns Attributes as similar format as HashMap<String, String> 
   * @return Attributes as similar format as HashMap<String, String> 
   */
  public Map<String, String> getAttributeMap() {
    // Always returns a new map, empty when attributes is null; for a duplicate name the later
    // entry wins.
    HashMap<String, String> map = new HashMap<>();
    if (attributes != null) {
      attributes.forEach(
          attribute -> {
            map.put(attribute.getName(), attribute.getValue());
          });
    }
    return map;
  }

  /**
   * Returns true if the terms and conditions attribute is accepted or marked for a passive update,
   * false otherwise.
   *
   * @return true if users accepted tos
   */
  public boolean isTOSAccepted() {
    boolean isAccepted = false;
    // Returns false for null or empty attributes before building the map.
    if (attributes != null && !attributes.isEmpty()) {
      boolean allAccepted = true;
      Map<String, String> map = getAttributeMap();
      // Accepted when the terms attribute is "true" or "showUpdatedTC"; any other value, or no
      // value, counts as not accepted.
      if (ACCEPTED.equals(map.get(USER_EVENT_TOS_ACCEPTED)) || TOC_PASSIVE_UPDATE.equals(map.get(USER_EVENT_TOS_ACCEPTED))) {
        isAccepted = allAccepted;
      }
    }
    return isAccepted;
  }

  /**
   * 
   * @param attributes The attribute
   */
  public void setAttributeMap(final Map<String, String> attributes) {
    // Replaces the whole list; a null map leaves an empty list, and entries with an empty name or
    // value are dropped.
    ArrayList<AttributeType> attributesList = new ArrayList<>();
    if (attributes != null) {
      attributes.forEach(
          (name, value) -> {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
              AttributeType newAttribute = new AttributeType();
              newAttribute.setName(name);
              newAttribute.setValue(value);
              attributesList.add(newAttribute);
            }
          });
    }
    this.attributes = attributesList;
  }
}
