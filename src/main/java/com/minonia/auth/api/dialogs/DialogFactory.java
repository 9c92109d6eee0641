/*
 * Shows a dialog over the given AuthWebUiActivity.
 */
package com.minonia.auth.api.dialogs;

import com.minonia.auth.wl.activities.AuthWebUiActivity;

public interface DialogFactory {
    void showDialog(AuthWebUiActivity authWebUiActivity);
}
