/*
 * Permission checks for DisplayMessageActivity: three methods take the activity and return a
 * boolean for SMS, phone or storage permission, and onRequestPermissionsResult receives the
 * outcome of the activity's permission request.
 */
package com.minonia.android.messaging;

import com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivity;

public interface MessagingPermissionHandler {

    boolean checkSmsPermission(DisplayMessageActivity displayMessageActivity);

    boolean checkPhonePermission(DisplayMessageActivity displayMessageActivity);

    boolean checkStoragePermission(DisplayMessageActivity displayMessageActivity);

    void onRequestPermissionsResult(DisplayMessageActivity displayMessageActivity, int requestCode, String[] permissions, int[] grantResults);
}
