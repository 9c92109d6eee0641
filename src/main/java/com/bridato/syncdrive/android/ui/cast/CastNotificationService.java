/*
 * Foreground service that shows a casting notification naming the connected TV and stops the cast
 * on request or when the app's task is removed. Intents reach onStartCommand through handleIntent,
 * carrying an action and an optional device under "cast_device_parcelable". The castController,
 * notificationManager and logger fields are not assigned in this class and must be set before any
 * intent or task removal arrives.
 */
package com.bridato.syncdrive.android.ui.cast;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.minonia.android.common.service.ForegroundInfo;
import com.minonia.android.common.service.ForegroundService;
import com.minonia.android.common.service.ServiceType;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger;
import com.pelvatix.smartview.model.Device;

public class CastNotificationService extends ForegroundService {

	private static final String TAG = "CastNotificationService";

    CastController castController;
    NotificationManager notificationManager;
    Logger logger;

	@Override
	public void handleIntent(Intent intent) {
		onStartCommand(intent);
	}

	public int onStartCommand(Intent intent) {
        if(intent != null) {
            final String action = intent.getAction();
			// The device may be absent; showNotification then uses empty notification text.
			final Device device = intent.getParcelableExtra("cast_device_parcelable");
			if (action != null) {
				switch (action) {
					case "CAST_SHOW_NOTIFICATION":
						// Show notification
						showNotification(device);
						break;
					case "CAST_CANCEL_NOTIFICATION":
						// Stop cast
						showNotification(device);
						stopCasting();
						break;
					default:
						// Any action other than the two above throws, while a null intent or
						// action is ignored.
						throw new UnsupportedOperationException("Not yet implemented");
				}
			}
		}
		// If the service is killed, it is recreated with the last intent.
		return Service.START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// Stops the cast before the base class handles the task removal.
		stopCasting();
		super.onTaskRemoved(rootIntent);
	}

	/**
	 * Shows the foreground notification for casting.
	 *
	 * @param device - tv device that will play the media stream
     */
	final void showNotification(@Nullable Device device) {
		String s = "";
		if (device != null) {
			s = getString(R.string.cast_connected, device.getName());
		}
		// The same id is cancelled in stopCasting, so the two must stay equal.
		final ForegroundInfo note = notificationManager.createService(6566400,
																	ServiceType.MEDIA_PROJECTION,
																	s);
		startForeground(note);
	}

	final void stopCasting() {
        logger.d(TAG, "stopCastingService ");
		castController.stop();
		notificationManager.cancel(6566400);
		// Passing true also removes the foreground notification before the service stops itself.
		stopForeground(true);
		stopSelf();
	}
}
