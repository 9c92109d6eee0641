/*
 * Presenter for the download-then-share flow, covering start, download progress, completion and
 * model errors.
 */
package com.minonia.android.share.sdk.presenter;

import com.bridato.syncdrive.android.model.ModelException;

public interface SharePresenter extends ShareItemPresenter {

    void startShare();
    void onDownloadComplete();
    void displayError(ModelException e);
    void displayDownloadProgress(int count);

}
