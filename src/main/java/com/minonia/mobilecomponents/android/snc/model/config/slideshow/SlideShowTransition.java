/*
 * Gson model wrapping the list of TransitionContent entries for the slideshow.
 */
package com.minonia.mobilecomponents.android.snc.model.config.slideshow;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SlideShowTransition {

    @SerializedName("transitionContent")
    private List<TransitionContent> transitionContent;

    /**
     * Falls back to the immutable Collections.emptyList when unset, so callers may iterate the
     * result but must not add entries to it.
     */
    public List<TransitionContent> getTransitionContent() {
        return (transitionContent != null) ? transitionContent : Collections.emptyList();
    }

    public void setTransitionContent(final List<TransitionContent> transitionContent) {
        this.transitionContent = transitionContent;
    }

    @Override
    public String toString() {
        return "SlideShowTransition [transitionContent = " + transitionContent + "]";
    }
}
