/*
 * Video detail model with a last-modified date, timeline date, raw duration text and formatted
 * resolution; visitMovie turns them into date, duration and resolution rows.
 */
package com.minonia.android.features.details.model;

import java.util.Date;

public final class MovieDetails extends DetailItem {

    private Date date;
    private String duration;
    private String resolution;
    private Date timelineDate;

    @Override
    public final void accept(final DetailsFormatter formatter) {
        formatter.visitMovie(this);
    }

    public final Date getDate() {
        return this.date;
    }

    public final Date getTimelineDate() {
        return this.timelineDate;
    }

    /**
     * Raw duration text from the node; it is formatted only by the formatter.
     */
    public final String getDuration() {
        return this.duration;
    }

    /**
     * Stays null when the node lacks width or height.
     */
    public final String getResolution() {
        return this.resolution;
    }

    public final void setDate(final Date date) {
        this.date = date;
    }

    public final void setTimelineDate(final Date timelineDate) {
        this.timelineDate = timelineDate;
    }

    public final void setDuration(final String duration) {
        this.duration = duration;
    }

    public final void setResolution(final String resolution) {
        this.resolution = resolution;
    }
}
