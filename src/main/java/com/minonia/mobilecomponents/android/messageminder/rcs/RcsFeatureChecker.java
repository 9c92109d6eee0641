package com.minonia.mobilecomponents.android.messageminder.rcs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mockable.android.net.NetWrapper;

/**
 * Utility class to check if the feature RCS is enabled or not in the device environment.
 *
 */
public final class RcsFeatureChecker {
	
	private final static String RCS_CHAT_URI = "content://im/chat";
	private final static String RCS_FT_URI = "content://im/ft";
	
	private final static String TAG = "com.minonia.mobilecomponents.android.messageminder.rcs.d";
	
	/**
	 * We decide whether the feature of Rcs messages is enabled based on the device and the feature API.
	 * The device support is determined only once. The initialized boolean (when false) indicates that
	 * it is the first time we check and so we have to determine the rcsSupported boolean. Otherwise we
	 * use the stored value.
	 */
	private boolean initialized = false;
	private boolean rcsSupported = false;
	private final Context context;
	private final Logger2 logger;
	private final NetWrapper netWrapper;
	private final MessageMinderApi featureApi;
	
	public RcsFeatureChecker(final Context context,
		final Logger2 logger,
		final NetWrapper netWrapper,
			MessageMinderApi featureApi) {
		
		this.context = context;
		this.logger = logger;
		this.netWrapper = netWrapper;
		this.featureApi = featureApi;
	}
	
	/**
	 * Check whether a content URI exists on the local device or not
	 * @param contentUri the URI we check for its existence
	 * @return true/false if the URI exists or not respectively
	 */
	private boolean isContentUriExists(final String contentUri) {
		Cursor cursor = null;
		boolean result = false;
		final Logger2 localLog = this.logger;
		try {
			ContentResolver cr = context.getContentResolver();
			// Any non-null cursor counts as the URI existing, even with zero rows; a thrown
			// exception or a null cursor means it does not.
			cursor = cr.query(netWrapper.parse(contentUri),
				new String[] { "_id" }, null, null, null);
			if (cursor != null) {
				result = true;
			}

		} catch (Exception ex) {
			// Failures are logged and swallowed, so a provider that throws is treated the same as
			// an absent one.
			localLog.error(TAG, "Exception at:", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		localLog.debug(TAG, "isContentUriExists(%s)=%b", contentUri, result);
		return result;
	}

	/**
	 * We check if the feature of RCS messages is enabled and the device is RCS supported.
	 * This is the main method that upper layers have to use to check if we support Rcs messages in the environment
     *
	 * @return true if the feature of Rcs messages is enabled and the device is RCS supported, otherwise false
	 */

	public synchronized boolean isRcsFeatureEnabled() {
		Logger2 localLog = this.logger;
		boolean rcsMessagesEnabled = isRcsMessagesEnabled();
		
		// The device probe runs only while the feature is enabled, and only once; if the feature
		// is disabled, initialized stays false so the probe runs on the first enabled call
		// instead.
		if (rcsMessagesEnabled && !initialized) {
			initialized = true;
			// The file transfer URI is tried first; the chat URI is queried only if that one
			// yields no cursor.
			rcsSupported = isContentUriExists(RCS_FT_URI) ||
					isContentUriExists(RCS_CHAT_URI);
		}
		localLog.debug(TAG, "isRcsFeatureEnabled:%b and isRcsSupportedDevice=%b", rcsMessagesEnabled, rcsSupported);
		return rcsMessagesEnabled && rcsSupported;
	}

	/**
	 * We check if the feature of RCS messages is set as enabled in the MessageMinderApi
	 * @return true if the feature of Rcs messages is enabled, otherwise false
	 */
	public boolean isRcsMessagesEnabled() {
		// Read on every call and never cached, unlike the device support result.
		return featureApi.isSupported("rcsMessages");
	}
}
