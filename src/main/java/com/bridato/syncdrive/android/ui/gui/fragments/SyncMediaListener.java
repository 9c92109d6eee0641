package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;

import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;

/**
 * Listens to the scan of the device's media (pending counts, errors, start and end of a load) and
 * to taps on the slides of a backup snapshot card.
 */
public interface SyncMediaListener {

    /** The media type has pendingCount of totalCount items not yet backed up. */
    void onPendingCountChanged(LatestMediaLoader.MediaType mediaType, int pendingCount, int totalCount);

    /** Loading the media type failed with the given error code. */
    void onError(LatestMediaLoader.MediaType mediaType, int error);

    void onLoadingStarted(LatestMediaLoader.MediaType mediaType);

    void onLoadingFinished(LatestMediaLoader.MediaType mediaType);

    /** A slide of the snapshot card with the given id was tapped. */
    void onSlideClicked(String snapshotId, View view, int position, long id);
}
