/*
 * Supplies ActionSheetViewModel instances to a ViewModelProvider, passing each one the same n2
 * object it was built with, so every created model reads the same items.
 */
package com.minonia.mobilecomponents.android.common.ux.components.actionsheet.viewmodel;

import androidx.compose.runtime.n2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory for creating the actionsheet view model.
 *
 */
public final  class ActionSheetViewModelFactory implements ViewModelProvider.Factory {
    private final n2 itemsState;

    public ActionSheetViewModelFactory(n2 itemsState) {
        this.itemsState = itemsState;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted; the result is returned under an unchecked cast.
        return (T) new ActionSheetViewModel(this.itemsState);
    }
}
