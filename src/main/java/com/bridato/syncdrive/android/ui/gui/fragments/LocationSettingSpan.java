/*
 * Clickable text span that sends the user to the device location settings, records the time and a
 * bumped dismiss count in the stories state, and hides the given layout.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;

final class LocationSettingSpan extends ClickableSpan {

	final StoriesLocationReminderFragment fragment;

	final RelativeLayout layout;

	LocationSettingSpan(StoriesLocationReminderFragment fragment, RelativeLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}

	@Override
	public final void onClick(View view) {
		fragment.activityLauncher.launchDeviceLocationSetting(fragment.getActivity());
		fragment.storiesApi.setLastUpdated(System.currentTimeMillis());
		// Pre-increment: a dismissCount of 2 becomes 3, and 3 is stored.
		fragment.storiesApi.setVersion(++fragment.dismissCount);
		if (null != layout) {
			layout.setVisibility(View.GONE);
		}
	}
}
