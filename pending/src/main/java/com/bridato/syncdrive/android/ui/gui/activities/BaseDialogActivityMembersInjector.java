package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.res.Resources;

import dagger.MembersInjector;

/**
 * Assigns the Resources instance used by the dialog activity.
 */
public final class BaseDialogActivityMembersInjector implements MembersInjector<BaseDialogActivity> {

    public static void injectMResources(BaseDialogActivity instance, Resources mResources) {
        instance.mResources = mResources;
    }
}
