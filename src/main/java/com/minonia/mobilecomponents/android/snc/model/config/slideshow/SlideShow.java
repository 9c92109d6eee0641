/*
 * Gson model for the slideshow section, grouping the duration, music and transition settings. When
 * the JSON lacked a section, its getter creates an empty one on first use and keeps it in the
 * field. Getters therefore never return null, and later calls see the same object.
 */
package com.minonia.mobilecomponents.android.snc.model.config.slideshow;

import com.google.gson.annotations.SerializedName;

public class SlideShow {

    @SerializedName("slideShowDuration")
    private SlideShowDuration slideShowDuration;
    @SerializedName("slideShowMusic")
    private SlideShowMusic slideShowMusic;
    @SerializedName("slideShowTransition")
    private SlideShowTransition slideShowTransition;

    /**
     * Setting a section to null through a setter lasts only until the next get, which creates a
     * fresh empty section.
     */
    public SlideShowDuration getSlideShowDuration() {
        if (slideShowDuration == null) {
            slideShowDuration = new SlideShowDuration();
        }
        return slideShowDuration;
    }

    public SlideShowMusic getSlideShowMusic() {
        if (slideShowMusic == null) {
            slideShowMusic = new SlideShowMusic();
        }
        return slideShowMusic;
    }

    public SlideShowTransition getSlideShowTransition() {
        if (slideShowTransition == null) {
            slideShowTransition = new SlideShowTransition();
        }
        return slideShowTransition;
    }

    public void setSlideShowDuration(final SlideShowDuration slideShowDuration) {
        this.slideShowDuration = slideShowDuration;
    }

    public void setSlideShowMusic(final SlideShowMusic slideShowMusic) {
        this.slideShowMusic = slideShowMusic;
    }

    public void setSlideShowTransition(final SlideShowTransition slideShowTransition) {
        this.slideShowTransition = slideShowTransition;
    }

    /**
     * Reads the fields directly rather than through the getters, so a section that was never
     * requested prints as null.
     */
    @Override
    public String toString() {
        // Prints the music, transition and duration sections.
        return "SlideShow [slideShowMusic = "
                + slideShowMusic
                + ", slideShowTransition = "
                + slideShowTransition
                + ", slideShowDuration = "
                + slideShowDuration
                + "]";
    }
}
