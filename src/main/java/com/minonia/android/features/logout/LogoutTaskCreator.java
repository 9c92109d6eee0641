/*
 * Builds LogoutTask instances on demand. It keeps providers rather than instances, so each create
 * call resolves every dependency at that moment and casts the results of the raw dagger providers
 * to their expected types. It then passes them, with the caller's coroutine scope, hash-table
 * flag, result receiver and reset flag, to the LogoutTask constructor. The sync options factory
 * and the album header factory are held directly, so all tasks share them.
 */
package com.minonia.android.features.logout;

import android.content.Context;
import android.os.ResultReceiver;

import androidx.compose.ui.node.j0;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.AlarmTimerManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DelegatingProviderFactory;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.android.analytics.albumheader.AlbumHeaderFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.favorite.FavoritesManager;
import com.minonia.android.features.notifier.NotifierListener;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkCapabilityRegistrar;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.nab.sync.SyncService2;

public final class LogoutTaskCreator {
   /**
    * Typed javax.inject providers need no cast; create calls get() on each of them once.
    */
   private final javax.inject.Provider<Logger2> loggerProvider;
   private final javax.inject.Provider<Context> contextProvider;
   private final javax.inject.Provider<AlarmTimerManager> settingsProvider;
   /**
    * Raw dagger provider: create casts its result to AppConfig, so a provider bound to another
    * type fails there with ClassCastException.
    */
   private final dagger.internal.Provider configurationProvider;
   private final javax.inject.Provider<AuthTokenStorage> networkUtilProvider;
   /**
    * Same raw-provider pattern. For this field and the other untyped providers, the casts in
    * create are to NativeIntegration, UploadTaskProvider, ServiceUnavailableHandler and
    * NotifierListener.
    */
   private final dagger.internal.Provider nativeIntegrationProvider;
   private final javax.inject.Provider<VaultSyncManager> uploadStateProvider;
   private final dagger.internal.Provider transportProvider;
   /**
    * Held as an instance, not a provider, so every created task receives this same object.
    */
   private final DelegatingProviderFactory syncOptions;
   /**
    * Also held directly and shared by all tasks.
    */
   private final AlbumHeaderFactory albumHeaderAnalytics;
   private final javax.inject.Provider<ToastMaker> widgetProvider;
   private final dagger.internal.Provider serviceUnavailableHandlerProvider;
   private final javax.inject.Provider<NotificationManager> notificationManagerProvider;
   private final javax.inject.Provider<NabUtil> nabUtilProvider;
   private final javax.inject.Provider<SyncService2> syncProvider;
   private final javax.inject.Provider<LogoutHelper> logoutHelperProvider;
   private final javax.inject.Provider<CloudSdkCapabilityRegistrar> backgroundTaskProvider;
   private final dagger.internal.Provider notifierProvider;
   private final javax.inject.Provider<FavoritesManager> favoriteProvider;

