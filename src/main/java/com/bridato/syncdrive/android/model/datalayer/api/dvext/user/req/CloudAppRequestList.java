/*
 * Holds a list of query requests together with a total count.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req;

import java.util.ArrayList;
import java.util.List;

public final class CloudAppRequestList {
    protected ArrayList items;

    public final List<CloudAppQueryRequest> getItems() {
        return items;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    private int total;

    /**
     * Resets the total to 0, the same as setTotal(0).
     */
    public final void clearTotal() {
        total = 0;
    }

    public final int getTotal() {
        return total;
    }

    /**
     * Narrows the long to int. Values within int range are kept, and larger ones keep only their
     * low 32 bits, so 4294967297 becomes 1.
     */
    public final void setTotal(long total) {
        this.total = (int)total;
    }
}
