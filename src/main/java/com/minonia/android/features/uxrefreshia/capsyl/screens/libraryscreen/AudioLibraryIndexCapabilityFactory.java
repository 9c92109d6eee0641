/*
 * Builds a new AudioLibraryIndexCapability on every get() call by asking each of five injected
 * sources for a value and passing all five to its constructor. Four sources are typed
 * javax.inject.Provider. The fifth is an ApplicationInstanceProvider whose result is cast to
 * FilesCapability.Factory. Nothing is cached here, so whether instances are shared between calls
 * depends only on what the providers return.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen;

import androidx.compose.ui.text.font.FontFamily;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FilesCapability;

public final class AudioLibraryIndexCapabilityFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<LibraryScreenViewModelFactory> indexDataProvider;
    private final javax.inject.Provider<FontFamily> fontFamilyProvider;
    private final javax.inject.Provider<GridSizeUtils> settingsProvider;
    private final javax.inject.Provider<FeatureConfig> configurationProvider;
    /**
     * Unlike the four fields above, this is not a javax.inject.Provider, so its get() result has
     * no static type and is cast in get().
     */
    private final ApplicationInstanceProvider filesCapabilityProvider;

    public AudioLibraryIndexCapabilityFactory(javax.inject.Provider<LibraryScreenViewModelFactory> indexData, javax.inject.Provider<FontFamily> fontFam, javax.inject.Provider<GridSizeUtils> settings, javax.inject.Provider<FeatureConfig> config, ApplicationInstanceProvider filesCapabilityFactory) {
        this.indexDataProvider = indexData;
        this.fontFamilyProvider = fontFam;
        this.settingsProvider = settings;
        this.configurationProvider = config;
        this.filesCapabilityProvider = filesCapabilityFactory;
    }

    @Override
    public final Object get() {
        LibraryScreenViewModelFactory indexData = indexDataProvider.get();
        FontFamily fontFam = fontFamilyProvider.get();
        GridSizeUtils settings = settingsProvider.get();
        FeatureConfig config = configurationProvider.get();
        // The cast is checked at run time: if the returned object is not a
        // FilesCapability.Factory, a ClassCastException is thrown before the capability is built.
        FilesCapability.Factory filesCapability = (FilesCapability.Factory) filesCapabilityProvider.get();
        return new AudioLibraryIndexCapability(indexData, fontFam, settings, config, filesCapability);
    }
}
