/*
 * Dagger members injector that fills the viewModelFactory and preferences fields of an
 * InitialSyncAlertFragment. injectMembers pulls one value from each provider at call time and
 * assigns it through the static helpers. Those helpers can also be called directly with ready-made
 * values. The fields are written directly, so they must be visible from this package, and the
 * fragment sees them only after injection has run.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;

public final class InitialSyncAlertFragment_MembersInjector implements dagger.MembersInjector<InitialSyncAlertFragment> {
    private final dagger.internal.Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesProvider;

    public InitialSyncAlertFragment_MembersInjector(dagger.internal.Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, dagger.internal.Provider<PreferencesApi> preferencesProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static dagger.MembersInjector<InitialSyncAlertFragment> create(dagger.internal.Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, dagger.internal.Provider<PreferencesApi> preferencesProvider) {
        return new InitialSyncAlertFragment_MembersInjector(viewModelFactoryProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(InitialSyncAlertFragment instance) {
        // Each provider's get runs on every injection, so whether instances are shared depends on
        // the provider's own scope.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectViewModelFactory(InitialSyncAlertFragment instance, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPreferences(InitialSyncAlertFragment instance, PreferencesApi preferences) {
        instance.preferences = preferences;
    }
}
