/*
 * Eight static setters each copy one argument into one package-private field of a screen: six for
 * the SMS-app restore question screen and two for the photo print shop screen. They share no state
 * and need no order of calls. Each setter simply overwrites its field, null included, so the last
 * call for a given field wins.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.features.printservice.util.PrintServiceUtil;
import com.minonia.android.messaging.DefaultSmsAppManager;
import com.minonia.android.share.api.ShareService;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.widget.ToastFactory;

/**
 * Sets the package-private members of this package's plain screens (RestoreSetDefaultSmsAppQuestionActivity
 * and PhotoPrintShopActivity) for the application's injector.
 */
public final class PlainScreensMembersInjector {

    /**
     * The private constructor means the class is never instantiated from outside; only its static
     * setters are called.
     */
    private PlainScreensMembersInjector() {
    }

    public static void injectPackageManager(RestoreSetDefaultSmsAppQuestionActivity instance, PackageManager packageManager) {
        instance.packageManager = packageManager;
    }

    public static void injectSyncUtils(RestoreSetDefaultSmsAppQuestionActivity instance, BackupSyncTask syncUtils) {
        instance.mSyncUtils = syncUtils;
    }

    public static void injectDefaultSmsAppUtils(RestoreSetDefaultSmsAppQuestionActivity instance, DefaultSmsAppManager defaultSmsAppUtils) {
        instance.defaultSmsAppUtils = defaultSmsAppUtils;
    }

    public static void injectAnalyticsSessionManager(RestoreSetDefaultSmsAppQuestionActivity instance, AnalyticsSessionManager analyticsSessionManager) {
        instance.analyticsSessionManager = analyticsSessionManager;
    }

    public static void injectPlaceholderHelper(RestoreSetDefaultSmsAppQuestionActivity instance, ResourceFormatter placeholderHelper) {
        instance.placeholderHelper = placeholderHelper;
    }

    public static void injectToastFactory(RestoreSetDefaultSmsAppQuestionActivity instance, ToastFactory toastFactory) {
        instance.toastFactory = toastFactory;
    }

    /**
     * The last two setters take a PhotoPrintShopActivity. Passing any other screen fails at
     * compile time, because each setter fixes its target type in the first parameter.
     */
    public static void injectPrintServiceUtil(PhotoPrintShopActivity instance, PrintServiceUtil printServiceUtil) {
        instance.mPrintServiceUtil = printServiceUtil;
    }

    /**
     * As with every setter here, nothing guards against a null service; the field just takes the
     * argument.
     */
    public static void injectShareServiceApi(PhotoPrintShopActivity instance, ShareService shareServiceApi) {
        instance.shareServiceApi = shareServiceApi;
    }
}
