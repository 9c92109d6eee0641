/*
 * Receives the refine-paths screen's user actions: a scan request, and sources added, removed,
 * selected, deselected or updated under a string key.
 */
package com.minonia.android.features.refinepaths.presenter;

import com.minonia.android.features.refinepaths.model.SourceItemModel;

public interface RefinePathsPresenter {

    void onScanRequested();

    void onSourceAdded(String source);

    void onSourceRemoved(String source);

    void onSourceSelected(String source);

    void onSourceDeselected(String source);

    void onSourceUpdated(SourceItemModel source, String key);
}
