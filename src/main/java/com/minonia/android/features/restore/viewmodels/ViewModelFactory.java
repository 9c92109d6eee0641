/*
 * Returns the one RestoreViewModel it was built with, whatever class is requested. Because the
 * cast is unchecked, callers must ask for RestoreViewModel or a supertype of it.
 */
package com.minonia.android.features.restore.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final RestoreViewModel viewModel;

    public ViewModelFactory(RestoreViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) this.viewModel;
    }
}
