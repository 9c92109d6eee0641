package com.minonia.android.di;

import android.content.res.Resources;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.gui.description.local.EntryResolver;
import com.bridato.syncdrive.android.model.gui.description.local.NoOpContentsListener;
import com.bridato.syncdrive.android.ui.actions.factories.UiUploadActionFactory;
import com.minonia.android.schedulers.NotificationScheduler;
import com.minonia.android.schedulers.ScheduledTask;
import com.minonia.android.util.listeners.DeviceStateListener;
import com.minonia.android.utils.listeners.LogoutDeviceStateListener;
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.factory.ExtendedUploadActionFactory;

/**
 * Binds the UX refresh implementations to the types the graph hands out.
 */
public final class UxRefreshModule {

    public ExtendedUploadActionFactory provideUiUploadActionFactory(UiUploadActionFactory uiUploadActionFactory) {
        return uiUploadActionFactory;
    }

    /**
     * Whether the app forces itself to be the default SMS app; off unless the debug properties
     * switch it on.
     */
    public Boolean provideForceNeedToBeDefaultSmsApp(ConfigurationProperties configurationProperties) {
        return configurationProperties.getBoolean("forceNeedToBeDefaultSmsApp", false);
    }

    public DeviceStateListener provideListenersManager(LogoutDeviceStateListener logoutDeviceStateListener) {
        return logoutDeviceStateListener;
    }

    public EntryResolver.EntryListener provideLocalContentsInfoUpdater(NoOpContentsListener noOpContentsListener) {
        return noOpContentsListener;
    }

    /**
     * The content URI of the app's own backup provider.
     */
    public String provideContentProviderUri(Resources resources) {
        return "content://" + resources.getString(R.string.backup_content_authority);
    }

    public ScheduledTask provideNotificationSchedule(NotificationScheduler notificationScheduler) {
        return notificationScheduler;
    }
}
