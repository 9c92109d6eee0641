package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.FormatUtils;

/**
 * Sets the message screen's package-private members: the date converter its message views use,
 * the permission manager of its call button and the preference store that holds the previous
 * default SMS app.
 */
public final class DisplayMessageActivityMembersInjector
{

    public static void injectMConverter(DisplayMessageActivity instance, FormatUtils converter)
    {
        instance.mConverter = converter;
    }

    public static void injectPermissionManager(DisplayMessageActivity instance, PermissionRequestManager permissionManager)
    {
        instance.permissionManager = permissionManager;
    }

    public static void injectMPep(DisplayMessageActivity instance, PreferenceStore preferenceStore)
    {
        instance.mPep = preferenceStore;
    }
}
