/*
 * Stand-in for the Localytics SDK (com.localytics.androidx), which no registry here serves.
 * A plain local analytics stand-in: it keeps what the app sets in memory, sends nothing and
 * has no inbox or in-app campaigns. Only the members the app calls.
 */
package com.localytics.androidx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Localytics {

    public enum ProfileScope { APPLICATION, ORGANIZATION }

    public enum ImpressionType { CLICK, DISMISS }

    private static final Map<String, Object> options = new HashMap<>();
    private static final Map<Integer, String> customDimensions = new HashMap<>();
    private static final Map<String, Object> profileAttributes = new HashMap<>();
    private static String customerId;
    private static String pushRegistrationId;
    private static boolean optedOut;
    private static boolean loggingEnabled;
    private static boolean uploadingPaused;
    private static MessagingListenerV2 messagingListener;

    private Localytics() {
    }

    /**
     * Empty here, so nothing is hooked into the application, unlike the Localytics SDK, which
     * registers for the app's activity lifecycle to open and close sessions.
     */
    public static synchronized void autoIntegrate(Application application) {
    }

    public static synchronized void setOptions(Map<String, Object> newOptions) {
        options.putAll(newOptions);
    }

    public static synchronized void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static synchronized void setMessagingListener(MessagingListenerV2 listener) {
        messagingListener = listener;
    }

    public static synchronized void setOptedOut(boolean value) {
        optedOut = value;
    }

    public static synchronized void pauseDataUploading(boolean pause) {
        uploadingPaused = pause;
    }

    /** Nothing is collected, so there is nothing to upload. */
    public static void upload() {
    }

    public static synchronized void setCustomerId(String id) {
        customerId = id;
    }

    public static synchronized String getCustomerId() {
        return customerId;
    }

    public static synchronized void setCustomDimension(int dimension, String value) {
        customDimensions.put(dimension, value);
    }

    public static synchronized void setProfileAttribute(String attribute, long value, ProfileScope scope) {
        profileAttributes.put(scope + ":" + attribute, value);
    }

    public static synchronized void setProfileAttribute(String attribute, String value, ProfileScope scope) {
        profileAttributes.put(scope + ":" + attribute, value);
    }

    public static synchronized void incrementProfileAttribute(String attribute, long value, ProfileScope scope) {
        String key = scope + ":" + attribute;
        Object current = profileAttributes.get(key);
        long base = current instanceof Long ? (Long) current : 0L;
        profileAttributes.put(key, base + value);
    }

    public static void decrementProfileAttribute(String attribute, long value, ProfileScope scope) {
        incrementProfileAttribute(attribute, -value, scope);
    }

    /**
     * Empty here, so the event and its attributes are dropped, unlike the SDK, which records
     * tagged events for upload.
     */
    public static void tagEvent(String eventName, Map<String, String> attributes) {
    }

    public static void tagScreen(String screen) {
    }

    public static void onActivityResume(Activity activity) {
    }

    public static void onActivityPause(Activity activity) {
    }

    public static synchronized void setPushRegistrationId(String registrationId) {
        pushRegistrationId = registrationId;
    }

    public static void tagPushReceivedEvent(Bundle data) {
    }

    /** No push comes from this stand-in, so no intent is one of its pushes. */
    public static boolean handlePushNotificationOpened(Intent intent) {
        return false;
    }

    /** No local authentication token exists without the SDK. */
    public static String getLocalAuthenticationToken() {
        return null;
    }

    public static List<InboxCampaign> getDisplayableInboxCampaigns() {
        return new ArrayList<>();
    }

    public static void refreshInboxCampaigns(InboxRefreshListener listener) {
        // The listener is called at once, on the caller's thread, with an empty list, whereas the
        // SDK first fetches inbox campaigns from its servers.
        listener.localyticsRefreshedInboxCampaigns(new ArrayList<InboxCampaign>());
    }

    public static void inboxListItemTapped(InboxCampaign campaign) {
        campaign.setRead(true);
    }

    public static void tagInboxImpression(InboxCampaign campaign, ImpressionType type) {
    }

    public static void tagInboxImpression(InboxCampaign campaign, String action) {
    }
}
