package com.evdavio.smartshow.data;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POJO which holds the entire media collection to be rendered, and additional,
 * optional metadata such as theme and captions.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "theme", "song", "startCredits", "endCredits", "media" })
public class Smartshow implements Serializable {

   private static final String TAG = "Smartshow";

   /** Member fields are bound to their JSON counterparts via Jackson */
   @JsonProperty("theme")
   private String theme;
   @JsonProperty("song")
   private Audio song;
   @JsonProperty("startCredits")
   private Credits startCredits;
   @JsonProperty("endCredits")
   private Credits endCredits;
   @JsonProperty("media")
   private List<VisualItem> media = new ArrayList<VisualItem>();
   @JsonIgnore
   private Map<String, Serializable> additionalProperties = new HashMap<String, Serializable>();

   /** Flag set by the saved Instances State to keep a frozen instance */
   @JsonIgnore
   private transient boolean saved = false;

   /**
    * May be used to set up a new instance from plain JSON.
    */
   public Smartshow() {

   }

   /**
    * Utility copy constructor.
    *
    * @param other
    *           - smartshow
    */
   public Smartshow(Smartshow other) {
      this.theme = other.theme;
      this.song = other.song;
      this.startCredits = other.startCredits;
      this.endCredits = other.endCredits;
      // Fields are shared, not copied: the list and nested objects are the same instances as in
      // other. Extra properties and the saved flag are not carried over, so the copy starts
      // unfrozen.
      this.media = other.media;
   }

   /**
    * Initialize a new instance from JSON metadata, marking it if it is a saved
    * state (to ensure immutability).
    *
    * @param jsonMetadata
    *           - must contain valid smartshow content
    * @param isSaved
    *           - if restoring previous instance
    * @return new smartshow instance
    */
   public static Smartshow createFromJSON(String jsonMetadata, boolean isSaved)
         throws IOException {
      ObjectMapper mapper = new ObjectMapper();
      Smartshow newSmartshow = mapper.readValue(jsonMetadata, Smartshow.class);
      // Set only after parsing, so every setter runs unguarded while reading; the freeze applies
      // to later changes only.
      newSmartshow.setSaved(isSaved);
      return newSmartshow;
   }

   @JsonAnyGetter
   public Map<String, Serializable> getAdditionalProperties() {
      return this.additionalProperties;
   }

   @JsonProperty("endCredits")
   public Credits getEndCredits() {
      return endCredits;
   }

   @JsonProperty("media")
   public List<VisualItem> getMedia() {
      return media;
   }

   /**
    * Getter which provides background music info.
    * 
    * @return audio metadata
    */
   @JsonProperty("song")
   public Audio getSong() {
      return song;
   }

   @JsonProperty("startCredits")
   public Credits getStartCredits() {
      return startCredits;
   }

   @JsonProperty("theme")
   public String getTheme() {
      return theme;
   }

   /**
    * Check frozen state after restoring saved instances.
    */
   public boolean isSaved() {
      return saved;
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
      // Once saved, new extra keys are dropped without notice; the map returned by
      // getAdditionalProperties can still be changed directly.
      if (!isSaved()) {
         this.additionalProperties.put(name, value);
      }
   }

   @JsonProperty("endCredits")
   public void setEndCredits(Credits endCredits) {
      if (!isSaved()) {
         this.endCredits = endCredits;
      }
   }

   @JsonProperty("media")
   public void setMedia(List<VisualItem> media) {
      if (!isSaved()) {
         // Passing null clears the list; an unsaved caller's list is kept by reference, not
         // copied.
         this.media = media;
      }
   }

   /**
    * Setter which allows to provide background music info.
    * 
    * @param song
    *           - audio metadata
    */
   @JsonProperty("song")
   public void setSong(Audio song) {
      // Unlike the other setters this has no saved check, so the song can be replaced even on a
      // frozen instance.
      this.song = song;
   }

   @JsonProperty("startCredits")
   public void setStartCredits(Credits startCredits) {
      if (!isSaved()) {
         this.startCredits = startCredits;
      }
   }

   /**
    * Frozen state activated.
    *
    * @param saved
    *           true if instance was freshly restored
    */
   public void setSaved(boolean saved) {
      this.saved = saved;
   }

   @JsonProperty("theme")
   public void setTheme(String theme) {
      if (!isSaved()) {
         this.theme = theme;
      }
   }

   /**
    * Recursive serialization to JSON with the given mapper.
    *
    * @param mapper
    *           previously configured
    */
   public String toString(ObjectMapper mapper) {
      // Returned as is if serialization fails, so callers get an empty object rather than an
      // exception.
      String json = "{}";
      try {
         json = mapper.writeValueAsString(this);
      } catch (JsonProcessingException e) {
         Log.e(TAG, "Unable to convert smartshow to JSON", e);
      }
      return json;
   }

   /**
    * @return The JSON metadata as String, with unquoted field names.
    */
   @Override
   public String toString() {
      ObjectMapper mapper = new ObjectMapper();
      // Output has unquoted names, e.g. {theme:"x"}, which strict JSON parsers reject; the parser
      // flags have no effect on writing.
      mapper.configure(JsonGenerator.Feature.QUOTE_FIELD_NAMES, false);
      mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
      mapper.configure(JsonParser.Feature.IGNORE_UNDEFINED, true);
      return toString(mapper);
   }

}
