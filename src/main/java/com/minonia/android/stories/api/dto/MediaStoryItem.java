/*
 * Mutable value holder for one story media entry: the media type is fixed at construction, while
 * caption, date, id and descriptive fields are set afterwards. Only id, type, caption and date
 * have getters; name, link, description, duration and location can be set but not read back here.
 */
package com.minonia.android.stories.api.dto;

import java.util.Date;

public final class MediaStoryItem {
    private final MediaType mediaType;
    private String caption;
    private Date date;
    private String id;
    private String name;
    private String link;
    private String description;
    private long duration;
    private double latitude;
    private double longitude;

    public enum MediaType {
        NONE,
        PHOTO,
        VIDEO
    }

    /**
     * Leaves id null, and since there is no id setter, getId returns null unless the two-argument
     * constructor was used.
     */
    public MediaStoryItem(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * An item with its media id.
     */
    public MediaStoryItem(MediaType mediaType, String id) {
        this.mediaType = mediaType;
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Both coordinates are always set together; until this is called they stay 0.0.
     */
    public final void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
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
