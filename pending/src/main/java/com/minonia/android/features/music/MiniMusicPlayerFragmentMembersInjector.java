package com.minonia.android.features.music;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * Members injector for MiniMusicPlayerFragment; each method assigns one field directly.
 */
public final class MiniMusicPlayerFragmentMembersInjector implements dagger.MembersInjector<MiniMusicPlayerFragment> {
    public static void injectIntentFactory(MiniMusicPlayerFragment miniplayer, IntentFactory intentFactory) {
        miniplayer.intentFactory = intentFactory;
    }

    /**
     * The provider is stored as given and is not resolved here.
     */
    public static void injectRequestActionProvider(MiniMusicPlayerFragment miniplayer, dagger.internal.Provider provider) {
        miniplayer.requestActionProvider = provider;
    }

    public static void injectPreferencesStore(MiniMusicPlayerFragment miniplayer, PreferencesApi preferencesApi) {
        miniplayer.preferencesStore = preferencesApi;
    }
}
