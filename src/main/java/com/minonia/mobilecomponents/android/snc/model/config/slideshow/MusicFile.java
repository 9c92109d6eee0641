/*
 * Gson model for one slideshow music entry, holding the fileName and musicTitle strings as plain
 * values.
 */
package com.minonia.mobilecomponents.android.snc.model.config.slideshow;

import com.google.gson.annotations.SerializedName;

public class MusicFile {

    @SerializedName("fileName")
    private String fileName;
    @SerializedName("musicTitle")
    private String musicTitle;

    /**
     * Both getters return null when the JSON omitted the key, since nothing here checks or
     * defaults them.
     */
    public String getFileName() {
        return fileName;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setMusicTitle(final String musicTitle) {
        this.musicTitle = musicTitle;
    }

    @Override
    public String toString() {
        return "MusicFile [fileName = " + fileName + ", musicTitle = " + musicTitle + "]";
    }
}
