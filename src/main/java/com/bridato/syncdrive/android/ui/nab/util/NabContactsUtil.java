package com.bridato.syncdrive.android.ui.nab.util;

/**
 * Counts the contacts on the device for the data-class screens.
 */
public interface NabContactsUtil {

    int getContactCount();
}
