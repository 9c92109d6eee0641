package com.minonia.android.share.sdk.model;

import com.minonia.android.share.sdk.presenter.ShareFilesPresenter;

/**
 * A share item source whose selected items the presenter shares.
 */
public interface ShareModel extends ShareItemSource {

    void cancelDownload();
    /**
     * Shares the selected items; results go to the given presenter.
     */
    void shareFiles(ShareFilesPresenter presenter);
}
