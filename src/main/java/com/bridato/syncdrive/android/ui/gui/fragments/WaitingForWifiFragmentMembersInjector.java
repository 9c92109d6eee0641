/*
 * Dagger members injector for WaitingForWifiFragment. It stores three providers, and injectMembers
 * resolves each one and assigns the preferences API, the warning dialog factory and the text
 * formatter through static methods that can also be called on their own.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public final class WaitingForWifiFragmentMembersInjector implements dagger.MembersInjector<WaitingForWifiFragment> {
    private final dagger.internal.Provider<PreferencesApi> preferencesProvider;
    private final dagger.internal.Provider<WarningDialogFactory> errorDialogHelperProvider;
    private final dagger.internal.Provider<ResourceFormatter> textStylerProvider;

    /**
     * Only stores the providers; nothing is resolved until injectMembers runs.
     */
    public WaitingForWifiFragmentMembersInjector(dagger.internal.Provider<PreferencesApi> preferencesProvider, dagger.internal.Provider<WarningDialogFactory> errorDialogHelperProvider, dagger.internal.Provider<ResourceFormatter> textStylerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.errorDialogHelperProvider = errorDialogHelperProvider;
        this.textStylerProvider = textStylerProvider;
    }

    public static dagger.MembersInjector<WaitingForWifiFragment> create(dagger.internal.Provider<PreferencesApi> preferencesProvider, dagger.internal.Provider<WarningDialogFactory> errorDialogHelperProvider, dagger.internal.Provider<ResourceFormatter> textStylerProvider) {
        return new WaitingForWifiFragmentMembersInjector(preferencesProvider, errorDialogHelperProvider, textStylerProvider);
    }

    /**
     * All three fields must be set before the view and activity are created, because onCreateView
     * and onActivityCreated use the formatter and preferences without null checks.
     */
    @Override
    public void injectMembers(WaitingForWifiFragment instance) {
        injectPreferences(instance, preferencesProvider.get());
        injectErrorDialogHelper(instance, errorDialogHelperProvider.get());
        injectTextStyler(instance, textStylerProvider.get());
    }

    /**
     * onDestroy tolerates this field being unset, but onActivityCreated and the listener
     * registration do not.
     */
    public static void injectPreferences(WaitingForWifiFragment waitingForWifiFragment, PreferencesApi preferencesApi) {
        waitingForWifiFragment.preferences = preferencesApi;
    }

    /**
     * Used when the fragment's view is clicked, to show the warning for the "err_backup_on_mobile"
     * key.
     */
    public static void injectErrorDialogHelper(WaitingForWifiFragment waitingForWifiFragment, WarningDialogFactory warningDialogFactory) {
        waitingForWifiFragment.errorDialogHelper = warningDialogFactory;
    }

    /**
     * Applied to the text view in onCreateView.
     */
    public static void injectTextStyler(WaitingForWifiFragment waitingForWifiFragment, ResourceFormatter resourceFormatter) {
        waitingForWifiFragment.textStyler = resourceFormatter;
    }
}
