/*
 * Builds a SettingsIndexView for Dagger, fetching a view model factory from the held provider on
 * each get call and passing it to the view's constructor.
 */
package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that creates a <code>SettingsIndexView</code> from the provided view model factory.
 */
public final class SettingsIndexViewFactory implements Factory {

    private final Provider viewModelProvider;

    public SettingsIndexViewFactory(final Provider viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public final Object get() {
        // The provider's value is cast without a check, so anything other than a
        // ViewModelProvider.Factory throws ClassCastException here.
        ViewModelProvider.Factory factory = (ViewModelProvider.Factory) viewModelProvider.get();
        return new SettingsIndexView(factory);
    }
}
