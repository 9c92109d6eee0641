package com.minonia.android.features.uxrefreshia.screens.homescreen.viewmodel;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel;
import com.minonia.android.util.Logger2;

import javax.inject.Provider;

/**
 * Adds no behaviour of its own; every constructor argument is forwarded unchanged, in the same
 * order, to the capsyl home screen view model it extends.
 */
public final class HomeScreenViewModel extends com.minonia.android.features.uxrefreshia.capsyl.homescreen.HomeScreenViewModel {
    /**
     * The feature config arrives as a Provider and the cloud API config as a dagger.internal.Provider, so
     * neither is resolved while this view model is being built.
     */
    public HomeScreenViewModel(Logger2 logger, PreferencesApi preferencesEndPoint, BackUpStatusCardViewModel backUpStatusCardViewModel, Provider featureConfigManager, dagger.internal.Provider cloudAppApiConfigManager, PreferenceManager preferenceManager) {
        super(logger, preferencesEndPoint, backUpStatusCardViewModel, featureConfigManager, cloudAppApiConfigManager, preferenceManager);
    }
}
