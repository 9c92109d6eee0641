/*
 * Adapts FilesViewModelFactory to FilesViewModel.ViewModelFactory. create passes the id list
 * straight to createViewModel, and provideFactory wraps a new adapter with
 * ApplicationInstanceProvider.ofInstance.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.util.List;

/**
 * Creates a {@link FilesViewModel} for a list of item ids through {@link FilesViewModelFactory}.
 */
public final class FilesViewModelAssistedFactory implements FilesViewModel.ViewModelFactory {
    private final FilesViewModelFactory factory;

    FilesViewModelAssistedFactory(FilesViewModelFactory factory) {
        this.factory = factory;
    }

    /**
     * The list is passed through as given, with no null or empty check here.
     */
    @Override
    public final FilesViewModel create(List<Long> itemIdsArray) {
        return factory.createViewModel(itemIdsArray);
    }

    public static ApplicationInstanceProvider provideFactory(FilesViewModelFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new FilesViewModelAssistedFactory(factory));
    }
}
