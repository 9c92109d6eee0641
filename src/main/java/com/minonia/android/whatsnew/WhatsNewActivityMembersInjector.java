/*
 * Static setters that the injection framework calls to fill WhatsNewActivity's fields after the
 * activity is created. Each one writes its argument into one field of the given activity, so those
 * fields must not be private. No setter checks for null or depends on another, so the order of the
 * calls does not matter.
 */
package com.minonia.android.whatsnew;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.whatsnew.data.WhatsNewConfig;
import com.minonia.android.whatsnew.views.WhatsNewViewFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

/**
 * Sets the members WhatsNewActivity declares itself, for the application's injector.
 */
public final class WhatsNewActivityMembersInjector {

    /**
     * The private constructor keeps the class from being instantiated; only its static methods are
     * used.
     */
    private WhatsNewActivityMembersInjector() {
    }

    public static void injectWhatsNewViewFactory(WhatsNewActivity instance, WhatsNewViewFactory whatsNewViewFactory) {
        instance.whatsNewViewFactory = whatsNewViewFactory;
    }

    public static void injectAccessibilityFeatureManager(WhatsNewActivity instance, AccessibilityAnnouncer accessibilityFeatureManager) {
        instance.accessibilityFeatureManager = accessibilityFeatureManager;
    }

    public static void injectWhatsNewConfig(WhatsNewActivity instance, WhatsNewConfig whatsNewConfig) {
        instance.whatsNewConfig = whatsNewConfig;
    }

    public static void injectAnalyticsService(WhatsNewActivity instance, AnalyticsService analyticsService) {
        instance.analyticsService = analyticsService;
    }

    public static void injectPlaceholderHelper(WhatsNewActivity instance, ResourceFormatter placeholderHelper) {
        instance.placeholderHelper = placeholderHelper;
    }

    public static void injectPreferencesEndPoint(WhatsNewActivity instance, PreferencesEndPoint preferencesEndPoint) {
        // Unlike the others, this field is named mPreferencesEndPoint, so renaming it means
        // changing this line too.
        instance.mPreferencesEndPoint = preferencesEndPoint;
    }
}
