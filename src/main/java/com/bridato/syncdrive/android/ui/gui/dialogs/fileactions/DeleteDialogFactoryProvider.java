/*
 * Adapts DeleteDialogComponentFactory to DeleteFileAction.Factory and forwards each
 * create(activity) unchanged. createProvider wraps one such adapter with
 * ApplicationInstanceProvider.ofInstance.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class DeleteDialogFactoryProvider implements DeleteFileAction.Factory {
    private final DeleteDialogComponentFactory factory;

    /**
     * Package-private, so code outside this package gets the adapter through createProvider.
     */
    DeleteDialogFactoryProvider(DeleteDialogComponentFactory factory2) {
        this.factory = factory2;
    }

    public static ApplicationInstanceProvider createProvider(DeleteDialogComponentFactory factory2) {
        return ApplicationInstanceProvider.ofInstance(new DeleteDialogFactoryProvider(factory2));
    }

    @Override // com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory
    public DeleteFileAction create(Activity callerActivity) {
        return this.factory.create(callerActivity);
    }
}
