package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

/**
 * Field injector used by the dependency graph; assigns the dialog factory directly.
 */
public final class AlertActivityInjector implements dagger.MembersInjector<AlertActivity> {
    public static void injectDialogFactory(AlertActivity alertActivity, DialogFactory dialogFactory) {
        alertActivity.dialogFactory = dialogFactory;
    }
}
