/*
 * Fills the four dependency members of a StaticOfferScreenFragment from the shared component: a
 * logger, a view-model factory, a setup-mode helper and the manage-storage configuration.
 */
package com.minonia.android.ui.application;

import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration;
import com.minonia.android.managestorage.plans.screens.storageselection.view.StaticOfferScreenFragment;

final class StaticOfferScreenFragmentInjector implements dagger.android.AndroidInjector {
    private final ApplicationComponentImpl appComponent;

    StaticOfferScreenFragmentInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.appComponent = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        // Any object other than a StaticOfferScreenFragment throws ClassCastException here, before
        // any field is set.
        StaticOfferScreenFragment staticOfferScreenFragment = (StaticOfferScreenFragment) obj;
        ApplicationComponentImpl applicationComponentImpl = this.appComponent;
        staticOfferScreenFragment.log = ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get();
        // The view-model factory is produced by a component method on each inject call instead of
        // through a provider's get().
        staticOfferScreenFragment.staticOfferScreenViewModelFactory = ApplicationComponentImpl.createStorageSelectionViewModel(applicationComponentImpl);
        staticOfferScreenFragment.setupModeHelper = ApplicationComponentImpl.getStorageSetupProvider(applicationComponentImpl).get();
        staticOfferScreenFragment.manageStorageConfiguration = ApplicationComponentImpl.getPlansNetworkProvider(applicationComponentImpl).get();
    }
}
