/*
 * Assigns a logger and an upload queue to an AlarmReceiver by writing its fields directly, one
 * static method for each; the two calls are independent of each other, and a later call replaces
 * the earlier value.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue;

/**
 * Sets the package-private fields of ServiceUnavailableHandler.AlarmReceiver for the application's
 * injector.
 */
public final class ServiceUnavailableAlarmReceiverMembersInjector {

    /**
     * The private constructor keeps other classes from creating an instance.
     */
    private ServiceUnavailableAlarmReceiverMembersInjector() {
    }

    public static void injectLogger(ServiceUnavailableHandler.AlarmReceiver instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectUploadQueue(ServiceUnavailableHandler.AlarmReceiver instance, UploadQueue uploadQueue) {
        instance.uploadQueue = uploadQueue;
    }
}
