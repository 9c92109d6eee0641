/*
 * Presenter contract for the permission screen: it handles the permission arrays and grant
 * results, starts a permission request, and shows a message for a named flow string.
 */
package com.bridato.syncdrive.android.ui.permission.presenter;

public interface PermissionPresenter {
    void onRequestPermissionsResult(String[] permissions, int[] grantResults);

    void requestPermissions();

    void showPermissionMessage(String flow);
}
