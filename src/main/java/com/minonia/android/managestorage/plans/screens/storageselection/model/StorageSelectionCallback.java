package com.minonia.android.managestorage.plans.screens.storageselection.model;

import com.minonia.android.managestorage.plans.models.DcpResponse;
import com.minonia.android.managestorage.plans.network.ResponseCallback;

/**
 * Receives the storage options offered to the user, or the failure that stopped the request.
 */
public interface StorageSelectionCallback extends ResponseCallback<DcpResponse> {
}
