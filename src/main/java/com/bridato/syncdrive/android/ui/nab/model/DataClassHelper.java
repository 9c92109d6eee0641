package com.bridato.syncdrive.android.ui.nab.model;

/**
 * Tells the data-class screens whether the data classes are shown before the user logs in.
 */
public interface DataClassHelper {

    boolean isShowDataClassBeforeLogin();
}
