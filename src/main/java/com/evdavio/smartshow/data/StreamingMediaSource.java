/*
 * An immutable JSON value for one media source. Jackson reads it through the annotated constructor
 * and ignores unknown keys. It is written with src before type, leaving out null fields.
 */
package com.evdavio.smartshow.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * POJO for one streamable source of a media item: its URL and its MIME type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "src", "type" })
public class StreamingMediaSource implements Serializable {

   @JsonProperty("src")
   private final String src;
   @JsonProperty("type")
   private final String type;

   // Jackson creates instances only through this constructor, as the fields are final and have no
   // setters; a key missing from the JSON is passed as null.
   @JsonCreator
   public StreamingMediaSource(@JsonProperty("src") String src,
         @JsonProperty("type") String type) {
      this.src = src;
      this.type = type;
   }

   @JsonProperty("src")
   public String getSrc() {
      return src;
   }

   @JsonProperty("type")
   public String getType() {
      return type;
   }
}
