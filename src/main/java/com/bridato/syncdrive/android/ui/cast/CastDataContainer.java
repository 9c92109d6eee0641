package com.bridato.syncdrive.android.ui.cast;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the data of the slideshow to cast: the items loaded for it and the slideshow settings
 * (slide duration, song, transition, music on/off) chosen on the create-slideshow screen.
 */
public class CastDataContainer {

    static final String KEY_DURATION = "slideshowDuration";
    static final String KEY_SONG = "slideshowSong";
    static final String KEY_TRANSITION = "slideShowAnimation";

    private final List<DescriptionItem> slideItems = new ArrayList<>();
    private final Map<String, String[]> options = new HashMap<>();
    private final Map<String, Integer> selections = new HashMap<>();
    private boolean musicEnabled;
    private int photoCount;
    private int videoCount;

    /** Replaces the slide items with the loaded results. */
    public void setSlideItems(List<DescriptionItem> items) {
        slideItems.clear();
        slideItems.addAll(items);
    }

    /** Counts the photos and videos among the slide items. */
    public void load() {
        photoCount = 0;
        videoCount = 0;
        for (DescriptionItem item : slideItems) {
            if (item instanceof PictureDescriptionItem) {
                photoCount++;
            } else if (item instanceof MovieDescriptionItem) {
                videoCount++;
            }
        }
    }

    /** Drops the items and the chosen settings once the slideshow has been cast. */
    public void reset() {
        slideItems.clear();
        selections.clear();
        musicEnabled = false;
        photoCount = 0;
        videoCount = 0;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getTotalCount() {
        return slideItems.size();
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }

    /** The option labels offered for the given setting key. */
    public String[] getOptions(String key) {
        String[] values = options.get(key);
        return values != null ? values : new String[0];
    }

    /** Stores the chosen option label as the selection for the given setting key. */
    public void selectOption(String option, String key) {
        String[] values = getOptions(key);
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(option)) {
                selections.put(key, i);
                return;
            }
        }
    }

    public int getDurationIndex() {
        return getSelectedIndex(KEY_DURATION);
    }

    public int getSongIndex() {
        return getSelectedIndex(KEY_SONG);
    }

    public int getTransitionIndex() {
        return getSelectedIndex(KEY_TRANSITION);
    }

    public String getSlideDuration() {
        return getSelectedOption(KEY_DURATION);
    }

    public String getSongName() {
        return getSelectedOption(KEY_SONG);
    }

    public String getTransitionName() {
        return getSelectedOption(KEY_TRANSITION);
    }

    private int getSelectedIndex(String key) {
        Integer index = selections.get(key);
        return index != null ? index : 0;
    }

    private String getSelectedOption(String key) {
        String[] values = getOptions(key);
        int index = getSelectedIndex(key);
        return index < values.length ? values[index] : "";
    }
}
