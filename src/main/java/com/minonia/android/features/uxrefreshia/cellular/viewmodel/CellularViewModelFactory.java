package com.minonia.android.features.uxrefreshia.cellular.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * View model factory that always returns the {@link CellularBackUpViewModel} it was created with, whatever class is requested.
 */
public final class CellularViewModelFactory implements ViewModelProvider.Factory {
    private final CellularBackUpViewModel viewModel;

    /**
     * The same instance is handed out for every request, so all owners share one view model.
     */
    public CellularViewModelFactory(final CellularBackUpViewModel cellularBackUpViewModel) {
        this.viewModel = cellularBackUpViewModel;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // Unchecked cast: asking for any class other than CellularBackUpViewModel fails with a
        // ClassCastException at the caller.
        return (T) viewModel;
    }
}
