/*
 * Returns the MmRestoreListener from its typed provider after passing it through
 * ImageEditorUtils.checkProvidesNotNull.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmRestoreListener;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;

import javax.inject.Provider;

public final class FileActionsHandlerProviderFactory implements dagger.internal.Factory {
    private final Provider<MmRestoreListener> handlerProvider;

    public FileActionsHandlerProviderFactory(AppModule module, Provider<MmRestoreListener> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    @Override
    public Object get() {
        // The provider is typed, so no cast is needed, unlike the raw providers used by the
        // multi-kind factories.
        MmRestoreListener provider = this.handlerProvider.get();
        ImageEditorUtils.checkProvidesNotNull(provider);
        return provider;
    }
}
