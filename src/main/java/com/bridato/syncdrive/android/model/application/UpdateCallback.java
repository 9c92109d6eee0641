/*
 * Single-method callback with no arguments that signals an update to whoever implements it.
 */
package com.bridato.syncdrive.android.model.application;

public interface UpdateCallback {
    void onUpdate();
}
