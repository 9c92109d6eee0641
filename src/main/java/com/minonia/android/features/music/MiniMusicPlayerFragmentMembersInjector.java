/*
 * Dagger members injector that fills three MiniMusicPlayerFragment fields. injectMembers resolves
 * intentFactory and preferences through get. playNowListProvider receives the raw provider object
 * itself. The static setters each assign one field, with no null check, and need no injector
 * instance. create only wraps the constructor.
 */
package com.minonia.android.features.music;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.mockable.android.content.IntentFactory;

public final class MiniMusicPlayerFragmentMembersInjector implements dagger.MembersInjector<MiniMusicPlayerFragment> {
    private final dagger.internal.Provider<IntentFactory> intentFactoryProvider;
    /**
     * Untyped provider; this class never calls get on it.
     */
    private final dagger.internal.Provider requestActionProviderProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesStoreProvider;

    public MiniMusicPlayerFragmentMembersInjector(dagger.internal.Provider<IntentFactory> intentFactoryProvider, dagger.internal.Provider requestActionProviderProvider, dagger.internal.Provider<PreferencesApi> preferencesStoreProvider) {
        this.intentFactoryProvider = intentFactoryProvider;
        this.requestActionProviderProvider = requestActionProviderProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
    }

    public static dagger.MembersInjector<MiniMusicPlayerFragment> create(dagger.internal.Provider<IntentFactory> intentFactoryProvider, dagger.internal.Provider requestActionProviderProvider, dagger.internal.Provider<PreferencesApi> preferencesStoreProvider) {
        return new MiniMusicPlayerFragmentMembersInjector(intentFactoryProvider, requestActionProviderProvider, preferencesStoreProvider);
    }

    @Override
    public void injectMembers(MiniMusicPlayerFragment instance) {
        injectIntentFactory(instance, intentFactoryProvider.get());
        // The provider object is passed, not a value from it, so the lookup happens whenever the
        // fragment itself calls get.
        injectRequestActionProvider(instance, requestActionProviderProvider);
        injectPreferencesStore(instance, preferencesStoreProvider.get());
    }

    public static void injectIntentFactory(MiniMusicPlayerFragment miniplayer, IntentFactory intentFactory) {
        miniplayer.intentFactory = intentFactory;
    }

    /**
     * Fed by requestActionProviderProvider, but the field written is playNowListProvider; look for
     * that name in the fragment.
     */
    public static void injectRequestActionProvider(MiniMusicPlayerFragment miniplayer, dagger.internal.Provider provider) {
        miniplayer.playNowListProvider = provider;
    }

    public static void injectPreferencesStore(MiniMusicPlayerFragment miniplayer, PreferencesApi preferencesApi) {
        miniplayer.preferences = preferencesApi;
    }
}
