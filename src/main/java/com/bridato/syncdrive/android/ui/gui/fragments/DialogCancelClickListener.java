/*
 * Logs a Cancel press on a local content dialog for one of two fragment types; the dialog and
 * button arguments are not used.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

import androidx.collection.ArrayMap;

import com.att.personalcloud.R;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {

	public final BaseInjectableFragment fragment;

	public final int action;

	public DialogCancelClickListener(BaseInjectableFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (action) {
			// Action 0 requires a DataViewFragment, otherwise the cast throws ClassCastException.
			case 0:
				((DataViewFragment) fragment).logLocalContentAction("Cancel");
				break;
			default:
				int position = GridListViewPagerFragment.defaultPosition;
				// Every other action requires a GridListViewPagerFragment and sends a single
				// Attribute=Cancel pair.
				AnalyticsBaseFragment gridFragment = (GridListViewPagerFragment) fragment;
				ArrayMap<String, String> attributes = new ArrayMap<>();
				attributes.put("Attribute", "Cancel");
				gridFragment.analyticsApi.trackEvent(R.string.event_local_content_view_action, attributes);
				break;
		}
	}

}
