/*
 * View contract that a permission presenter drives. It lets the presenter close the activity, get
 * its Intent and Activity, show or hide the settings button, grant button and settings text, and
 * fill the screen's title, header, button text and icon from resource ids.
 */
package com.bridato.syncdrive.android.ui.permission.view;

import android.app.Activity;
import android.content.Intent;

public interface PermissionView {
    void finishActivity();

    Intent getIntentInstance();

    Activity getSinglePermissionActivity();

    void setGoToSettingsButtonVisibility(boolean visibility);

    void setGrantPermissionButtonVisibility(boolean visibility);

    /**
     * All four arguments are Android resource ids, not literal text, so the view resolves them
     * itself.
     */
    void setPermissionScreenData(int resTitleId, int resHeaderMessageId, int resButtonTextId, int headerIconResId);

    void setSettingsTextMessageVisibility(boolean visibility);
}
