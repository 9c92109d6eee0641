/*
 * Presenter for link sharing that adds cloud-share error handling and plain text messages on top
 * of item access.
 */
package com.minonia.android.share.sdk.presenter;

import com.minonia.android.cloudshare.exception.CloudShareException;

public interface CloudSharePresenter extends ShareItemPresenter {

    void handleCloudError(CloudShareException ex);
    /**
     * Starts creating the share link.
     */
    void shareLink();
    void showMessage(String message);
}
