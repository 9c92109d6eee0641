/*
 * Picture detail model with two dates and a resolution; visitPicture passes them to the
 * formatter's date rows.
 */
package com.minonia.android.features.details.model;

import java.util.Date;

public final class PictureDetails extends DetailItem {

    /**
     * Backs getUploadedDate and setUploadedDate; DetailsProvider fills it from the node's timeline
     * date.
     */
    private Date date;
    /**
     * Filled from the node's last-modified time.
     */
    private Date takenDate;
    private String resolution;

    @Override
    public final void accept(final DetailsFormatter formatter) {
        formatter.visitPicture(this);
    }

    public final Date getUploadedDate() {
        return this.date;
    }

    public final Date getTakenDate() {
        return this.takenDate;
    }

    public final String getResolution() {
        return this.resolution;
    }

    public final void setUploadedDate(final Date date) {
        this.date = date;
    }

    public final void setTakenDate(final Date takenDate) {
        this.takenDate = takenDate;
    }

    public final void setResolution(final String resolution) {
        this.resolution = resolution;
    }
}
