package com.minonia.android.share.sdk.presenter;

import com.minonia.android.cloudshare.exception.CloudShareException;

/**
 * Presenter for sharing through a cloud link.
 */
public interface CloudSharePresenter extends ShareItemPresenter {

    void handleCloudError(CloudShareException ex);
    /**
     * Called when the cloud share cannot complete.
     */
    void onShareFailed();
    void showMessage(String message);
}
