package com.bridato.syncdrive.android.ui.util;

/**
 * Small helpers of the screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** The print source reported for the type of item the screen shows. */
    public static String getPrintSource(String typeOfItem) {
        return typeOfItem;
    }
}
