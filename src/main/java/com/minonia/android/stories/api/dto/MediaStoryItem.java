package com.minonia.android.stories.api.dto;

import java.util.Date;

/**
 * Value holder for one media entry in a story. Only the media type is fixed at construction;
 * caption and date stay null until set.
 */
public final class MediaStoryItem {
    private final MediaType mediaType;
    private String caption;
    private Date date;

    public enum MediaType {
        NONE,
        PHOTO,
        VIDEO
    }

    /**
     * The type is stored as given and cannot change later, so the caller must pass the final kind
     * here.
     */
    public MediaStoryItem(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public final MediaType getMediaType() {
        return mediaType;
    }

    public final String getCaption() {
        return caption;
    }

    public final void setCaption(String str) {
        caption = str;
    }

    public final Date getDate() {
        return date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }
}
