/*
 * Presenter contract that is handed the EnableTaggingActivity it works with.
 */
package com.minonia.android.tagging.spm.presenters;

import com.minonia.android.tagging.spm.ui.activities.EnableTaggingActivity;

public interface EnableTaggingPresenter {
    void attachActivity(EnableTaggingActivity activity);
}
