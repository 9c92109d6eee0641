/*
 * Builds one of two objects, depending on which constructor made the factory. The order with the
 * dagger.internal.Provider second sets mode 0, and the order with it last sets mode 1. Mode 0
 * makes an ActivityLayoutAndDialogHelper, and any other mode makes a NotificationScheduler. The
 * providers are raw types, so each resolved value is cast, and a provider yielding the wrong type
 * fails with ClassCastException inside get().
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.android.schedulers.NotificationScheduler;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.BackupTimeScheduler;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BaseActivityUtilsFactory implements Factory {
    private final Provider contextProvider;
    private final dagger.internal.Provider syncConfigurationPrefHelperProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    /**
     * Either 0 or 1, fixed by the constructor, and get() tests only for 0.
     */
    public final int mode;

    public BaseActivityUtilsFactory(Provider contextProvider, dagger.internal.Provider syncConfigurationPrefHelperProvider, Provider secondProvider, Provider thirdProvider) {
        this.mode = 0;
        this.contextProvider = contextProvider;
        this.syncConfigurationPrefHelperProvider = syncConfigurationPrefHelperProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public BaseActivityUtilsFactory(Provider contextProvider, Provider secondProvider, Provider thirdProvider, dagger.internal.Provider syncConfigurationPrefHelperProvider) {
        this.mode = 1;
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.syncConfigurationPrefHelperProvider = syncConfigurationPrefHelperProvider;
    }

    @Override
    public final Object get() {
        int i = this.mode;
        if (i == 0) {
            // The third provider is passed along unresolved, so ActivityLayoutAndDialogHelper decides when to
            // call get() on it.
            return new ActivityLayoutAndDialogHelper((Context) this.contextProvider.get(), (SncConfigManager) this.syncConfigurationPrefHelperProvider.get(), (Logger2) this.secondProvider.get(), this.thirdProvider);
        }
        // Mode 1 path. Here contextProvider yields a Logger2 rather than a Context, and
        // syncConfigurationPrefHelperProvider is passed on unresolved.
        return new NotificationScheduler((Logger2) this.contextProvider.get(), (BackupTimeScheduler) this.secondProvider.get(), (CapabilityRegistry) this.thirdProvider.get(), this.syncConfigurationPrefHelperProvider);
    }
}
