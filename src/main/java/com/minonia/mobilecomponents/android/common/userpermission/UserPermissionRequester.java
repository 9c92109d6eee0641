/*
 * Requests permissions using the AppCompatActivity passed in as context.
 */
package com.minonia.mobilecomponents.android.common.userpermission;

import androidx.appcompat.app.AppCompatActivity;

public interface UserPermissionRequester {

    void requestPermissions(AppCompatActivity activity);
}
