package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.ui.application.ScopedProvider;

import dagger.internal.Provider;

/**
 * The scope of the file action listeners: each provider wrapped here builds its object once.
 */
public final class FileActionsScope {

    private FileActionsScope() {
    }

    public static ScopedProvider scoped(Provider<?> provider) {
        return new ScopedProvider(provider);
    }
}
