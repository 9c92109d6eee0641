/*
 * Handles a NAB call result for a NotificationControllerImpl. Failures are ignored. A success of
 * type 9 shows the provision dialog, then marks the app for reset in the NAB preferences and
 * removes the stored phone number.
 */
package com.minonia.android.notification;

import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;
import com.bridato.syncdrive.android.model.nab.callback.NabCallback;

import java.util.Map;

final class ResetAppCallback
		implements NabCallback {
	final NotificationControllerImpl owner;

	ResetAppCallback(final NotificationControllerImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onNabCallFail(final NabError error) {
	}

	@Override
	public void onNabCallSuccess(final int type, final Map<String, Object> response) {
		// Each preference change is a separate edit().apply(), and all three are made after the
		// dialog has been requested.
		if (9 == type) {
			final NotificationControllerImpl controller = this.owner;
			controller.showProvisionDialog();
			NotificationControllerImpl.getNabUtil(controller).getNabPreferences().edit().putBoolean("RESET_APP", true).apply();
			NotificationControllerImpl.getNabUtil(controller).getNabPreferences().edit().putBoolean("MDN_CHANGED_RESET_APP", true).apply();
			NotificationControllerImpl.getNabUtil(controller).getNabPreferences().edit().remove("phoneNumber").apply();
		}
	}
}
