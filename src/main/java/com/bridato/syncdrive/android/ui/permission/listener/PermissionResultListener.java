/*
 * Callback for reporting a permission outcome as a single int mode value.
 */
package com.bridato.syncdrive.android.ui.permission.listener;

public interface PermissionResultListener {
    void onPermissionResults(int mode);
}
