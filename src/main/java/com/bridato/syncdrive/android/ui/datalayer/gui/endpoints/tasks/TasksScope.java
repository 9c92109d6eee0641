package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.ui.application.ScopedProvider;

import dagger.internal.Provider;

/**
 * The scope of the endpoint task handlers: each provider wrapped here builds its object once.
 */
public final class TasksScope {

    private TasksScope() {
    }

    public static ScopedProvider scoped(Provider<?> provider) {
        return new ScopedProvider(provider);
    }
}
