package com.minonia.android.features.music;

import android.app.ActivityManager;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.util.Logger2;

/**
 * Members injector for MusicIntentReceiver; each method writes one dependency into a field.
 */
public final class MusicIntentReceiverMembersInjector implements dagger.MembersInjector<MusicIntentReceiver> {
    public static void injectAppConfiguration(MusicIntentReceiver musicIntentReceiver, SncConfigManager sncConfigManager) {
        musicIntentReceiver.appConfiguration = sncConfigManager;
    }

    public static void injectActivityManager(MusicIntentReceiver musicIntentReceiver, ActivityManager activityManager) {
        musicIntentReceiver.activityManager = activityManager;
    }

    public static void injectLogger(MusicIntentReceiver musicIntentReceiver, Logger2 logger) {
        musicIntentReceiver.logger = logger;
    }

    public static void injectServiceHelper(MusicIntentReceiver musicIntentReceiver, ServiceHelper serviceHelper) {
        musicIntentReceiver.serviceHelper = serviceHelper;
    }

    /**
     * FileUtils is stored in the field named appStateChecker; the field name and the type differ.
     */
    public static void injectAppStateChecker(MusicIntentReceiver musicIntentReceiver, FileUtils fileUtils) {
        musicIntentReceiver.appStateChecker = fileUtils;
    }
}
