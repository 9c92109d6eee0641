/*
 * Runs a network reachability check and reports it to the owning activity's handler in two
 * messages: 122 first, then 123 if a network of any kind is allowed, or 124 if not.
 */
package com.bridato.syncdrive.android.ui.permission.activities;

final class ReachabilityCheckRunnable implements Runnable {
    final PermissionActivity.PrivacyLinkSpan owner;

    ReachabilityCheckRunnable(PermissionActivity.PrivacyLinkSpan privacyLinkSpan) {
        this.owner = privacyLinkSpan;
    }

    // Announces the start of the check, then reports whether any network is reachable.
    @Override
    public final void run() {
        PermissionActivity.PrivacyLinkSpan privacyLinkSpan = this.owner;
        // Each message carries the current thread as its object; sendToTarget only queues the
        // message, so the handler processes it later on its own looper thread.
        privacyLinkSpan.activity.handler.obtainMessage(122, Thread.currentThread()).sendToTarget();
        PermissionActivity permissionActivity = privacyLinkSpan.activity;
        if (permissionActivity.reachability.isNetworkAllowed("Any")) {
            permissionActivity.handler.obtainMessage(123, Thread.currentThread()).sendToTarget();
        } else {
            permissionActivity.handler.obtainMessage(124, Thread.currentThread()).sendToTarget();
        }
    }
}
