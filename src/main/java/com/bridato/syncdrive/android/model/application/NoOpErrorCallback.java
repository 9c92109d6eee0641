/*
 * ErrorCallback that ignores every error message it receives.
 */
package com.bridato.syncdrive.android.model.application;

public final class NoOpErrorCallback implements ErrorCallback {
    @Override
    public void onError(String message) { /* no-op */ }
}
