/*
 * Gson model for the slideshow music list. getMusicFile returns an immutable empty list when the
 * JSON had no musicFile key, while toString prints the raw field and shows null in that case.
 */
package com.minonia.mobilecomponents.android.snc.model.config.slideshow;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SlideShowMusic {

    @SerializedName("musicFile")
    private List<MusicFile> musicFile = null;

    public List<MusicFile> getMusicFile() {
        return (musicFile != null) ? musicFile : Collections.emptyList();
    }

    public void setMusicFile(List<MusicFile> musicFile) {
        this.musicFile = musicFile;
    }

    @Override
    public String toString() {
        return "SlideShowMusic [musicFile = " + musicFile + "]";
    }
}
