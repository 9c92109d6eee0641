package com.evdavio.smartshow.data;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * POJO for a face found in a visual item. Its JSON keys are kept as they come and written back
 * unchanged, so the player gets them as they were given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Face implements Serializable {

   private final Map<String, Serializable> properties = new HashMap<String, Serializable>();

   @JsonAnyGetter
   public Map<String, Serializable> getProperties() {
      return this.properties;
   }

   @JsonAnySetter
   public void setProperty(String name, Serializable value) {
      this.properties.put(name, value);
   }
}
