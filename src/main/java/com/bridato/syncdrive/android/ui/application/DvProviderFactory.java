/*
 * Returns the TimelineDatabaseUpgrader from the wrapped provider, passing it through
 * ImageEditorUtils.checkProvidesNotNull first.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.provider.TimelineDatabaseUpgrader;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;

public final class DvProviderFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider dvProvider;

    public DvProviderFactory(AppModule module, dagger.internal.Provider dvProvider) {
        this.dvProvider = dvProvider;
    }

    @Override
    public Object get() {
        // The provider is asked again on every call; this factory caches nothing.
        TimelineDatabaseUpgrader provider = (TimelineDatabaseUpgrader) this.dvProvider.get();
        ImageEditorUtils.checkProvidesNotNull(provider);
        return provider;
    }
}
