package com.minonia.android.managestorage.plans.screens.storageselection.model;

import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Receives where the storage selection sends the user next, with the raw response, or the failure
 * that stopped the request.
 */
public interface StorageRedirectCallback {
    void onRedirect(HttpUrl url, Response response);

    void onFailure(Throwable t);
}
