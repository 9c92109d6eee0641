/*
 * Exposes account identity, request headers, query parameters and auto trash cleaning opt-in
 * state.
 */
package com.minonia.android.trash.interfaces;

import java.util.Date;
import java.util.HashMap;

public interface TrashSettings {

    HashMap<String, String> getHeaders();

    String getUserId();

    String getAccountName();

    boolean isAutoTrashCleaningEnabled();

    boolean isOptedIn();

    HashMap<String, String> getQueryParams();

    /**
     * Turns an opted-in time string into a Date.
     */
    Date getOptedInDate(String optedInTime);
}
