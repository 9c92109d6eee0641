/*
 * Folder detail model with a last-modified date and child count, set by DetailsProvider from the
 * folder node and shown by visitFolder as upload time and item count.
 */
package com.minonia.android.features.details.model;

import java.util.Date;

public final class FolderDetails extends DetailItem {

    private Date date;
    private int count;

    @Override
    public final void accept(final DetailsFormatter formatter) {
        formatter.visitFolder(this);
    }

    public final Date getDate() {
        return this.date;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setDate(final Date date) {
        this.date = date;
    }

    public final void setCount(final int count) {
        this.count = count;
    }
}
