/*
 * Passes permission changes back to AnalyticsInitializer: each change re-runs the permission
 * check, which stores the device number and unregisters this listener once access is granted.
 */
package com.bridato.syncdrive.android.ui.analytics;

import com.bridato.syncdrive.android.model.permission.PermissionChecker;

final class PermissionGrantedListener implements PermissionChecker.PermissionCallback {
    final AnalyticsInitializer initializer;

    PermissionGrantedListener(AnalyticsInitializer initializer) {
        this.initializer = initializer;
    }

    @Override // com.bridato.syncdrive.android.model.permission.PermissionChecker.PermissionCallback
    public final void onPermissionsChanged() {
        this.initializer.checkPermissionAndStoreMdn();
    }
}
