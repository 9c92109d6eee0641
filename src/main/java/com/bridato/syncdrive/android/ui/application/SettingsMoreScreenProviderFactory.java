/*
 * Returns the SettingsMoreViewModelFactory from the wrapped raw provider after passing it through
 * ImageEditorUtils.checkProvidesNotNull.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.uxrefreshia.screens.settingsmorecog.SettingsMoreViewModelFactory;

public final class SettingsMoreScreenProviderFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider settingsProvider;

    public SettingsMoreScreenProviderFactory(AppModule module, dagger.internal.Provider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // The provider is untyped, so a wrong product type throws ClassCastException here.
        SettingsMoreViewModelFactory provider = (SettingsMoreViewModelFactory) this.settingsProvider.get();
        ImageEditorUtils.checkProvidesNotNull(provider);
        return provider;
    }
}
