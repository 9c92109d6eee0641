package com.minonia.android.cloudshare.service;

import com.minonia.android.cloudshare.model.ShareableFolderItem;
import com.minonia.android.cloudshare.retrofit.configuration.ShareConfiguration;
import com.minonia.android.cloudshare.retrofit.model.ShareResponse;
import com.minonia.android.ui.interfaces.ResultCallback;

import java.util.List;

/**
 * Creates cloud shares: links through which others can open the given items.
 */
public interface CloudShareService {

    /**
     * Shares the items with the settings of the configuration; the new share, or the failure,
     * arrives through the callback.
     */
    void createShare(List<ShareableFolderItem> items, ResultCallback<ShareResponse> callback,
            ShareConfiguration configuration);
}
