/*
 * Supplies lists of path fragments and file names for documents, local storage, music, pictures
 * and videos. Each list is pre-filled with defaults that Gson overrides when the matching JSON key
 * is present. A JSON array replaces the whole default list rather than adding to it. Getters
 * return the stored array itself, not a copy, so writing into it changes the configuration for
 * every later reader.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ExcludePaths {
    @SerializedName("documents")
    private String[] documents = {"//Android/.Trash/"};

    @SerializedName("local")
    private String[] local = {"//Android/",
            "//Notifications/", "//Ringtones/", "/cache/", "/Cache/", "/thumbs/", "//bugreports/", "//zedge/",
            "//openfeint/", "/beautifulwidgets/", "facebook_ringtone_pop.m4a", ".qcp"};

    @SerializedName("music")
    private String[] music = {".qcp"};

    @SerializedName("pictures")
    private String[] pictures = {"/cache/", "/Cache/", "/thumbs/", "/thumbnails/", "/.thumbnails/",
            "//Android/data/", "//Android/obb/", "//openfeint/", "/beautifulwidgets/"};

    @SerializedName("videos")
    private String[] videos = {"/cache/", "/Cache/",
            "/thumbs/", "/thumbnails/", "/.thumbnails/", "//Android/data/", "//Android/obb/", "//openfeint/",
            "/beautifulwidgets/"};

    public String[] getDocuments() {
        return documents;
    }

    public String[] getLocal() {
        return local;
    }

    public String[] getMusic() {
        return music;
    }

    public String[] getPictures() {
        return pictures;
    }

    public String[] getVideos() {
        return videos;
    }

    /**
     * Stores the given array by reference, with no check for null or empty input.
     */
    public void setDocuments(String[] documents) {
        this.documents = documents;
    }

    public void setLocal(String[] local) {
        this.local = local;
    }

    public void setMusic(String[] music) {
        this.music = music;
    }

    public void setPictures(String[] pictures) {
        this.pictures = pictures;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    /**
     * Arrays.toString prints each entry, and prints "null" for an array set to null instead of
     * throwing.
     */
    @Override
    public String toString() {
        return "ExcludePaths{" + "documents=" + Arrays.toString(documents) + ", local=" + Arrays.toString(local) + ", music=" + Arrays.toString(music) + ", pictures=" + Arrays.toString(pictures) + ", videos=" + Arrays.toString(videos) + '}';
    }
}
