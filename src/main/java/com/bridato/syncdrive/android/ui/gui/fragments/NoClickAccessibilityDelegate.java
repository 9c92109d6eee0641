/*
 * Accessibility delegate that strips the click and long-click flags from its host view.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class NoClickAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {

	/**
	 * super is not called, so the default event setup is skipped.
	 */
	@Override
	public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		host.setClickable(false);
		host.setLongClickable(false);
	}

	public NoClickAccessibilityDelegate() {}
}
