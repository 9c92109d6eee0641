/*
 * Static setters that put dependencies into fragment fields. Two of them fill a
 * MusicViewPagerFragment's text helper and preferences, and five store providers on a
 * BaseInjectableFragment. Each method only assigns its argument to the field; it reads and checks
 * nothing. Callers therefore decide which injections run and in what order.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.mockable.android.text.TextWrapper;

public final class BaseFragmentMembersInjector {
    public static void injectTextHelper(MusicViewPagerFragment musicViewPagerFragment, TextWrapper textUtilsWrapper) {
        musicViewPagerFragment.textUtils = textUtilsWrapper;
    }

    public static void injectPreferences(MusicViewPagerFragment musicViewPagerFragment, PreferencesApi preferencesApi) {
        musicViewPagerFragment.preferences = preferencesApi;
    }

    /**
     * The provider is stored without calling get(), so nothing is created here; creation waits
     * until something asks the stored provider for a value.
     */
    public static void injectImageEditorHelperProvider(BaseInjectableFragment baseInjectableFragment, javax.inject.Provider imageEditorHelperProvider) {
        baseInjectableFragment.imageEditorHelperProvider = imageEditorHelperProvider;
    }

    public static void injectStoriesManagerProvider(BaseInjectableFragment baseInjectableFragment, javax.inject.Provider storiesManagerProvider) {
        baseInjectableFragment.storiesManagerProvider = storiesManagerProvider;
    }

    public static void injectCollageUtilProvider(BaseInjectableFragment baseInjectableFragment, javax.inject.Provider collageUtilProvider) {
        baseInjectableFragment.collageUtilProvider = collageUtilProvider;
    }

    public static void injectStoriesPlayerProvider(BaseInjectableFragment baseInjectableFragment, javax.inject.Provider storiesPlayerProvider) {
        baseInjectableFragment.storiesPlayerProvider = storiesPlayerProvider;
    }

    public static void injectPrivateFolderLocalCacheDatabaseProvider(BaseInjectableFragment baseInjectableFragment, javax.inject.Provider privateFolderLocalCacheDatabaseProvider) {
        baseInjectableFragment.privateFolderLocalCacheDatabaseProvider = privateFolderLocalCacheDatabaseProvider;
    }
}
