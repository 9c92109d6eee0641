/*
 * Fills two fields of a SongsActivity: a factory for the nested
 * AddCollectionToPlayNowTaskAssistedFactory type and a MenuVisibilityHelper. Each injectMembers
 * call resolves both providers with get() and assigns the results through the static setters. The
 * constructor and create only store the providers.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;

import dagger.MembersInjector;

public final class SongsActivityMembersInjector implements MembersInjector<SongsActivity> {
    private final dagger.internal.Provider<AddCollectionToPlayNowTaskAssistedFactory> mAddCollectionToPlayNowTaskFactoryProvider;
    private final dagger.internal.Provider<MenuVisibilityHelper> mFragmentMenuHelperProvider;

    /**
     * No get() is called here, so nothing is built until injectMembers runs.
     */
    public SongsActivityMembersInjector(dagger.internal.Provider<AddCollectionToPlayNowTaskAssistedFactory> mAddCollectionToPlayNowTaskFactoryProvider, dagger.internal.Provider<MenuVisibilityHelper> mFragmentMenuHelperProvider) {
        this.mAddCollectionToPlayNowTaskFactoryProvider = mAddCollectionToPlayNowTaskFactoryProvider;
        this.mFragmentMenuHelperProvider = mFragmentMenuHelperProvider;
    }

    public static MembersInjector<SongsActivity> create(dagger.internal.Provider<AddCollectionToPlayNowTaskAssistedFactory> mAddCollectionToPlayNowTaskFactoryProvider, dagger.internal.Provider<MenuVisibilityHelper> mFragmentMenuHelperProvider) {
        return new SongsActivityMembersInjector(mAddCollectionToPlayNowTaskFactoryProvider, mFragmentMenuHelperProvider);
    }

    /**
     * The task factory is set first and the menu helper second. If the first get() throws, neither
     * field is set.
     */
    @Override
    public void injectMembers(SongsActivity instance) {
        injectMAddCollectionToPlayNowTaskFactory(instance, mAddCollectionToPlayNowTaskFactoryProvider.get());
        injectMFragmentMenuHelper(instance, mFragmentMenuHelperProvider.get());
    }

    public static void injectMAddCollectionToPlayNowTaskFactory(SongsActivity instance,
            AddCollectionToPlayNowTaskAssistedFactory mAddCollectionToPlayNowTaskFactory) {
        // Stores the assisted factory itself. The tasks it makes are built later by whoever calls
        // it.
        instance.mAddCollectionToPlayNowTaskFactory = mAddCollectionToPlayNowTaskFactory;
    }

    public static void injectMFragmentMenuHelper(SongsActivity instance,
            MenuVisibilityHelper mFragmentMenuHelper) {
        // PlayNowActivityMembersInjector sets a field of this same name and type on its activity.
        instance.mFragmentMenuHelper = mFragmentMenuHelper;
    }
}
