/*
 * Dagger members injector that fills the package-private fields of a FlashbackRegenerateBroadcast.
 * injectMembers calls get on four providers once per call and stores the values. The configuration
 * provider is stored as it is, so the receiver resolves its FeatureConfig at each onReceive. Each
 * static inject method sets one field and can be called alone, and create takes the same arguments
 * in the same order as the constructor.
 */
package com.minonia.android.features.flashbacks;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.features.flashbacks.util.FlashbackGenerator;
import com.minonia.android.util.Logger2;

public final class FlashbackRegenerateBroadcast_MembersInjector implements dagger.MembersInjector<FlashbackRegenerateBroadcast> {
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<PreferenceManager> preferencesUtilProvider;
    private final dagger.internal.Provider<FlashbackGenerator> flashbacksHelperProvider;
    private final dagger.internal.Provider<NabUtil> nabUtilProvider;
    /**
     * Kept raw and handed to the receiver as it is; its value is cast to FeatureConfig only inside
     * onReceive.
     */
    private final dagger.internal.Provider configurationProviderProvider;

    public FlashbackRegenerateBroadcast_MembersInjector(dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<PreferenceManager> preferencesUtilProvider, dagger.internal.Provider<FlashbackGenerator> flashbacksHelperProvider, dagger.internal.Provider<NabUtil> nabUtilProvider, dagger.internal.Provider configurationProviderProvider) {
        this.loggerProvider = loggerProvider;
        this.preferencesUtilProvider = preferencesUtilProvider;
        this.flashbacksHelperProvider = flashbacksHelperProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.configurationProviderProvider = configurationProviderProvider;
    }

    public static dagger.MembersInjector<FlashbackRegenerateBroadcast> create(dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<PreferenceManager> preferencesUtilProvider, dagger.internal.Provider<FlashbackGenerator> flashbacksHelperProvider, dagger.internal.Provider<NabUtil> nabUtilProvider, dagger.internal.Provider configurationProviderProvider) {
        return new FlashbackRegenerateBroadcast_MembersInjector(loggerProvider, preferencesUtilProvider, flashbacksHelperProvider, nabUtilProvider, configurationProviderProvider);
    }

    @Override
    public void injectMembers(FlashbackRegenerateBroadcast instance) {
        // Each call resolves the four providers anew, so a second injection may store different
        // instances if the providers do not cache.
        injectLogger(instance, loggerProvider.get());
        injectPreferencesUtil(instance, preferencesUtilProvider.get());
        injectFlashbacksHelper(instance, flashbacksHelperProvider.get());
        injectNabUtil(instance, nabUtilProvider.get());
        // Passes the provider object, so its value is read later when the broadcast arrives.
        injectConfigurationProvider(instance, configurationProviderProvider);
    }

  public static void injectLogger(FlashbackRegenerateBroadcast instance, Logger2 logger) {
    instance.logger = logger;
  }

  public static void injectPreferencesUtil(FlashbackRegenerateBroadcast instance,
      PreferenceManager preferencesUtil) {
    instance.preferencesUtil = preferencesUtil;
  }

  public static void injectFlashbacksHelper(FlashbackRegenerateBroadcast instance,
      FlashbackGenerator flashbacksHelper) {
    instance.flashbacksHelper = flashbacksHelper;
  }

  public static void injectNabUtil(FlashbackRegenerateBroadcast instance, NabUtil nabUtil) {
    instance.nabUtil = nabUtil;
  }

  /**
   * Stores the provider rather than a FeatureConfig, matching the field's raw provider type.
   */
  public static void injectConfigurationProvider(FlashbackRegenerateBroadcast instance,
      dagger.internal.Provider configurationProvider) {
    instance.configurationProvider = configurationProvider;
  }
}
