package com.minonia.android.share.sdk.model;

import com.minonia.android.share.sdk.presenter.ShareFilesPresenter;

/**
 * A share item source that the presenter can load.
 */
public interface ShareModel extends ShareItemSource {

    void load();
    /**
     * Set the presenter before load(), so results have a receiver.
     */
    void setPresenter(ShareFilesPresenter presenter);
}
