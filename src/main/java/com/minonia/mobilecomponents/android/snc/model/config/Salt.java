/*
 * Gson-mapped media settings: a url, a flag for streaming over HTTP, audio and video MIME types, a
 * default transcode recipe name, a size cap, and an optional list of Recipe entries. Every field
 * except url and recipes has an initializer that stays in place when the JSON omits its key, so a
 * config without those keys still yields values.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Salt {
  @SerializedName("url")
  private String url;

  /**
   * A primitive boolean, so it can never be null and needs no unboxing check.
   */
  @SerializedName("forceMediaStreamOverHttp")
  private boolean forceMediaStreamOverHttp = true;

  @SerializedName("audioMimeType")
  private String audioMimeType = "audio/mpeg";

  @SerializedName("videoMimeType")
  private String videoMimeType = "video/mp4";

  @SerializedName("videoTranscodeRecipe")
  private String videoTranscodeRecipe = "MPEG4w480f20h360AAC";

  /**
   * 350 * 1024 evaluates to 358400. The int product fits easily before it is widened to long.
   */
  @SerializedName("maxTranscodeSizeKb")
  private long maxTranscodeSizeKb = 350 * 1024;

  @SerializedName("recipes")
  private List<Recipe> recipes;

  public String getAudioMimeType() {
    return audioMimeType;
  }

  public long getMaxTranscodeSizeKb() {
    return maxTranscodeSizeKb;
  }

  /**
   * Null recipes read as an immutable empty list. A non-null list is handed back as the stored
   * object, so changes made through it alter this object.
   */
  public List<Recipe> getRecipes() {
    return recipes != null ? recipes : Collections.emptyList();
  }

  public String getUrl() {
    return url;
  }

  public String getVideoMimeType() {
    return videoMimeType;
  }

  public String getVideoTranscodeRecipe() {
    return videoTranscodeRecipe;
  }

  public boolean isForceMediaStreamOverHttp() {
    return forceMediaStreamOverHttp;
  }

  public void setAudioMimeType(String audioMimeType) {

    this.audioMimeType = audioMimeType;
  }

  public void setForceMediaStreamOverHttp(boolean forceMediaStreamOverHttp) {
    this.forceMediaStreamOverHttp = forceMediaStreamOverHttp;
  }

  public void setMaxTranscodeSizeKb(long maxTranscodeSizeKb) {

    this.maxTranscodeSizeKb = maxTranscodeSizeKb;
  }

  public void setRecipes(List<Recipe> recipes) {

    this.recipes = recipes;
  }

  public void setUrl(String url) {

    this.url = url;
  }

  public void setVideoMimeType(String videoMimeType) {

    this.videoMimeType = videoMimeType;
  }

  public void setVideoTranscodeRecipe(String videoTranscodeRecipe) {

    this.videoTranscodeRecipe = videoTranscodeRecipe;
  }

  @Override
  public String toString() {

    // Prints the raw recipes field, so a missing list shows as null here even though getRecipes
    // returns an empty list.
    return "Salt [url = "
        + url
        + ", forceMediaStreamOverHttp = "
        + forceMediaStreamOverHttp
        + ", audioMimeType = "
        + audioMimeType
        + ", videoMimeType = "
        + videoMimeType
        + ", videoTranscodeRecipe = "
        + videoTranscodeRecipe
        + ", maxTranscodeSizeKb = "
        + maxTranscodeSizeKb
        + ", recipes = "
        + recipes
        + "]";
  }
}
