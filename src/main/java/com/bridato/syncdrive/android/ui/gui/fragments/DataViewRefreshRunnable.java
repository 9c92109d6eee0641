/*
 * Deferred work for the data view fragment: action 0 starts a sync and records a screenshot change
 * time, and any other action reloads data if the fragment is visible.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;

public final class DataViewRefreshRunnable implements Runnable {

	public final DataViewFragment fragment;

	public final int action;

	public DataViewRefreshRunnable(DataViewFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				fragment.syncDvStateListener.create(new VaultSyncListener(fragment), 300L).requestSync();
				fragment.syncChangeHandler.notifyChange();
				PreferenceStore preferences = fragment.preferences;
				// The value comes first and the key second; the stored time is in milliseconds
				// since the epoch.
				preferences.putLong(System.currentTimeMillis(), "data_change_type_screenshots_timestamp");
				break;
			default:
				fragment.mLog.d(fragment.getLogTag("DataViewFragment"), "refreshOnRepoSync");
				if (fragment.isVisible()) {
					fragment.reloadData();
				}
				break;
		}
	}

}
