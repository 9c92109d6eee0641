package com.evdavio.smartshow.data;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * POJO for the metadata of a single audio file.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "name", "fileId", "baseUrl", "title", "artist", "src",
      "sources" })
public class Audio implements Serializable {

   /** Member fields are bound to their JSON counterparts via Jackson */
   @JsonProperty("title")
   private String title;
   @JsonProperty("name")
   private String name;
   @JsonProperty("artist")
   private String artist;
   // A primitive, so an absent "duration" reads as 0.0 and is still written, because NON_NULL
   // never drops primitives.
   @JsonProperty("duration")
   private double duration;
   @JsonProperty("src")
   private String src;
   // Holds JSON keys with no matching property; filled by setAdditionalProperty and written back
   // flat by getAdditionalProperties, so unknown keys survive a round trip.
   @JsonIgnore
   private Map<String, Serializable> additionalProperties = new HashMap<String, Serializable>();
   @JsonProperty("fileId")
   private String fileId;
   // Shares the "src" setter: reading "src" after "sources" replaces the array, and a null or
   // empty "src" clears it.
   @JsonProperty("sources")
   private StreamingMediaSource[] sources;

   /** Audio Sync Markers Key/Value Mapping **/
   public static final String SYNC_PROP_PERCEPTION_FLOAT = "energy";
   // These keys are constants only; no field in this class stores them.
   public static final String SYNC_PROP_LOOP = "loopDuration";
   public static final String SYNC_PROP_TEMPO = "tempo";
   public static final String SYNC_PROP_EVENT_TIMESTAMP_ARRAY = "bars";

   /**
    * DEPRECATED: replaces the sources with a single one, whose MIME type is
    * derived from the file extension (audio/mp3 if there is none).
    *
    * @param src
    *           URL for this audio file; null or empty clears the sources
    */
   @Deprecated
   @JsonProperty("src")
   public void setSource(String src) {
      if (src == null || src.isEmpty()) {
         this.sources = null;
      } else {
         // The extension is taken after the last dot of the last path segment, ignoring the
         // host, any query string and any fragment, so "a.b/track" gives "audio/mp3".
         String path = src.split("[?#]", 2)[0];
         int hostStart = path.indexOf("://");
         if (hostStart > -1) {
            int pathStart = path.indexOf('/', hostStart + 3);
            path = pathStart > -1 ? path.substring(pathStart) : "";
         }
         path = path.substring(path.lastIndexOf('/') + 1);
         int groupIndex = path.lastIndexOf(".");
         // Example: "song.ogg" gives "audio/ogg"; "stream" with no dot gives "audio/mp3".
         String mimeType = groupIndex > -1 ? "audio/"
               + path.substring(groupIndex + 1) : "audio/mp3";
         this.sources = new StreamingMediaSource[] { new StreamingMediaSource(
               src, mimeType) };
      }
   }

   @JsonAnyGetter
   public Map<String, Serializable> getAdditionalProperties() {
      return this.additionalProperties;
   }

   @JsonProperty("artist")
   public String getArtist() {
      return artist;
   }

   @JsonProperty("duration")
   public double getDuration() {
      return duration;
   }

   @JsonProperty("name")
   public String getFileName() {
      return name;
   }

   @JsonProperty("fileId")
   public String getId() {
      return fileId;
   }

   @Deprecated
   @JsonProperty("src")
   public String getSource() {
      // Only the first source is exposed here; with null or an empty array the result is null, so
      // "src" is left out of the output under NON_NULL.
      return this.sources != null && this.sources.length >= 1 ? this.sources[0]
            .getSrc() : null;
   }

   @JsonProperty("sources")
   public StreamingMediaSource[] getSources() {
      return this.sources;
   }

   @JsonProperty("title")
   public String getTitle() {
      return title;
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
      this.additionalProperties.put(name, value);
   }

   @JsonProperty("artist")
   public void setArtist(String artist) {
      this.artist = artist;
   }

   @JsonProperty("duration")
   public void setDuration(double duration) {
      this.duration = duration;
   }

   @JsonProperty("name")
   public void setFileName(String fileName) {
      this.name = fileName;
   }

   @JsonProperty("fileId")
   public void setId(String srcId) {
      this.fileId = srcId;
   }

   @JsonProperty("sources")
   public void setSources(StreamingMediaSource[] sources) {
      this.sources = sources;
   }

   @JsonProperty("title")
   public void setTitle(String title) {
      this.title = title;
   }

}
