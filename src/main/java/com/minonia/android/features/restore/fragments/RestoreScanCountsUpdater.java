/*
 * Fills the six count rows of a RestoreScannerFragment's scanner view from a
 * RestoreTimeRangePlanner's scan results. The fragment posts this runnable with runOnUiThread
 * because it writes to views. A null planner, or a planner whose model or message store is null,
 * makes the affected rows read zero. Each count selects a plural string resource by its value and
 * is also written to the fragment's log.
 */
package com.minonia.android.features.restore.fragments;

import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.minonia.android.features.restore.RestoreTimeRangePlanner;
import com.minonia.android.features.restore.model.MediaRestoreScanState;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;

public final class RestoreScanCountsUpdater implements Runnable {
    /**
     * All three fields are set once by the constructor. The planner may be null; the fragment and
     * the activity are used without any check.
     */
    public final RestoreScannerFragment fragment;
    public final FragmentActivity activity;
    public final RestoreTimeRangePlanner planner;

    public RestoreScanCountsUpdater(RestoreScannerFragment restoreScannerFragment, FragmentActivity fragmentActivity, RestoreTimeRangePlanner restoreTimeRangePlanner) {
        this.fragment = restoreScannerFragment;
        this.activity = fragmentActivity;
        this.planner = restoreTimeRangePlanner;
    }

    @Override
    public final void run() {
        MediaRestoreScanState mediaRestoreScanState;
        RestoreScannerFragment restoreScannerFragment = this.fragment;
        // getClass() is called only to dereference the fragment, so a null fragment throws a
        // NullPointerException here, before any resource or view is touched.
        restoreScannerFragment.getClass();
        Resources resources = this.activity.getResources();
        RestoreTimeRangePlanner restoreTimeRangePlanner = this.planner;
        CountSummary countSummary = null;
        // The model and the message store are each read once and reused for every row. With a null
        // planner both stay null, and every row below falls back to 0.
        if (restoreTimeRangePlanner != null) {
            mediaRestoreScanState = restoreTimeRangePlanner.getRestoreModel();
        } else {
            mediaRestoreScanState = null;
        }
        if (restoreTimeRangePlanner != null) {
            countSummary = restoreTimeRangePlanner.getMessageStore();
        }
        // The variable i is reused for every row, and each branch below assigns it again, so no
        // count carries over from the previous row.
        int i = 0;
        if (mediaRestoreScanState != null) {
            i = mediaRestoreScanState.getPhotos().size();
        }
        restoreScannerFragment.mLog.debug("f", "set photo count: %d", Integer.valueOf(i));
        // getQuantityString chooses the plural form for i and also passes i as the format
        // argument, so 0, 1 and larger counts can get different wording in the same row.
        restoreScannerFragment.scannerView.setPhotoDetails(resources.getQuantityString(R.plurals.restore_scanner_found_photos, i, new Object[]{Integer.valueOf(i)}));
        if (mediaRestoreScanState != null) {
            i = mediaRestoreScanState.getVideos().size();
        } else {
            i = 0;
        }
        restoreScannerFragment.mLog.debug("f", "set video count: %d", Integer.valueOf(i));
        restoreScannerFragment.scannerView.setVideoDetails(resources.getQuantityString(R.plurals.restore_scanner_found_videos, i, new Object[]{Integer.valueOf(i)}));
        if (mediaRestoreScanState != null) {
            i = mediaRestoreScanState.getMusic().size();
        } else {
            i = 0;
        }
        restoreScannerFragment.mLog.debug("f", "set music count: %d", Integer.valueOf(i));
        restoreScannerFragment.scannerView.setMusicDetails(resources.getQuantityString(R.plurals.restore_scanner_found_music, i, new Object[]{Integer.valueOf(i)}));
        if (mediaRestoreScanState != null) {
            i = mediaRestoreScanState.getDocuments().size();
        } else {
            i = 0;
        }
        restoreScannerFragment.mLog.debug("f", "set document count: %d", Integer.valueOf(i));
        restoreScannerFragment.scannerView.setDocumentsDetails(resources.getQuantityString(R.plurals.restore_scanner_found_documents, i, new Object[]{Integer.valueOf(i)}));
        // Messages are shown as one combined total: 3 SMS and 2 MMS give a row built for 5.
        if (countSummary != null) {
            int smsCount = countSummary.getSms();
            i = countSummary.getMms() + smsCount;
        } else {
            i = 0;
        }
        restoreScannerFragment.mLog.debug("f", "set messages count: %d", Integer.valueOf(i));
        String quantityString = resources.getQuantityString(R.plurals.restore_scanner_found_messages, i, new Object[]{Integer.valueOf(i)});
        restoreScannerFragment.scannerView.setMessagesDetails(quantityString);
        // This debug line logs the summed value as the count.
        restoreScannerFragment.mLog.debug("f", "smsCount+mmsCount: %d; messagesCountText: %s", Integer.valueOf(i), quantityString);
        // Calls come from the message store, not from the media model, so a missing store zeroes
        // the messages and calls rows while the media rows can still show counts.
        if (countSummary != null) {
            i = countSummary.getCall();
        } else {
            i = 0;
        }
        restoreScannerFragment.mLog.debug("f", "set calls count: %d", Integer.valueOf(i));
        restoreScannerFragment.scannerView.setCallsDetails(resources.getQuantityString(R.plurals.restore_scanner_found_calls, i, new Object[]{Integer.valueOf(i)}));
    }
}
