package com.bridato.syncdrive.android.ui.cast;

/**
 * Where a request to start casting came from.
 */
public enum CastingTriggerSource {
    APP
}
