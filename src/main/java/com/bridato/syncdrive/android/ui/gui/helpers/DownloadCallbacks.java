/*
 * Declares the callbacks a download flow reports to: item names queued or removed, filters
 * selected or removed, and paths or URIs selected.
 */
package com.bridato.syncdrive.android.ui.gui.helpers;

import com.bridato.syncdrive.android.model.actions.ActionFilter;

import java.util.ArrayList;
import java.util.List;

public interface DownloadCallbacks {
    void onDownloadsQueued(ArrayList itemNames);

    void onFilterSelected(ActionFilter action);

    void onPathsSelected(List<String> paths);

    void onFilterRemoved(ActionFilter action);

    void onItemsRemoved(ArrayList itemNames);

    void onUrisSelected(List<String> uris);
}