   /**
    * Stores each provider without calling get(), so no dependency is created until create runs.
    */
   public LogoutTaskCreator(final javax.inject.Provider<Logger2> loggerProvider, final javax.inject.Provider<Context> contextProvider, final javax.inject.Provider<AlarmTimerManager> settingsProvider, final dagger.internal.Provider configurationProvider, final javax.inject.Provider<AuthTokenStorage> networkUtilProvider, final dagger.internal.Provider nativeIntegrationProvider, final javax.inject.Provider<VaultSyncManager> uploadStateProvider, final dagger.internal.Provider transportProvider, final DelegatingProviderFactory syncOptions, final AlbumHeaderFactory albumHeaderAnalytics, final javax.inject.Provider<ToastMaker> widgetProvider, final dagger.internal.Provider serviceUnavailableHandlerProvider, final javax.inject.Provider<NotificationManager> notificationManagerProvider, final javax.inject.Provider<NabUtil> nabUtilProvider, final javax.inject.Provider<SyncService2> syncProvider, final javax.inject.Provider<LogoutHelper> logoutHelperProvider, final javax.inject.Provider<CloudSdkCapabilityRegistrar> backgroundTaskProvider, final dagger.internal.Provider notifierProvider, final DispatcherProviderFactory dispatcherProviderFactory, final javax.inject.Provider<FavoritesManager> favoriteProvider) {
      this.loggerProvider = loggerProvider;
      this.contextProvider = contextProvider;
      this.settingsProvider = settingsProvider;
      this.configurationProvider = configurationProvider;
      this.networkUtilProvider = networkUtilProvider;
      this.nativeIntegrationProvider = nativeIntegrationProvider;
      this.uploadStateProvider = uploadStateProvider;
      this.transportProvider = transportProvider;
      this.syncOptions = syncOptions;
      this.albumHeaderAnalytics = albumHeaderAnalytics;
      this.widgetProvider = widgetProvider;
      this.serviceUnavailableHandlerProvider = serviceUnavailableHandlerProvider;
      this.notificationManagerProvider = notificationManagerProvider;
      this.nabUtilProvider = nabUtilProvider;
      this.syncProvider = syncProvider;
      this.logoutHelperProvider = logoutHelperProvider;
      this.backgroundTaskProvider = backgroundTaskProvider;
      this.notifierProvider = notifierProvider;
      this.favoriteProvider = favoriteProvider;
   }

   /**
    * The four parameters go through unchanged as the last four LogoutTask arguments, in the same
    * order.
    */
   public final LogoutTask create(final j0 userCoroutineScope, final boolean clearHashTable, final ResultReceiver resultReceiver, final boolean noNabResetApp) {
      // Whether get() returns a new or a shared object depends on how each provider is bound;
      // create calls it once per dependency.
      final Logger2 logger = this.loggerProvider.get();
      final Context context = this.contextProvider.get();
      final AlarmTimerManager alarmTimerManager = this.settingsProvider.get();
      final AppConfig appConfig = (AppConfig)this.configurationProvider.get();
      final AuthTokenStorage authTokenStorage = this.networkUtilProvider.get();
      final NativeIntegration nativeIntegration = (NativeIntegration)this.nativeIntegrationProvider.get();
      final VaultSyncManager vaultSyncManager = this.uploadStateProvider.get();
      final UploadTaskProvider uploadTaskProvider = (UploadTaskProvider)this.transportProvider.get();
      final ToastMaker toastMaker = this.widgetProvider.get();
      final ServiceUnavailableHandler serviceUnavailableHandler = (ServiceUnavailableHandler)this.serviceUnavailableHandlerProvider.get();
      final NotificationManager notificationManager = this.notificationManagerProvider.get();
      final NabUtil nabUtil = this.nabUtilProvider.get();
      final SyncService2 syncService = this.syncProvider.get();
      final LogoutHelper logoutHelper = this.logoutHelperProvider.get();
      final CloudSdkCapabilityRegistrar capabilityRegistrar = this.backgroundTaskProvider.get();
      final NotifierListener notifierListener = (NotifierListener)this.notifierProvider.get();
      // A new DispatcherProvider is built here for each task instead of coming from a provider.
      final DispatcherProvider dispatcherProvider = new DispatcherProvider();
      final FavoritesManager favoritesManager = this.favoriteProvider.get();
      // Argument order must match the LogoutTask constructor exactly. Some neighbours share a
      // type, such as the two boolean flags, so a swap would still compile.
      return new LogoutTask(logger, context, alarmTimerManager, appConfig, authTokenStorage, nativeIntegration, vaultSyncManager, uploadTaskProvider, this.syncOptions, this.albumHeaderAnalytics, toastMaker, serviceUnavailableHandler, notificationManager, nabUtil, syncService, logoutHelper, capabilityRegistrar, notifierListener, dispatcherProvider, favoritesManager, userCoroutineScope, clearHashTable, resultReceiver, noNabResetApp);
   }
}
