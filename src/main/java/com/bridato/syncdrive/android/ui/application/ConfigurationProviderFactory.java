/*
 * Passes through an AppConfig for kind 0, or ResourceFeatureFlags for any other kind, from the
 * wrapped provider. Each value goes through ImageEditorUtils.checkProvidesNotNull before it is
 * returned.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.snc.ResourceFeatureFlags;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;

public final class ConfigurationProviderFactory implements dagger.internal.Factory {
    public final int providerKind;
    /**
     * Must yield the type its kind expects; a mismatch throws ClassCastException in get.
     */
    private final dagger.internal.Provider source;

    public ConfigurationProviderFactory(AppModule module, dagger.internal.Provider source, int providerKind) {
        this.providerKind = providerKind;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (this.providerKind) {
            case 0:
                AppConfig config = (AppConfig) this.source.get();
                ImageEditorUtils.checkProvidesNotNull(config);
                return config;
            // Every kind other than 0, including negatives, lands here.
            default:
                ResourceFeatureFlags flags = (ResourceFeatureFlags) this.source.get();
                ImageEditorUtils.checkProvidesNotNull(flags);
                return flags;
        }
    }
}
