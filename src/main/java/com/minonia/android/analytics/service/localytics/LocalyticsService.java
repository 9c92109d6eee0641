package com.minonia.android.analytics.service.localytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.localytics.androidx.Localytics;
import com.bridato.syncdrive.android.model.util.AppComponentFactory;
import com.minonia.android.analytics.api.AnalyticsEventTagger;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.ErrorAttributesFactory;
import com.minonia.android.push.messaging.FirebaseMessagingDispatcher;
import com.minonia.android.push.messaging.PushMessageHandler;
import com.minonia.android.util.Logger;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Forwards analytics calls to the Localytics SDK. Several method names do not match what they do
 * (setUserSegment tags a screen, recordError sets a dimension), so read each body before relying
 * on the interface name.
 */
public final class LocalyticsService implements AnalyticsService, AnalyticsEventTagger {

    /** The Constant DEBUG_EVENT. */
    private static final String DEBUG_EVENT = "DEBUG";

    /** The Constant TYPE. */
    private static final String TYPE = "TYPE";

    /** The Constant LOG_TAG. */
    private static final String LOG_TAG = "LocalyticsService";

    /** The blocked events. */
    private List<String> blockedEvents = new ArrayList<>();

    /** The app context. */
    private final Context context;

    /** The logger. */
    private final Logger logger;

    private final ErrorAttributesFactory errorDialogProvider;

	private final AnalyticsProvider config;

	private final SharedPreferences preferences;

	private final TextWrapper textUtils;

	private final FirebaseMessagingDispatcher pushMessagingRegistrar;

	private final AppComponentFactory pushClientProvider;

    /**
     * Every collaborator is stored before the SDK call, and the app key option is applied at
     * construction, so it is in place before initialize runs autoIntegrate.
     */
    public LocalyticsService(final Context appContext,
			final Logger logger,
			final ErrorAttributesFactory error,
			final AnalyticsProvider config,
			final SharedPreferences preferences,
			final TextWrapper textUtils,
			final FirebaseMessagingDispatcher pushMessagingRegistrar,
			final AppComponentFactory pushClientProvider) {
		this.preferences = preferences;
		context = appContext;
        this.logger = logger;
		this.errorDialogProvider = error;
		this.config = config;
		this.textUtils = textUtils;
		this.pushMessagingRegistrar = pushMessagingRegistrar;
		this.pushClientProvider = pushClientProvider;
		Map<String, Object> options = new HashMap<>();
		options.put("ll_app_key", config.getAppKey());
		Localytics.setOptions(options);
    }

	/**
	 * Sets a custom dimension when the value stored for the key has changed.
	 *
	 * @param customDimenId the Id to be used from Localytics portal
	 * @param event the preference key
	 * @param attrKey the value
	 */
	@Override
	public final void logAttributes(final int customDimenId, @NonNull final String event, @NonNull final String attrKey) {
		// Sets the dimension only when the stored value differs or is absent, so a repeated call
		// with the same value makes no SDK call. The preference key is the event argument, and the
		// stored value is attrKey.
		SharedPreferences prefs = preferences;
		String storedVal = prefs.getString(event, null);
		if(storedVal == null || !storedVal.equals(attrKey)) {
			logger.debug(LOG_TAG, "tagDimension id : %d with key: %s with value: %s ", customDimenId, event, attrKey);
			Localytics.setCustomDimension(customDimenId, attrKey);
			prefs.edit().putString(event, attrKey).apply();
		}
	}

    /**
     * Pauses data uploading.
     */
    @Override
    public final void flush() {
        // Passing true pauses uploading rather than forcing it; startSession undoes this with
        // false.
        Localytics.pauseDataUploading(true);
    }

    /**
     * Tag error dialog title and message.
     *
     * @param errorCode the error code
     * @param errorTitle the error title
     * @param errorMessage the error message
     * @return the map
     */
    @Override
    @NonNull
    public final Map buildAttributes(final int errorCode, final String errorTitle, final String errorMessage) {
        logger.info(LOG_TAG, "tagErrorDialogTitleAndMessage with errorTitle %s , errorMessaga %s and errorCode %d",
                errorTitle, errorMessage, errorCode);
        return errorDialogProvider.buildErrorAttributes(errorCode, errorTitle, errorMessage);
    }

