/*
 * Builds, on each call to get(), one of four objects chosen by the constructor that made this
 * factory: a DeviceMemoryConfiguration, a SignInNotificationHelper, a FlashbackDateFormatter or a
 * ShareFilesModelImpl. Every constructor writes its arguments into the same five Provider slots
 * plus the factory slot, but in a different order, and records a type code. get() switches on that
 * code and casts each slot back to the type its constructor put there, so a constructor and its
 * get() branch must be changed together. Every get() call asks the providers again and constructs
 * a new object.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

import javax.inject.Provider;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.RequestBuilderFactory;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationStringProvider;
import com.minonia.android.analytics.service.group.AnalyticsServiceProviderFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.backup.SignInNotificationHelper;
import com.minonia.android.features.flashbacks.FlashbacksLogHelper;
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataSource;
import com.minonia.android.features.flashbacks.util.FlashbackDateFormatter;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.share.sdk.model.ShareDownloadHelper;
import com.minonia.android.share.sdk.model.ShareFilesModelImpl;
import com.minonia.android.share.sdk.model.ShareItemStore;
import com.minonia.android.share.sdk.util.ShareUtil;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.HandlerWrapper;
import com.minonia.mockable.android.os.UserWrapper;
import com.minonia.mockable.java.lang.MockableObject;

public final class ConfigurationFactory2 implements dagger.internal.Factory {

    // Selects which object get() builds; fixed by the constructor used
    public final int type;
    /**
     * Slot meaning depends on the constructor: it supplies the Logger2 for type 0, the
     * NotificationManager for type 1, the PreferenceManager for type 2 and the ShareItemStore for
     * type 3.
     */
    private final Provider firstProvider;
    /**
     * Filled with whichever typed factory the constructor receives; get() casts it to
     * AnalyticsServiceProviderFactory, dagger.internal.Provider, ApplicationStringProvider or
     * RequestBuilderFactory according to type, so a mismatched type code would fail with
     * ClassCastException.
     */
    private final dagger.internal.Provider factory;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;

    /**
     * Type 0 constructor: the providers fill the slots in parameter order, and the factory slot
     * must yield an Integer that get() unboxes into the screen layout value for
     * DeviceMemoryConfiguration.
     */
    public ConfigurationFactory2(Provider loggerProvider, Provider handlerWrapperProvider, Provider userWrapperProvider, Provider windowManagerProvider, Provider activityManagerProvider, AnalyticsServiceProviderFactory displayCategoryFactory) {
        this.type = 0;
        this.firstProvider = loggerProvider;
        this.secondProvider = handlerWrapperProvider;
        this.thirdProvider = userWrapperProvider;
        this.fourthProvider = windowManagerProvider;
        this.fifthProvider = activityManagerProvider;
        this.factory = displayCategoryFactory;
    }

    /**
     * Type 2 constructor: the flashbacks log helper factory goes into fifthProvider and the client
     * sync queries provider into fourthProvider, so slots do not follow parameter order here.
     */
    public ConfigurationFactory2(Provider preferenceManagerProvider, Provider resourcesProvider, dagger.internal.Provider flashbacksLogHelperFactory, Provider nabUtilProvider, ApplicationStringProvider flashbackDataSourceFactory, Provider clientSyncQueriesProvider) {
        this.type = 2;
        this.firstProvider = preferenceManagerProvider;
        this.secondProvider = resourcesProvider;
        this.fifthProvider = flashbacksLogHelperFactory;
        this.thirdProvider = nabUtilProvider;
        this.factory = flashbackDataSourceFactory;
        this.fourthProvider = clientSyncQueriesProvider;
    }

    /**
     * Type 1 constructor: its first parameter fills the factory slot and the remaining five shift
     * into the first to fifth slots.
     */
    public ConfigurationFactory2(dagger.internal.Provider sncConfigManagerFactory, Provider notificationManagerProvider, Provider mockableObjectProvider, Provider preferencesApiProvider, Provider resourcesProvider, Provider loggerProvider) {
        this.type = 1;
        this.firstProvider = notificationManagerProvider;
        this.factory = sncConfigManagerFactory;
        this.secondProvider = mockableObjectProvider;
        this.thirdProvider = preferencesApiProvider;
        this.fourthProvider = resourcesProvider;
        this.fifthProvider = loggerProvider;
    }

    /**
     * Type 3 constructor: the ShareUtil source goes to fifthProvider and the ShareDownloadHelper
     * source to the factory slot, leaving fourthProvider for the MimeTypeMapper.
     */
    public ConfigurationFactory2(Provider shareItemStoreProvider, Provider contextProvider, Provider loggerProvider, SwitchingServiceFactory shareUtilFactory, RequestBuilderFactory shareDownloadHelperFactory, Provider mimeTypeMapperProvider, DispatcherProviderFactory dispatcherProviderFactory) {
        this.type = 3;
        this.firstProvider = shareItemStoreProvider;
        this.secondProvider = contextProvider;
        this.thirdProvider = loggerProvider;
        this.fifthProvider = shareUtilFactory;
        this.factory = shareDownloadHelperFactory;
        this.fourthProvider = mimeTypeMapperProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Code 3 has no case of its own and reaches default, as would any other value, so default
        // builds the share model.
        switch (this.type) {
            case 0: {
                Logger2 logger2 = (Logger2) this.firstProvider.get();
                HandlerWrapper handlerWrapper = (HandlerWrapper) this.secondProvider.get();
                UserWrapper userWrapper = (UserWrapper) this.thirdProvider.get();
                WindowManager windowManager = (WindowManager) this.fourthProvider.get();
                ActivityManager activityManager = (ActivityManager) this.fifthProvider.get();
                // Unboxing the Integer throws NullPointerException if the factory yields null.
                int displayCategory = (Integer) ((AnalyticsServiceProviderFactory) this.factory).get();
                return new DeviceMemoryConfiguration(logger2, handlerWrapper, userWrapper, windowManager, activityManager, displayCategory);
            }
            case 1: {
                NotificationManager notificationManager = (NotificationManager) this.firstProvider.get();
                // The SncConfigManager comes from the factory slot, not from a numbered provider.
                SncConfigManager sncConfigManager = (SncConfigManager) ((dagger.internal.Provider) this.factory).get();
                MockableObject mockableObject = (MockableObject) this.secondProvider.get();
                PreferencesApi preferencesApi = (PreferencesApi) this.thirdProvider.get();
                Resources resources = (Resources) this.fourthProvider.get();
                Logger2 logger22 = (Logger2) this.fifthProvider.get();
                return new SignInNotificationHelper(notificationManager, sncConfigManager, mockableObject, preferencesApi, resources, logger22);
            }
            case 2: {
                PreferenceManager preferenceManager = (PreferenceManager) this.firstProvider.get();
                Resources resources2 = (Resources) this.secondProvider.get();
                FlashbacksLogHelper flashbacksLogHelper = (FlashbacksLogHelper) ((dagger.internal.Provider) this.fifthProvider).get();
                NabUtil nabUtil = (NabUtil) this.thirdProvider.get();
                FlashbackDataSource flashbackDataSource = (FlashbackDataSource) ((ApplicationStringProvider) this.factory).get();
                ClientSyncQueries clientSyncQueries = (ClientSyncQueries) this.fourthProvider.get();
                return new FlashbackDateFormatter(preferenceManager, resources2, flashbackDataSource);
            }
            default: {
                ShareItemStore shareItemStore = (ShareItemStore) this.firstProvider.get();
                Context context = (Context) this.secondProvider.get();
                Logger2 logger23 = (Logger2) this.thirdProvider.get();
                ShareUtil shareUtil = (ShareUtil) ((SwitchingServiceFactory) this.fifthProvider).get();
                ShareDownloadHelper shareDownloadHelper = (ShareDownloadHelper) ((RequestBuilderFactory) this.factory).get();
                MimeTypeMapper mimeTypeMapper = (MimeTypeMapper) this.fourthProvider.get();
                // A new DispatcherProvider is made here on each call rather than taken from a
                // provider.
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                return new ShareFilesModelImpl(shareItemStore, context, logger23, shareUtil, shareDownloadHelper, mimeTypeMapper, dispatcherProvider);
            }
        }
    }
}
