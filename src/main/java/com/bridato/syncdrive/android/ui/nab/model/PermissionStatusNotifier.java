/*
 * Single-method contract for registering a PermissionResultListener; how and when it is notified
 * is left to implementers.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import com.bridato.syncdrive.android.ui.permission.listener.PermissionResultListener;

public interface PermissionStatusNotifier {
    void registerPermissionStatusListener(PermissionResultListener permissionResultListener);
}
