/*
 * Supplies a ViewModelProvider with one StaticOfferViewModel built elsewhere; create ignores the
 * requested class and returns that same instance, unchecked-cast to the requested type.
 */
package com.minonia.android.managestorage.plans.screens.storageselection.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    private final StaticOfferViewModel viewModel;

    public ViewModelFactory(StaticOfferViewModel staticOfferViewModel) {
        viewModel = staticOfferViewModel;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        return (T) viewModel;
    }
}
