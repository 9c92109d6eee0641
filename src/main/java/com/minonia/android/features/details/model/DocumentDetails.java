/*
 * Document detail model with one date, routed to visitDocument, which shows it as upload time for
 * items without a share uid.
 */
package com.minonia.android.features.details.model;

import java.util.Date;

public final class DocumentDetails extends DetailItem {

    private Date date;

    @Override
    public final void accept(final DetailsFormatter formatter) {
        formatter.visitDocument(this);
    }

    public final Date getDate() {
        return this.date;
    }

    public final void setDate(final Date date) {
        this.date = date;
    }
}
