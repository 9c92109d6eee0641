/*
 * Fills the eight injectable fields of an existing RestoreOptionsActivity. injectMembers asks each
 * provider for a value in a fixed order and passes it to a static setter that writes the matching
 * package-private field, and the setters can also be used alone. Unlike the restore activity's
 * injector, this one resolves every dependency during injection and keeps none as a provider.
 */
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
 * A dagger MembersInjector, because Android creates the activity and its fields are set only
 * afterwards.
 */
public final class RestoreOptionsActivityMembersInjector implements MembersInjector<RestoreOptionsActivity> {
    private final dagger.internal.Provider<RestoreAnalytics> analyticsRestoreProvider;
    private final dagger.internal.Provider<UxMarker> fontNamesProvider;
    private final dagger.internal.Provider<DialogFactory> dialogFactoryProvider;
    private final dagger.internal.Provider<TypefaceLoader> fontUtilProvider;
    private final dagger.internal.Provider<Logger2> logProvider;
    private final dagger.internal.Provider<StoredBytesMatcher> packageSignatureHelperProvider;
    private final dagger.internal.Provider<NotificationManager> notificationManagerProvider;
    private final dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider;

    /**
     * Keeps the providers without calling them, so values are obtained only in injectMembers.
     */
    public RestoreOptionsActivityMembersInjector(dagger.internal.Provider<RestoreAnalytics> analyticsRestoreProvider, dagger.internal.Provider<UxMarker> fontNamesProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<TypefaceLoader> fontUtilProvider, dagger.internal.Provider<Logger2> logProvider, dagger.internal.Provider<StoredBytesMatcher> packageSignatureHelperProvider, dagger.internal.Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider) {
        this.analyticsRestoreProvider = analyticsRestoreProvider;
        this.fontNamesProvider = fontNamesProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.fontUtilProvider = fontUtilProvider;
        this.logProvider = logProvider;
        this.packageSignatureHelperProvider = packageSignatureHelperProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
    }

    /**
     * Forwards all eight providers to the constructor in the same order.
     */
    public static MembersInjector<RestoreOptionsActivity> create(dagger.internal.Provider<RestoreAnalytics> analyticsRestoreProvider, dagger.internal.Provider<UxMarker> fontNamesProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<TypefaceLoader> fontUtilProvider, dagger.internal.Provider<Logger2> logProvider, dagger.internal.Provider<StoredBytesMatcher> packageSignatureHelperProvider, dagger.internal.Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider) {
        return new RestoreOptionsActivityMembersInjector(analyticsRestoreProvider, fontNamesProvider, dialogFactoryProvider, fontUtilProvider, logProvider, packageSignatureHelperProvider, notificationManagerProvider, placeholderHelperProvider);
    }

    @Override
    public void injectMembers(RestoreOptionsActivity instance) {
        injectAnalyticsRestore(instance, analyticsRestoreProvider.get());
        // fontNames must be non-null, because buttonCallbacks dereferences it before loading each
        // typeface.
        injectFontNames(instance, fontNamesProvider.get());
        injectDialogFactory(instance, dialogFactoryProvider.get());
        // Supplies the bold typeface applied to both buttons.
        injectFontUtil(instance, fontUtilProvider.get());
        // onCreate uses this logger when the signature check fails.
        injectLog(instance, logProvider.get());
        // onCreate calls this matcher before building any layout, so it is needed even when a
        // launch is rejected.
        injectPackageSignatureHelper(instance, packageSignatureHelperProvider.get());
        // onCreate uses this to cancel a notification once the screen is set up.
        injectNotificationManager(instance, notificationManagerProvider.get());
        // buttonCallbacks uses this to format the message text and the Restore button text.
        injectPlaceholderHelper(instance, placeholderHelperProvider.get());
    }

    public static void injectAnalyticsRestore(RestoreOptionsActivity restoreOptionsActivity, RestoreAnalytics restoreAnalytics) {
        // The setters store each value as given, null included, and overwrite anything already
        // there.
        restoreOptionsActivity.analyticsRestore = restoreAnalytics;
    }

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
