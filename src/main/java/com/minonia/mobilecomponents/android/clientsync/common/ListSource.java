package com.minonia.mobilecomponents.android.clientsync.common;

import java.util.ArrayList;

public interface ListSource {

    /**
     * Raw list types, so callers must cast the elements.
     */
    ArrayList getItems();

    ArrayList getFailedItems();
}
