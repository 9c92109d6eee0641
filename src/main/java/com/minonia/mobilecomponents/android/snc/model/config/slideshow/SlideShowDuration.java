/*
 * Gson model for the slideshow durationContent list of strings. The getter returns an immutable
 * empty list when the list is absent.
 */
package com.minonia.mobilecomponents.android.snc.model.config.slideshow;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SlideShowDuration {

    @SerializedName("durationContent")
    private List<String> durationContent;

    public List<String> getDurationContent() {
        return (durationContent != null) ? durationContent : Collections.emptyList();
    }

    public void setDurationContent(final List<String> durationContent) {
        this.durationContent = durationContent;
    }

    @Override
    public String toString() {
        // Prints the raw field, so a missing list shows as null even though the getter returns an
        // empty list.
        return "SlideShowDuration [durationContentList = " + durationContent + "]";
    }
}