    /**
     * Sets a custom dimension.
     *
     * @param customDimenId the id to be used from Localytics portal
     * @param value the value
     */
    @Override
    public final void recordError(final int customDimenId, @NonNull final String value) {

		logger.debug(LOG_TAG, "tagDimension attribute : " + customDimenId + " value :" + value);
		Localytics.setCustomDimension(customDimenId, value);
    }

	/**
	 * Increments or decrements a profile attribute.
	 *
	 * @param attribute the attribute
	 * @param value the value
	 * @param event the event type
	 */
	@Override
	public final void recordTimedEvent(@NonNull final String attribute, final long value, @NonNull final String event) {

		// Any event other than exactly "increment" or "decrement" is silently ignored; the match
		// is case-sensitive.
		if ("increment".equals(event)) {
			logger.debug(LOG_TAG, "incrementProfileAttribute attribute : %s value :%d", attribute, value);
			Localytics.incrementProfileAttribute(attribute, value, Localytics.ProfileScope.APPLICATION);
		} else if ("decrement".equals(event)) {
			logger.debug(LOG_TAG, "decrementProfileAttribute attribute : %s value :%d", attribute, value);
			Localytics.decrementProfileAttribute(attribute, value, Localytics.ProfileScope.APPLICATION);
		}
	}

    /**
     * Tag screen.
     *
     * @param pageName the page name
     */
    @Override
	public final void setUserSegment(final int pageName) {
		// The int is a string resource id, so an unknown id throws from getString. Empty names are
		// not tagged, but the customer id is still logged.
		final String pageTitle = context.getString(pageName);
		logger.debug(LOG_TAG, "tagScreen : pageName = %s", pageTitle);
		if (!textUtils.isEmpty(pageTitle)) {
			Localytics.tagScreen(pageTitle);
		}
		logger.debug(LOG_TAG, "Localytics.getCustomerId(): %s", Localytics.getCustomerId());
    }

    /**
     * Tag event.
     *
     * @param eventName the event name
     * @param attributes the attributes
     */
    @Override
	public final void logEventWithAttributes(final int eventName, @NonNull final Map<String, ?> attributes) {
		final String eventTitle = context.getString(eventName);
		// Blocking compares the resolved string, not the resource id; the list is whatever setTags
		// last assigned.
		if (!blockedEvents.contains(eventTitle)) {
			logger.debug(LOG_TAG, "tagEvent :eventName = %s, params %s", eventTitle, attributes);
			sendTaggedEvent(eventTitle, attributes);
		} else {
			logger.debug(LOG_TAG, "tagEvent with :eventName = %s is blocked", eventTitle);
		}
    }

    /**
     * Tag profile attribute.
     *
     * @param attribute the attribute
     * @param value the value
     */
    @Override
	public final void setCustomerId(final long value, @NonNull final String attribute) {
		logger.debug(LOG_TAG, "tagProfileAttribute attribute ==> %s value: %d", attribute, value);
		Localytics.setProfileAttribute(attribute, value, Localytics.ProfileScope.APPLICATION);
    }

    /**
     * Resumes data uploading.
     */
    @Override
    public final void startSession() {
        Localytics.pauseDataUploading(false);
    }

    /**
     * Sets the opt out.
     *
     * @param val the new opt out
     */
    @Override
    public final void setOptOut(final Boolean val) {

        Localytics.setOptedOut(val);
    }

    /**
     * Set blocked events list.
     *
     * @param eventsToBeStopped the new tags
     */
    @Override
    public final void setTags(@NonNull final List<String> eventsToBeStopped) {
        // Keeps the caller's list itself, not a copy, so later changes the caller makes to that
        // list change which events are blocked.
        blockedEvents = eventsToBeStopped;
    }

    /**
     * Tag profile attribute.
     *
     * @param attribute the attribute
     * @param value the attr value
     */
    @Override
	public final void setCustomDimension(@NonNull final String attribute, @NonNull final String value) {
		Object attributeValue;
		SharedPreferences prefs = preferences;
		logger.debug(LOG_TAG, "tagProfileAttribute attribute : " + attribute + " value :" + value);
		// A preference stored earlier as an int makes getString throw ClassCastException; the int
		// is then compared as text, with -1 when absent, so for example 5 matches the value "5".
		// The write below replaces it with a String.
		try {
			attributeValue = prefs.getString(attribute, null);
		} catch (ClassCastException ex) {
			logger.error(LOG_TAG, "ClassCastException  :: ", ex);
			attributeValue = String.valueOf(prefs.getInt(attribute, -1));
		}
		if (attributeValue == null || !attributeValue.equals(value)) {
			logger.debug(LOG_TAG, "tagProfileAttribute attribute ==>" + attribute + " value :" + value);
			Localytics.setProfileAttribute(attribute, value, Localytics.ProfileScope.APPLICATION);
			prefs.edit().putString(attribute, value).apply();
		}
	}

