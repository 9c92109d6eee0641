/*
 * Builds a new DocumentsLibraryIndexCapability on every get() call by asking each of five injected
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

public final class DocumentsLibraryIndexCapabilityFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<LibraryScreenViewModelFactory> indexDataProvider;
    private final javax.inject.Provider<FontFamily> fontFamilyProvider;
    private final javax.inject.Provider<GridSizeUtils> settingsProvider;
    private final javax.inject.Provider<FeatureConfig> configurationProvider;
    /**
     * Held as an ApplicationInstanceProvider rather than a typed provider, so its get() result
     * needs the cast in get().
     */
    private final ApplicationInstanceProvider filesCapabilityProvider;

    public DocumentsLibraryIndexCapabilityFactory(javax.inject.Provider<LibraryScreenViewModelFactory> indexData, javax.inject.Provider<FontFamily> fontFam, javax.inject.Provider<GridSizeUtils> settings, javax.inject.Provider<FeatureConfig> config, ApplicationInstanceProvider filesCapabilityFactory) {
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
        // A run-time check: a returned object that is not a FilesCapability.Factory throws
        // ClassCastException, and no capability is created.
        FilesCapability.Factory filesCapability = (FilesCapability.Factory) filesCapabilityProvider.get();
        return new DocumentsLibraryIndexCapability(indexData, fontFam, settings, config, filesCapability);
    }
}
