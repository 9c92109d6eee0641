/*
 * Callback with a single argument-less onReady notification.
 */
package com.bridato.syncdrive.android.ui.application;

public interface SimpleCallback {
    void onReady();
}
