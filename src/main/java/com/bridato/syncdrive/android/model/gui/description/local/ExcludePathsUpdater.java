package com.bridato.syncdrive.android.model.gui.description.local;

/**
 * Told by the media scan once the excluded backup paths have been applied to the scanned items.
 */
public interface ExcludePathsUpdater {

    void onExcludePathsApplied();
}
