/*
 * Forwards activity lifecycle and upload control to the static Localytics API. Resume is reported
 * on attach and on start, and pause is reported on end. pauseSession and resumeSession flip the
 * same pause-uploading switch, so the class keeps no session state of its own.
 */
package com.minonia.android.analytics.service.localytics;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.localytics.androidx.Localytics;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.util.Logger;

/**
 * class use to manage the localytics session.
 *
 */
@Deprecated
public final class LocalyticsSessionManager implements AnalyticsSessionManager {

    /** The config. */
    AnalyticsProvider config;

    /** The LOGGER. */
    private final Logger logger;

    /**
     * Constructor.
     *
     * @param logger the LOGGER
     * @param config config util
     */
    public LocalyticsSessionManager(final Logger logger, final AnalyticsProvider config) {
        super();
        this.config = config;
        this.logger = logger;
	}

	@Override
	public final void attachActivity(final AppCompatActivity activity) {
		// Only reports the resume. Unlike startSession, it looks at no intent.
		Localytics.onActivityResume(activity);
	}

    @Override
    public final void startSession(final Activity activity, final Intent intent) {
        Localytics.onActivityResume(activity);
        // A screen opened from a push message reports the open to Localytics.
        if (intent != null) {
            Localytics.handlePushNotificationOpened(intent);
        }
    }

    @Override
    public final void endSession(final Activity activity) {
        logger.debug("LocalyticsSessionManager", "endSession %s", activity);
        // Reports the pause first, then asks for an upload right away.
        Localytics.onActivityPause(activity);
        Localytics.upload();
    }

    @Override
    public final void pauseSession() {
        Localytics.pauseDataUploading(true);
    }

    @Override
    public final void resumeSession() {
        Localytics.pauseDataUploading(false);
    }

    @Override
    public final void setHookEnabled(final boolean forceUpload) {
		logger.debug("LocalyticsSessionManager", "forceUpload %b", forceUpload);
        // When false, the call only logs and nothing else changes.
        if (forceUpload) {
            Localytics.upload();
        }
    }
}
