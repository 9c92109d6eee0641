/*
 * Carries media streaming settings from a JSON config object: a url, a force-over-HTTP flag, audio
 * and video MIME types, a transcode recipe name, a size cap in kilobytes and a list of Recipe
 * objects. Gson creates it through the explicit no-argument constructor, so every initializer and
 * the constructor body run before JSON keys overwrite fields. getRecipes is the one accessor that
 * guards against a missing value, returning an empty list instead of null.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

import com.minonia.mobilecomponents.android.snc.model.config.Recipe;

import java.util.Collections;
import java.util.List;

public class Salt {

    @SerializedName("url")
    private String url;

    @SerializedName("forceMediaStreamOverHttp")
    private boolean forceMediaStreamOverHttp;

    @SerializedName("audioMimeType")
    private String audioMimeType = "audio/mpeg";

    @SerializedName("videoMimeType")
    private String videoMimeType = "video/mp4";

    @SerializedName("videoTranscodeRecipe")
    private String videoTranscodeRecipe = "MPEG4w480f20h360AAC";

    /**
     * The field is a long, so a JSON value beyond int range still fits.
     */
    @SerializedName("maxTranscodeSizeKb")
    private long maxTranscodeSizeKb = 358400;

    @SerializedName("recipes")
    private List<Recipe> recipes;

    /**
     * A boolean field otherwise starts false. Because Gson runs this constructor, the flag stays
     * true unless the JSON sends the key with another value.
     */
    public Salt() {
        this.forceMediaStreamOverHttp = true;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForceMediaStreamOverHttp() {
        return forceMediaStreamOverHttp;
    }

    public void setForceMediaStreamOverHttp(boolean forceMediaStreamOverHttp) {
        this.forceMediaStreamOverHttp = forceMediaStreamOverHttp;
    }

    public String getAudioMimeType() {
        return audioMimeType;
    }

    public void setAudioMimeType(String audioMimeType) {
        this.audioMimeType = audioMimeType;
    }

    public String getVideoMimeType() {
        return videoMimeType;
    }

    public void setVideoMimeType(String videoMimeType) {
        this.videoMimeType = videoMimeType;
    }

    public String getVideoTranscodeRecipe() {
        return videoTranscodeRecipe;
    }

    public void setVideoTranscodeRecipe(String videoTranscodeRecipe) {
        this.videoTranscodeRecipe = videoTranscodeRecipe;
    }

    public long getMaxTranscodeSizeKb() {
        return maxTranscodeSizeKb;
    }

    public void setMaxTranscodeSizeKb(long maxTranscodeSizeKb) {
        this.maxTranscodeSizeKb = maxTranscodeSizeKb;
    }

    /**
     * When recipes was never set or came back null, this returns the shared immutable empty list.
     * Callers can then iterate without a null check, but cannot add to the result. A non-null list
     * is returned directly, so changes made through it reach this object.
     */
    public List<Recipe> getRecipes() {
        return recipes != null ? recipes : Collections.<Recipe>emptyList();
    }

    public void setRecipes(List<Recipe> recipes) {
        this.recipes = recipes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Salt [");
        sb.append("url = ").append(url).append(", ");
        sb.append("forceMediaStreamOverHttp = ").append(forceMediaStreamOverHttp).append(", ");
        sb.append("audioMimeType = ").append(audioMimeType).append(", ");
        sb.append("videoMimeType = ").append(videoMimeType).append(", ");
        sb.append("videoTranscodeRecipe = ").append(videoTranscodeRecipe).append(", ");
        sb.append("maxTranscodeSizeKb = ").append(maxTranscodeSizeKb).append(", ");
        // Prints the raw recipes field, so it shows null rather than an empty list when none was
        // set. Each Recipe is rendered by its own toString.
        sb.append("recipes = ").append(recipes);
        sb.append("]");
        return sb.toString();
    }

}
