package com.minonia.android.features.restore.activities;

import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

import dagger.MembersInjector;

/**
 * Field setters for RestoreOptionsActivity. They must run before onCreate, which reads mLog,
 * mPackageSignatureHelper, notificationManager, placeholderHelper, mFontUtil and fontNames.
 */
public final class RestoreOptionsActivityMembersInjector implements MembersInjector<RestoreOptionsActivity> {
    public static void injectAnalyticsRestore(RestoreOptionsActivity restoreOptionsActivity, RestoreAnalytics restoreAnalytics) {
        restoreOptionsActivity.analyticsRestore = restoreAnalytics;
    }

    /**
     * fontNames is only null-checked in buttonCallbacks, but it must still be set, or that check
     * throws.
     */
    public static void injectFontNames(RestoreOptionsActivity restoreOptionsActivity, UxMarker uxMarker) {
        restoreOptionsActivity.fontNames = uxMarker;
    }

    public static void injectDialogFactory(RestoreOptionsActivity restoreOptionsActivity, DialogFactory dialogFactory) {
        restoreOptionsActivity.mDialogFactory = dialogFactory;
    }

    public static void injectFontUtil(RestoreOptionsActivity restoreOptionsActivity, TypefaceLoader typefaceLoader) {
        restoreOptionsActivity.mFontUtil = typefaceLoader;
    }

    public static void injectLog(RestoreOptionsActivity restoreOptionsActivity, Logger2 logger2) {
        restoreOptionsActivity.mLog = logger2;
    }

    public static void injectPackageSignatureHelper(RestoreOptionsActivity restoreOptionsActivity, StoredBytesMatcher storedBytesMatcher) {
        restoreOptionsActivity.mPackageSignatureHelper = storedBytesMatcher;
    }

    public static void injectNotificationManager(RestoreOptionsActivity restoreOptionsActivity, NotificationManager notificationManager) {
        restoreOptionsActivity.notificationManager = notificationManager;
    }

    public static void injectPlaceholderHelper(RestoreOptionsActivity restoreOptionsActivity, ResourceFormatter resourceFormatter) {
        restoreOptionsActivity.placeholderHelper = resourceFormatter;
    }
}
