package com.minonia.android.trash.interfaces;

import com.minonia.android.trash.model.AutoTrashOptInListener;
import com.minonia.android.trash.model.GetUserProfileListener;

import java.util.HashMap;

/**
 * Both requests take the same url, user and header inputs and report through a listener.
 */
public interface TrashModelCallback {
    void enableAutoTrashCleaning(String url, String userId, HashMap<String, String> headers, AutoTrashOptInListener listener);
    void getAutoTrashCleaningStatus(String url, String userId, HashMap<String, String> headers, GetUserProfileListener listener);
}
