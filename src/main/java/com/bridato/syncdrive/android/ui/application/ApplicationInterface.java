package com.bridato.syncdrive.android.ui.application;

/**
 * What the application tells the screens about the device.
 */
public interface ApplicationInterface {

    /** The display name of the device of the given repository. */
    String getDeviceName(String repoName);
}
