/*
 * Serves six different types from one factory class and picks the type by the index fixed at
 * construction. create casts the argument to that type, with getClass rejecting null, then returns
 * an injector bound to the shared component.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity;
import com.bridato.syncdrive.android.ui.nab.TermsOfService;
import com.minonia.android.devoptions.UiDeveloperOptionsActivity;
import com.minonia.android.messaging.services.TransactionService;
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterIntentService;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultProvider;

import dagger.android.AndroidInjector;

final class MultiTypeInjectorFactory implements AndroidInjector.Factory {
    private final ApplicationComponentImpl component;
    /**
     * Values 0 to 4 pick a specific type; any other value, negative ones included, falls to the
     * default branch.
     */
    public final int switchIndex;

    public MultiTypeInjectorFactory(ApplicationComponentImpl applicationComponentImpl, int i) {
        this.switchIndex = i;
        this.component = applicationComponentImpl;
    }

    // The index picks which injected type this factory serves.
    @Override
    public final AndroidInjector create(Object obj) {
        // Cases 0, 2, 3 and the default all return ChangePasswordFNTask and differ only in the
        // integer passed with the component. For example, an index of 7 casts to
        // WarningButtonsActivity and returns ChangePasswordFNTask with 19.
        switch (this.switchIndex) {
            case 0:
                ((SyncAdapterIntentService) obj).getClass();
                return new ChangePasswordFNTask(this.component, 16);
            case 1:
                ((TermsOfService) obj).getClass();
                return new TermsOfServiceInjector(this.component);
            case 2:
                ((TransactionService) obj).getClass();
                return new ChangePasswordFNTask(this.component, 17);
            case 3:
                ((UiDeveloperOptionsActivity) obj).getClass();
                return new ChangePasswordFNTask(this.component, 18);
            case 4:
                ((VaultProvider) obj).getClass();
                return new VaultProviderMembersInjector(this.component);
            default:
                ((WarningButtonsActivity) obj).getClass();
                return new ChangePasswordFNTask(this.component, 19);
        }
    }
}
