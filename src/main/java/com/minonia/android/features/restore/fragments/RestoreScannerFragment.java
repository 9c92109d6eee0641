/*
 * Shows the restore scan screen. It inflates a layout holding a RestoreScannerView and pushes
 * counts into it through RestoreScanCountsUpdater. The analytics field must be injected before
 * onCreateView, which records two analytics events every time it builds the view.
 */
package com.minonia.android.features.restore.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.minonia.android.features.restore.RestoreTimeRangePlanner;
import com.minonia.android.features.restore.widget.RestoreScannerView;

public class RestoreScannerFragment extends BaseInjectableFragment {
    public static final int DEFAULT_COUNT = 0;
    RestoreAnalytics analytics;
    RestoreScannerView scannerView;

    @Override
    @SuppressLint({"InflateParams"})
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, nothing is inflated, scannerView stays unset and no analytics event
        // is sent.
        if (container == null) {
            return null;
        }
        this.analytics.trackScanningMediaScreen();
        this.analytics.sendContentRestoreListItemClick();
        View view = inflater.inflate(R.layout.restore_scanner_fragment, null);
        // scannerView has to be assigned before the updater below runs, because the updater writes
        // straight into it.
        this.scannerView = (RestoreScannerView) view.findViewById(R.id.restore_scanner_view);
        view.setVisibility(View.VISIBLE);
        this.mLog.debug("f", "updateFields: %s", new Object[]{null});
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // runOnUiThread runs the updater at once when called on the UI thread, as onCreateView
            // is. The rows therefore already show zero counts (the planner is null) before the
            // view is returned.
            activity.runOnUiThread(new RestoreScanCountsUpdater(this, activity, null));
        }
        return view;
    }

    /**
     * Shows the counts of a scan in progress; the rows are filled on the UI thread, as when the
     * view is created.
     */
    public final void updateFields(RestoreTimeRangePlanner restoreScanResults) {
        this.mLog.debug("f", "updateFields: %s", new Object[]{restoreScanResults});
        FragmentActivity activity = getActivity();
        // When the fragment is not attached, getActivity() is null and this update is dropped
        // rather than queued.
        if (activity != null) {
            activity.runOnUiThread(new RestoreScanCountsUpdater(this, activity, restoreScanResults));
        }
    }
}
