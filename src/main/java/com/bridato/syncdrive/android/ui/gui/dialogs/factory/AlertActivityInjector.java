/*
 * Injects a DialogFactory into an AlertActivity. injectMembers pulls one instance from the
 * provider and hands it to the static setter, which writes the activity's dialogFactory field
 * directly.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

public final class AlertActivityInjector implements dagger.MembersInjector<AlertActivity> {
    private final dagger.internal.Provider<DialogFactory> dialogFactoryProvider;

    public AlertActivityInjector(dagger.internal.Provider<DialogFactory> dialogFactoryProvider) {
        this.dialogFactoryProvider = dialogFactoryProvider;
    }

    public static dagger.MembersInjector<AlertActivity> create(dagger.internal.Provider<DialogFactory> dialogFactoryProvider) {
        return new AlertActivityInjector(dialogFactoryProvider);
    }

    @Override
    public void injectMembers(AlertActivity instance) {
        // get() is called again on each injection, so whether activities share one factory depends
        // on how the provider is scoped.
        injectDialogFactory(instance, dialogFactoryProvider.get());
    }

    public static void injectDialogFactory(AlertActivity alertActivity, DialogFactory dialogFactory) {
        alertActivity.dialogFactory = dialogFactory;
    }
}
