package com.bridato.syncdrive.android.model.util;

import com.minonia.android.features.notifier.NotifierListener;

import javax.inject.Provider;

/**
 * The startup controller's device-info task: the notifier registration, which sends the device's
 * id, user agent and locale with its push token to the notification server. The registration
 * itself skips the request when the device is registered and its language has not changed.
 */
public final class NotifierDeviceInfoTask implements UpdateDeviceInfoTask {
    private final Provider<NotifierListener> notifierProvider;

    public NotifierDeviceInfoTask(Provider<NotifierListener> notifierProvider) {
        this.notifierProvider = notifierProvider;
    }

    @Override
    public void execute() {
        notifierProvider.get().doRegistration();
    }
}
