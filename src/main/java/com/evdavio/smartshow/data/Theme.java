package com.evdavio.smartshow.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * POJO for one entry of the themes list that the theme server (or the app's integrated assets)
 * provides; bound to its JSON counterparts via Jackson.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Theme implements Serializable {

   @JsonProperty("idx")
   private String id;
   @JsonProperty("name")
   private String name;
   @JsonProperty("path")
   private String path;
   @JsonProperty("thumbnail")
   private String thumbnailPath;
   @JsonProperty("version")
   private String version;
   @JsonProperty("engineVersion")
   private String engineVersion;
   @JsonProperty("versionList")
   private List<String> versionList = new ArrayList<String>();
   @JsonProperty("order")
   private int order;
   @JsonProperty("default")
   private boolean isDefault;
   @JsonProperty("admin")
   private boolean admin;
   @JsonProperty("premium")
   private boolean premium;
   @JsonProperty("inactive")
   private boolean inactive;

   public String getId() {
      return id;
   }

   public String getName() {
      return name;
   }

   public String getThumbnailPath() {
      return thumbnailPath;
   }

   public String getVersion() {
      return version;
   }

   public String getEngineVersion() {
      return engineVersion;
   }

   public List<String> getVersionList() {
      return versionList;
   }

   public int getOrder() {
      return order;
   }

   public boolean isDefault() {
      return isDefault;
   }

   /** The theme's script, relative to the asset base. */
   @JsonIgnore
   public String getThemePath() {
      return path;
   }

   /** The folder of the theme's script; the theme's other assets are named relative to it. */
   @JsonIgnore
   public String getBasePath() {
      if (path == null) {
         return "";
      }
      int slash = path.lastIndexOf('/');
      return slash < 0 ? "" : path.substring(0, slash + 1);
   }
}
