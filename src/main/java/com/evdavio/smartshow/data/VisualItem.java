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
 * POJO for the data of each individual media item (whether photo or video)
 * included in a movie.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "type", "faces", "sizes", "videoWidth",
      "videoHeight", "src", "srcs", "sources", "ratingAbsolute", "caption",
      "duration", "fallbackSrc", "fallbackSrcs" })
public class VisualItem implements Serializable {

   /** Member fields are bound to their JSON counterparts via Jackson */
   @JsonProperty("type")
   private String type;
   @JsonProperty("id")
   private String id;
   @JsonProperty("faces")
   private Face[] faces;
   @JsonProperty("src")
   private String src;
   @JsonProperty("srcs")
   private String[] srcs;
   @JsonProperty("sources")
   private StreamingMediaSource[] sources;
   @JsonProperty("sizes")
   private String[] sizes;
   // Stored as height over width, e.g. 0.5625 for a 16:9 frame; 0 means not set.
   @JsonProperty("ratio")
   private double ratio;
   // Primitives here are always written, even at zero, since NON_NULL does not exclude them.
   @JsonProperty("ratingAbsolute")
   private int ratingAbsolute;
   @JsonProperty("caption")
   private String caption;
   // An int, so fractional durations in the JSON are truncated when read by Jackson's default
   // settings.
   @JsonProperty("duration")
   private int duration;
   @JsonProperty("fallbackSrc")
   private String fallbackSrc;
   @JsonProperty("fallbackSrcs")
   private String[] fallbackSrcs;
   // Zero when the key is absent.
   @JsonProperty("sdIndex")
   private int sdIndex = 0;
   /** Extensibility */
   @JsonIgnore
   private Map<String, Serializable> additionalProperties = new HashMap<String, Serializable>();

   /**
    * Constants
    */
   public static final String ASSET_TYPE_IMAGE = "photo";
   public static final String ASSET_TYPE_VIDEO = "video";
   public static final String VISUAL_ITEM_MIME_JPEG = "image/jpeg";
   public static final String VISUAL_ITEM_MIME_PNG = "image/png";

   // Two overloads share this name; the annotations decide which JSON key each one binds, so
   // renaming or removing one changes the mapping.
   @JsonProperty("srcs")
   public void setSources(String[] sources) {
      this.srcs = sources;
   }

   @JsonProperty("sources")
   public void setSources(StreamingMediaSource[] sources) {
      this.sources = sources;
   }

   @JsonAnyGetter
   public Map<String, Serializable> getAdditionalProperties() {
      // Returns the live map, so callers' changes show up in the next serialization.
      return this.additionalProperties;
   }

   @JsonProperty("type")
   public String getAssetType() {
      return type;
   }

   /**
    * Getter for the caption specific to this media item.
    * 
    * @return caption text, or null if none set up
    */
   @JsonProperty("caption")
   public String getCaption() {
      return caption;
   }

   /**
    * Getter for faces (if any).
    *
    * @return face reference array, if any
    */
   @JsonProperty("faces")
   public Face[] getFaces() {
      return faces;
   }

   /**
    * Getter of the visible height to visible width ratio.
    */
   @JsonProperty("ratio")
   public double getHeightToWidthRatio() {
      return ratio;
   }

   @JsonProperty("id")
   public String getId() {
      return id;
   }

   /**
    * Getter for the manual arbitrary rating assigned to this media item.
    * 
    * @return rating (if any - default is zero)
    */
   @JsonProperty("ratingAbsolute")
   public int getRating() {
      return ratingAbsolute;
   }

   @JsonProperty("sdIndex")
   public int getSdIndex() {
      return sdIndex;
   }

   @JsonProperty("sizes")
   public String[] getSizeNamingParameters() {
      return sizes;
   }

   @Deprecated
   @JsonProperty("src")
   public String getSource() {
      return src;
   }

   @JsonProperty("srcs")
   public String[] getSources() {
      return srcs;
   }

   @JsonProperty("sources")
   public StreamingMediaSource[] getStreamingSources() {
      return this.sources;
   }

   @JsonProperty("duration")
   public int getVideoDuration() {
      return duration;
   }

   @JsonProperty("fallbackSrc")
   public String getVideoFallbackImageSource() {
      return fallbackSrc;
   }

   @JsonProperty("fallbackSrcs")
   public String[] getVideoFallbackImageSources() {
      return fallbackSrcs;
   }

   /**
    * Width to height ratio for the given height to width ratio.
    * 
    * @return inverse of the given ratio, or zero if it is zero
    */
   public double getWidthToHeightRatio(double heightToWidthRatio) {
      // Does not read the stored ratio; the caller passes it. Zero maps to zero instead of
      // infinity, e.g. 0.5 gives 2.0.
      return heightToWidthRatio != 0 ? 1.0 / heightToWidthRatio : 0;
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
      // A repeated key overwrites the earlier value; keys mapped to declared properties never
      // reach here.
      this.additionalProperties.put(name, value);
   }

   @JsonProperty("type")
   public void setAssetType(String assetType) {
      type = assetType;
   }

   /**
    * Setter for the caption for this media item.
    * 
    * @param text
    *           - caption text
    */
   @JsonProperty("caption")
   public void setCaption(String text) {
      this.caption = text;
   }

   @JsonProperty("faces")
   public void setFaces(Face[] faces) {
      this.faces = faces;
   }

   /**
    * Setter of the visible height to visible width ratio.
    * 
    * @param visibleHeightToWidthRatio
    *           - height to width ratio
    */
   @JsonProperty("ratio")
   public void setHeightToWidthRatio(double visibleHeightToWidthRatio) {
      this.ratio = visibleHeightToWidthRatio;
   }

   @JsonProperty("id")
   public void setId(String id) {
      this.id = id;
   }

   /**
    * Setter for the arbitrary rating assigned to this media item. If not set,
    * default is zero.
    * 
    * @param rating
    *           - metric, optional
    */
   @JsonProperty("ratingAbsolute")
   public void setRating(int rating) {
      this.ratingAbsolute = rating;
   }

   @JsonProperty("sdIndex")
   public void setSdIndex(int index) {
      this.sdIndex = index;
   }

   @JsonProperty("sizes")
   public void setSizeNamingParameters(String[] sizeNamingParameters) {
      this.sizes = sizeNamingParameters;
   }

   @Deprecated
   @JsonProperty("src")
   public void setSource(String src) {
      // Independent of srcs and sources; setting one does not clear the others.
      this.src = src;
   }

   @JsonProperty("duration")
   public void setVideoDuration(int time) {
      this.duration = time;
   }

   @JsonProperty("fallbackSrc")
   public void setVideoFallbackImageSource(String imageSrc) {
      this.fallbackSrc = imageSrc;
   }

   @JsonProperty("fallbackSrcs")
   public void setVideoFallbackImageSources(String[] imageSrcs) {
      this.fallbackSrcs = imageSrcs;
   }

   /**
    * Setter of the visible width to visible height ratio, stored as its
    * inverse (zero stays zero).
    * 
    * @param visibleWidthToHeightRatio
    *           - width to height ratio
    */
   public void setWidthToHeightRatio(double visibleWidthToHeightRatio) {
      // Zero stays zero to avoid an infinite ratio; e.g. 1.7778 is stored as about 0.5625.
      this.ratio = visibleWidthToHeightRatio != 0 ? 1.0 / visibleWidthToHeightRatio
            : 0;
   }

}
