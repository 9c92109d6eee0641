package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

/**
 * Member injector for WaitingForWifiFragment; these fields must be set before onCreateView and
 * onActivityCreated, which dereference them without checks.
 */
public final class WaitingForWifiFragmentMembersInjector implements dagger.MembersInjector<WaitingForWifiFragment> {
    public static void injectPreferences(WaitingForWifiFragment waitingForWifiFragment, PreferencesApi preferencesApi) {
        waitingForWifiFragment.preferences = preferencesApi;
    }

    public static void injectErrorDialogHelper(WaitingForWifiFragment waitingForWifiFragment, WarningDialogFactory warningDialogFactory) {
        waitingForWifiFragment.errorDialogHelper = warningDialogFactory;
    }

    public static void injectTextStyler(WaitingForWifiFragment waitingForWifiFragment, ResourceFormatter resourceFormatter) {
        waitingForWifiFragment.textStyler = resourceFormatter;
    }
}
