/*
 * Detail model for a collection with a date and an item count; accept sends it to
 * DetailsFormatter.visitCollection, which renders both as rows.
 */
package com.minonia.android.features.details.model;

import java.util.Date;

public final class CollectionDetails extends DetailItem {

    private Date date;
    private int count;

    @Override
    public final void accept(final DetailsFormatter formatter) {
        formatter.visitCollection(this);
    }

    /**
     * Returns null when no date was set; visitCollection calls getTime on the result, so a date
     * must be set before formatting.
     */
    public final Date getDate() {
        return date == null ? null : date;
    }

    public final int getCount() {
        return count;
    }

    public final void setDate(final Date date) {
        this.date = date;
    }

    public final void setCount(final int count) {
        this.count = count;
    }
}
