package com.bridato.syncdrive.android.ui.nab.util;

/**
 * Tells how many contacts the phone holds, for the data classes the user can pick to back up.
 */
public interface NabContactsUtil {
    int getContactCount();
}