    /**
     * Tag user id.
     *
     * @param userId the user id
     */
    @Override
	public final void setUserId(final String userId) {
		// Empty or null ids are ignored; the customer id sent is the value config maps the user id
		// to, not the raw id.
		if (!textUtils.isEmpty(userId)) {
			final String path = config.getFeatureValue(userId);
			Localytics.setCustomerId(path);
			logger.debug(LOG_TAG, "CustomerId %s", path);
		}
    }

    /**
     * Sets the up service.
     *
     * @param application the application
     * @param pauseUploading the pause uploading
     */
    @Override
	public final void initialize(final Application application, final boolean pauseUploading) {
		logger.debug(LOG_TAG, "setUpService: autoIntegrate: %s, pauseUploading %b", application.getClass().getName(), pauseUploading);
        // Pausing is set before autoIntegrate so that nothing the integration queues is uploaded
        // while paused.
        Localytics.pauseDataUploading(pauseUploading);
        Localytics.autoIntegrate(application);
        // Turns SDK logging on only for debuggable builds.
        Localytics.setLoggingEnabled((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0);
		Localytics.setMessagingListener(new InAppMessageListener(context));
		// The cast fails at runtime if pushClientProvider returns anything other than a
		// PushMessageHandler.
		PushMessageHandler pushMessageHandler = (PushMessageHandler) pushClientProvider.get();
		pushMessagingRegistrar.addCallback(pushMessageHandler);
		logger.debug(LOG_TAG, "Localytics.getCustomerId(): %s", Localytics.getCustomerId());
    }

    public final void sendTaggedEvent(String eventName, final Map<String, ?> attributes) {
		if (!textUtils.isEmpty(eventName)) {
			// Turns every attribute value into a String, since the SDK takes only String values.
			// Null values are kept as null, and other types become toString(), for example 42
			// becomes "42".
			final HashMap<String, String> map = new HashMap<>();
			for (Map.Entry<String, ?> entry : attributes.entrySet()) {
				Object value = entry.getValue();

				if (value == null) {
					logger.warn(LOG_TAG, "filterMapStringEntries: null attribute value for key=%s", entry.getKey());
					map.put(entry.getKey(), null);
				} else if (value instanceof String) {
					map.put(entry.getKey(), (String) value);
				} else {
					logger.warn(LOG_TAG, "filterMapStringEntries: non-String attribute value for key=%s", entry.getKey());
					map.put(entry.getKey(), value.toString());
				}
			}
			logger.debug(LOG_TAG, "isDebugEvent : event params %s", map);
			final String value = map.get(TYPE);
			// TYPE equal to "debug" in any case marks a debug event. If neither condition below
			// holds, TYPE stays in the map and the name is not prefixed.
			if (!TextUtils.isEmpty(value) && DEBUG_EVENT.equalsIgnoreCase(value)) {
				// prefix debug events only when a user token is set or the session id equals the app key
				AnalyticsProvider provider = config;
				if (!TextUtils.isEmpty(provider.getUserToken()) || TextUtils.equals(provider.getSessionId(), provider.getAppKey())) {
					// TYPE is removed only when the prefix rule applies; an empty prefix resource
					// leaves the name unchanged.
					map.remove(TYPE);
					String prefix =  context.getString(R.string.analytics_debug_prefix);
					if(!TextUtils.isEmpty(prefix)) {
						eventName = prefix.concat(eventName);
					}
				}
			}
			Localytics.tagEvent(eventName, map);
    	}
	}

	/**
	 * Same path as logEventWithAttributes, but takes a literal name and skips the blocked-events
	 * check.
	 */
	@Override
	public final void tagEvent(@NonNull String eventName, @NonNull final Map<String, ?> attributes) {
		logger.debug(LOG_TAG, "tagEvent :eventName = %s, params %s", eventName, attributes);
		sendTaggedEvent(eventName, attributes);
	}
}
