package com.minonia.android.trash.interfaces;

import com.minonia.android.trash.model.AutoTrashOptInListener;
import com.minonia.android.trash.model.GetUserProfileListener;

import java.util.HashMap;

/**
 * Both fetches take the same user, account and header inputs and report through a listener.
 */
public interface TrashModelCallback {
    void fetchTrashItems(String userId, String accountName, HashMap headers, AutoTrashOptInListener listener);
    void fetchTrashStatus(String userId, String accountName, HashMap headers, GetUserProfileListener listener);
}
