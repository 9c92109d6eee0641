/*
 * Reports settings to analytics in two ways: a sync toggle becomes a "<DataClass> DataClass"
 * custom dimension, and a modification is logged as one event whose map starts with every tracked
 * setting at "No Change" before the changed entries overwrite theirs. Toggles go through
 * AnalyticsInitializer's service field, and modifications go through this class's own service.
 */
package com.bridato.syncdrive.android.ui.analytics;

import androidx.collection.ArrayMap;

import com.att.personalcloud.R;
import com.minonia.android.analytics.api.AnalyticsService;

import java.util.HashMap;

public final class SettingsAnalyticsTracker {
    private final AnalyticsService analytics;
    private final AnalyticsInitializer analyticsInitializer;

    public SettingsAnalyticsTracker(AnalyticsService analyticsService, AnalyticsInitializer analyticsInitializer) {
        this.analytics = analyticsService;
        this.analyticsInitializer = analyticsInitializer;
    }

    /**
     * Turns a sync preference key into its data-class label, for example "calllogs.sync" into
     * "CallHistory"; null or unknown keys give an empty string.
     */
    public static String mapSyncKeyToDataClass(String syncKey) {
        if (syncKey != null) {
            switch (syncKey) {
                case "calllogs.sync":
                    return "CallHistory";
                case "music.sync":
                    return "Music";
                case "messages.sync":
                    return "Messages";
                case "contacts.sync":
                    return "Contacts";
                case "document.sync":
                    return "Documents";
                case "videos.sync":
                    return "Videos";
                case "photos.sync":
                    return "Photos";
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Holds ten entries and is built fresh on each call, so one event's changes never carry into
     * the next.
     */
    private static HashMap defaultSettingsMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("Back Up CallHistory", "No Change");
        hashMap.put("Back Up Messages", "No Change");
        hashMap.put("Back Up Videos", "No Change");
        hashMap.put("Back Up Contacts", "No Change");
        hashMap.put("Back Up Music", "No Change");
        hashMap.put("Back Up Documents", "No Change");
        hashMap.put("Back Up Photos", "No Change");
        hashMap.put("When To Back Up", "No Change");
        hashMap.put("How To Back Up", "No Change");
        hashMap.put("Email Address", "No Change");
        return hashMap;
    }

    public final void tagSettingToggle(String settingName, boolean isEnabled) {
        String dataClassName;
        // Names that map to no data class, including an empty name, are dropped; "photos.sync"
        // sets the "Photos DataClass" dimension.
        if (!settingName.isEmpty() && !(dataClassName = mapSyncKeyToDataClass(settingName)).isEmpty()) {
            this.analyticsInitializer.analytics.setCustomDimension(dataClassName.concat(" DataClass"), com.google.common.base.c.t(isEnabled));
        }
    }

    public final void tagSettingModification(String key, String value) {
        HashMap defaultSettingsMap = defaultSettingsMap();
        // A key outside the ten defaults is added as an eleventh attribute rather than rejected.
        defaultSettingsMap.put(key, value);
        this.analytics.logEventWithAttributes(R.string.event_settings_modification, defaultSettingsMap);
    }

    public final void tagSettingModifications(ArrayMap<String, String> map) {
        HashMap defaultSettingsMap = defaultSettingsMap();
        // Entries in the given map replace their defaults, and all untouched settings stay at "No
        // Change".
        defaultSettingsMap.putAll(map);
        this.analytics.logEventWithAttributes(R.string.event_settings_modification, defaultSettingsMap);
    }
}
