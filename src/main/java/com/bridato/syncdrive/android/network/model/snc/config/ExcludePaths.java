/*
 * Stores string arrays per category (documents, local, music, pictures, videos), filled from JSON
 * by Gson, with built-in defaults for any key the JSON omits. The class does no matching itself;
 * it only keeps and hands out the arrays. toString prints every list's contents for logging.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ExcludePaths
{
    @SerializedName("documents")
    private String[] documents = {""};

    /**
     * Entries mix folder fragments with leading and trailing slashes and bare file-name pieces
     * such as an extension, so the list cannot be assumed to hold only directories.
     */
    @SerializedName("local")
    private String[] local = {"//Android/", "//Notifications/", "//Ringtones/", "/cache/", "/Cache/", "/thumbs/",
            "//bugreports/", "//zedge/", "//openfeint/", "/beautifulwidgets/", "facebook_ringtone_pop.m4a", ".qcp"};

    @SerializedName("music")
    private String[] music = {".qcp"};

    @SerializedName("pictures")
    private String[] pictures = {"/cache/", "/Cache/", "/thumbs/", "/thumbnails/", "/.thumbnails/", "//Android/",
            "//openfeint/", "/beautifulwidgets/"};

    @SerializedName("videos")
    private String[] videos = {"/cache/", "/Cache/", "/thumbs/", "/thumbnails/", "/.thumbnails/", "//Android/",
            "//openfeint/", "/beautifulwidgets/"};

    /**
     * @return <code>String[]</code>
     */
    public String[] getDocuments() {
        // Returns the stored array itself, not a copy, so writing into it changes this
        // configuration for every later reader; use a setter to replace a whole list.
        return documents;
    }

    /**
     * @return <code>String[]</code>
     */
    public String[] getLocal() {
        return local;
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
        // The given reference is stored as is, including null; toString then prints that list as
        // null through Arrays.toString.
        documents = value;
    }

    /**
     * @param value <code>String[]</code>
     */
    public void setLocal(String[] value) {
        local = value;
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
        return "ExcludePaths{" +
                "documents=" + Arrays.toString(documents) +
                ", local=" + Arrays.toString(local) +
                ", music=" + Arrays.toString(music) +
                ", pictures=" + Arrays.toString(pictures) +
                ", videos=" + Arrays.toString(videos) +
                '}';
    }
}
