/*
 * Holds one page of cloud app results: a total count alongside a list of entries, filled through
 * setters and read back through getters.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req;

import java.util.ArrayList;
import java.util.List;

public final class CloudAppDataPage {

    private int total;
    private ArrayList entries;

    public final List<CloudAppItemData> getEntries() {
        return entries;
    }

    public final void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
