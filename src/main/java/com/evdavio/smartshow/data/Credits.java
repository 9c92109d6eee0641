package com.evdavio.smartshow.data;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * POJO for rolling credits shown at the beginning and end of a piece of video
 * content.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "free" })
public class Credits implements Serializable {

   /** Member fields are bound to their JSON counterparts via Jackson */
   @JsonProperty("free")
   private String free;
   // Unknown JSON keys collect here so they can be written back out; without ignoreUnknown on this
   // class they go to the any-setter, not to an error.
   @JsonIgnore
   private Map<String, Serializable> additionalProperties = new HashMap<String, Serializable>();

   /**
    * May be used to set up a new instance from plain JSON.
    */
   public Credits() {

   }

   /**
    * Helper constructor specifying the rolling text as input.
    *
    * @param text
    *           - credits
    */
   public Credits(String text) {
      // No check is made; null text leaves "free" out of the output under NON_NULL.
      this.free = text;
   }

   @JsonAnyGetter
   public Map<String, Serializable> getAdditionalProperties() {
      return this.additionalProperties;
   }

   @JsonProperty("free")
   public String getText() {
      return free;
   }

   /**
    * Extensible (schema-less) data is assigned to the corresponding member
    * field
    *
    * @param name
    *           key name of the pair of property/value
    * @param value
    *           value associated to the key
    */
   @JsonAnySetter
   public void setAdditionalProperty(String name, Serializable value) {
      // A repeated key overwrites the earlier value.
      this.additionalProperties.put(name, value);
   }

   @JsonProperty("free")
   public void setText(String text) {
      this.free = text;
   }

}
