/*
 * Returns the WlMoreIndexViewModelFactory from its typed provider after passing it through
 * ImageEditorUtils.checkProvidesNotNull.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.uxrefreshia.screens.morescreen.WlMoreIndexViewModelFactory;

import javax.inject.Provider;

public final class MoreScreenProviderFactory implements dagger.internal.Factory {
    private final Provider<WlMoreIndexViewModelFactory> moreScreenProvider;

    public MoreScreenProviderFactory(AppModule module, Provider<WlMoreIndexViewModelFactory> moreScreenProvider) {
        this.moreScreenProvider = moreScreenProvider;
    }

    @Override
    public Object get() {
        // The provider is asked on each call, so whether instances repeat depends on that
        // provider, not on this factory.
        WlMoreIndexViewModelFactory provider = this.moreScreenProvider.get();
        ImageEditorUtils.checkProvidesNotNull(provider);
        return provider;
    }
}
