/*
 * Stores per-category lists of path fragments (documents, pictures, music, videos) parsed from
 * JSON by Gson, with defaults for keys that are absent. It follows the shape of the exclude lists
 * but has no local category. Getters hand back the stored arrays, setters replace them, and
 * toString prints their contents.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class IncludePaths
{
    /**
     * A one-element default rather than an empty array, so a loop over it runs once.
     */
    @SerializedName("documents")
    private String[] documents = {""};

    @SerializedName("pictures")
    private String[] pictures = {"/DCIM/", "/Pictures/", "//.", "/Mobile Content Transfer/", "/Verizon Content Transfer/", "//bluetooth/"};

    @SerializedName("music")
    private String[] music = {"/Music/", "//.", "/Mobile Content Transfer/", "/Verizon Content Transfer/", "//bluetooth/"};

    @SerializedName("videos")
    private String[] videos = {"/DCIM/", "/Movies/", "//.", "//SD_VIDEO/", "//Video/", "/Mobile Content Transfer/",
            "/Verizon Content Transfer/", "//bluetooth/"};

    /**
     * @return <code>String[]</code>
     */
    public String[] getDocuments() {
        // Returns the live array, so changes to its elements are seen by every caller holding this
        // object.
        return documents;
    }

    /**
     * @return <code>String[]</code>
     */
    public String[] getMusic() {
        return music;
    }

    /**
     * @return <code>String[]</code>
     */
    public String[] getPictures() {
        return pictures;
    }

    /**
     * @return <code>String[]</code>
     */
    public String[] getVideos() {
        return videos;
    }

    /**
     * @param value <code>String[]</code>
     */
    public void setDocuments(String[] value) {
        // Any array, including null, is stored unchanged; nothing checks entries for leading or
        // trailing slashes.
        documents = value;
    }

    /**
     * @param value <code>String[]</code>
     */
    public void setMusic(String[] value) {
        music = value;
    }

    /**
     * @param value <code>String[]</code>
     */
    public void setPictures(String[] value) {
        pictures = value;
    }

    /**
     * @param value <code>String[]</code>
     */
    public void setVideos(String[] value) {
        videos = value;
    }

    @Override
    public String toString() {
        return "IncludePaths{" +
                "documents=" + Arrays.toString(documents) +
                ", music=" + Arrays.toString(music) +
                ", pictures=" + Arrays.toString(pictures) +
                ", videos=" + Arrays.toString(videos) +
                '}';
    }
}
