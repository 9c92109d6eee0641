/*
 * Holds path fragments for documents, music, pictures and videos, pre-filled with defaults that a
 * matching JSON array replaces wholesale. Getters hand back the stored arrays themselves, so an
 * edit by one caller is seen by every other reader.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class IncludePaths {
    @SerializedName("documents")
    private String[] documents = new String[]{""};

    @SerializedName("music")
    private String[] music = {"/Music/", "//.", "/Mobile Content Transfer/", "//bluetooth/"};
    @SerializedName("pictures")
    private String[] pictures =
            new String[]{"/DCIM/", "/Pictures/", "//.", "/Mobile Content Transfer/", "//bluetooth/"};
    @SerializedName("videos")
    private String[] videos = {"/DCIM/", "/Movies/", "//.", "//SD_VIDEO/", "//Video/",
            "/Mobile Content Transfer/", "//bluetooth/"};

    public String[] getDocuments() {
        return this.documents;
    }

    public String[] getMusic() {
        return this.music;
    }

    public String[] getPictures() {
        return this.pictures;
    }

    public String[] getVideos() {
        return this.videos;
    }

    public void setDocuments(String[] documents) {
        this.documents = documents;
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
     * Prints all four lists with Arrays.toString, which shows "null" for any array set to null.
     */
    public String toString() {
        return "IncludePaths{documents=" + Arrays.toString(this.documents) + ", music=" +
                Arrays.toString(this.music) + ", pictures=" + Arrays.toString(this.pictures)
                + ", videos=" + Arrays.toString(this.videos) + '}';
    }
}
