/*
 * Two static setters hand AuthErrorDialogActivity its DialogFactory and ResourceFormatter by
 * direct field assignment; the ResourceFormatter goes into the field named placeholderHelper, and
 * neither setter checks for null.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public final class AuthErrorDialogActivityMembersInjector
{

    public static void injectDialogFactory(AuthErrorDialogActivity autherrordialogactivity, DialogFactory dialogfactory)
    {
        autherrordialogactivity.dialogFactory = dialogfactory;
    }

    public static void injectPlaceholderHelper(AuthErrorDialogActivity autherrordialogactivity, ResourceFormatter resourceformatter)
    {
        autherrordialogactivity.placeholderHelper = resourceformatter;
    }
}
