package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;

/**
 * Dagger member injector that assigns fields directly, so they are set only after construction.
 */
public final class InitialSyncAlertFragment_MembersInjector implements dagger.MembersInjector<InitialSyncAlertFragment> {
    public static void injectViewModelFactory(InitialSyncAlertFragment instance, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPreferences(InitialSyncAlertFragment instance, PreferencesApi preferences) {
        instance.preferences = preferences;
    }
}
