package com.bridato.syncdrive.android.model.util;

/**
 * The startup task that sends the device's information; the startup controller starts it before
 * the background upload is scheduled.
 */
public interface UpdateDeviceInfoTask {

    void execute();
}
