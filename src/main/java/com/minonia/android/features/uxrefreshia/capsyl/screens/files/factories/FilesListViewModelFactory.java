/*
 * Supplies a FilesViewModel to ViewModelProvider by handing the stored item id list to
 * FilesViewModel.ViewModelFactory.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel;

import java.util.List;

public final class FilesListViewModelFactory implements ViewModelProvider.Factory {
    private List<Long> itemIds;
    private final FilesViewModel.ViewModelFactory factory;

    public FilesListViewModelFactory(List<Long> itemIds, FilesViewModel.ViewModelFactory factory) {
        this.itemIds = itemIds;
        this.factory = factory;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored and the cast to T is unchecked, so a caller asking for another
        // class gets a ClassCastException only where it uses the value as that class.
        return (T) factory.create(itemIds);
    }
}
