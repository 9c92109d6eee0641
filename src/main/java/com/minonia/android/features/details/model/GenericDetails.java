/*
 * Fallback model for documents with a missing or octet-stream MIME type; visitGeneric shows only
 * its date and size.
 */
package com.minonia.android.features.details.model;

import java.util.Date;

public final class GenericDetails extends DetailItem {

    private Date date;

    @Override
    public final void accept(final DetailsFormatter formatter) {
        formatter.visitGeneric(this);
    }

    public final Date getDate() {
        return this.date;
    }

    public final void setDate(final Date date) {
        this.date = date;
    }
}
