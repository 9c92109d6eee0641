package com.minonia.mobilecomponents.android.dvtransfer.upload.callback;

import java.util.ArrayList;

/**
 * Filter items.
 */
public interface ItemsFilter {
    /**
     * Defines whether items matches a particular "criteria" defined for this filter.
     */
    boolean matches(ArrayList items);
}
