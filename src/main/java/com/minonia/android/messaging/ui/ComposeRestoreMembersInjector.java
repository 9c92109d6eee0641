/*
 * Static setters that store already-built dependencies into fields of ComposeSmsActivity and
 * RestoreSetDefaultSmsAppQuestionActivity. They keep no state and check nothing, so a null
 * argument is stored as is. Each method writes one field, and the caller decides which run and in
 * what order.
 */
package com.minonia.android.messaging.ui;

import com.bridato.syncdrive.android.ui.gui.activities.ComposeSmsActivity;
import com.minonia.android.messaging.DefaultSmsAppHandler;
import com.minonia.android.messaging.DefaultSmsAppManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.MembersInjector;

public final class ComposeRestoreMembersInjector {

    public static void injectComposeConfigurations(ComposeSmsActivity instance, DefaultSmsAppHandler configurations) {
        instance.configurations = configurations;
    }

    /**
     * These write the package-private fields of RestoreSetDefaultSmsAppQuestionActivity, which
     * works because both classes share a package. That activity logs in onCreate, so injectLog
     * must run before it.
     */
    public static void injectRestoreConfigurations(RestoreSetDefaultSmsAppQuestionActivity instance, DefaultSmsAppHandler configurations) {
        instance.configurations = configurations;
    }

    public static void injectComposeDefaultSmsAppUtils(ComposeSmsActivity instance, DefaultSmsAppManager defaultSmsAppUtils) {
        instance.defaultSmsAppUtils = defaultSmsAppUtils;
    }

    public static void injectRestoreDefaultSmsAppUtils(RestoreSetDefaultSmsAppQuestionActivity instance, DefaultSmsAppManager defaultSmsAppUtils) {
        instance.defaultSmsAppUtils = defaultSmsAppUtils;
    }

    public static void injectDialogFactory(RestoreSetDefaultSmsAppQuestionActivity instance, DialogFactory dialogFactory) {
        instance.dialogFactory = dialogFactory;
    }

    public static void injectLog(RestoreSetDefaultSmsAppQuestionActivity instance, Logger2 log) {
        instance.log = log;
    }

    public static void injectToastFactory(RestoreSetDefaultSmsAppQuestionActivity instance, ToastMaker toastFactory) {
        instance.toastFactory = toastFactory;
    }
}
