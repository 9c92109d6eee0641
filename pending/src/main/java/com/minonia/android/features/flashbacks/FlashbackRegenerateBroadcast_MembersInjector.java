package com.minonia.android.features.flashbacks;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.features.flashbacks.util.FlashbackGenerator;
import com.minonia.android.util.Logger2;

/**
 * Sets the receiver's package-private fields directly. All five setters must run before onReceive,
 * because it reads each field without a null check.
 */
public final class FlashbackRegenerateBroadcast_MembersInjector implements dagger.MembersInjector<FlashbackRegenerateBroadcast> {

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

  public static void injectConfigurationProvider(FlashbackRegenerateBroadcast instance,
      dagger.internal.Provider configurationProvider) {
    instance.configurationProvider = configurationProvider;
  }
}
