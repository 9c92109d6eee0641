/*
 * Runnable that makes one deferred call to IntentActivityManager.retryAuthReadOnly for the manager
 * it was created with.
 */
package com.bridato.syncdrive.android.ui.nativeintegration;

final class AuthReadOnlyRunnable implements Runnable {
    final IntentActivityManager intentActivityManager;

    AuthReadOnlyRunnable(IntentActivityManager intentActivityManager) {
        this.intentActivityManager = intentActivityManager;
    }

    @Override
    public final void run() {
        IntentActivityManager.retryAuthReadOnly(this.intentActivityManager);
    }
}
