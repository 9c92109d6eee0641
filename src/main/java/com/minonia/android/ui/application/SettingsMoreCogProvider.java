/*
 * Supplies a SettingsMoreViewModelFactory by asking the wrapped MultiProviderFactory on each get()
 * and casting its result, so a binding of another type fails there with ClassCastException.
 */
package com.minonia.android.ui.application;

import com.minonia.android.di.MultiProviderFactory;
import com.minonia.android.features.settingsmorecog.SettingsMoreViewModelFactory;

public final class SettingsMoreCogProvider implements dagger.internal.Factory {
    private final MultiProviderFactory provider;

    public SettingsMoreCogProvider(
            final ApplicationMarker applicationMarker, final MultiProviderFactory provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return (SettingsMoreViewModelFactory) this.provider.get();
    }
}
