/*
 * Implements Dagger's internal Factory to build one of two objects, chosen by which constructor
 * created the factory. The first constructor sets factoryId to 0, and get() then builds a
 * PermissionRequestManager. The second sets it to 1, and get() builds a VideoPlaybackManager. Both
 * constructors fill the same fifteen provider fields, but in different orders and for different
 * purposes, so which field feeds which constructor argument is fixed separately in each branch of
 * get(). Every get() call queries all fifteen providers again and returns a new instance; nothing
 * is cached here.
 */
package com.bridato.syncdrive.android.model.permission;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.di.CacheAndMessageFactory;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.video.VideoPlaybackManager;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.apis.DvService_Factory;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.app.ActivityCompatWrapper;
import com.minonia.mockable.android.support.v4.content.PermissionCompat;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

/**
 * The providers are raw types and every result is cast inside get(), so a provider that yields the
 * wrong type fails with ClassCastException only when get() runs.
 */
public final class DependencyFactory implements dagger.internal.Factory {
    /**
     * Typed as dagger.internal.Provider rather than Provider, but get() is still called on it in both
     * branches.
     */
    private final dagger.internal.Provider taskProvider;
    /**
     * A field's name does not fix what it supplies: in the factoryId 0 branch configProvider feeds
     * PermissionResourcesHolder, while in the other branch it feeds Logger2.
     */
    private final Provider configProvider;
    private final Provider compatProvider;
    private final Provider appCompatProvider;
    private final Provider osProvider;
    private final Provider contextProvider;
    private final Provider osInfoProvider;
    private final Provider utilProvider;
    private final Provider notificationProvider;
    private final Provider settingsProvider;
    private final Provider osUtilProvider;
    private final Provider diProvider;
    private final dagger.internal.Provider userConfigProvider;
    private final Provider storageUtilProvider;
    private final Provider analyticsProvider;

    /**
     * Parameter order matches the PermissionRequestManager constructor call in get(), from
     * taskProvider first to analyticsProvider last.
     */
    public DependencyFactory(
            dagger.internal.Provider taskProvider, Provider configProvider, Provider compatProvider, Provider appCompatProvider,
            Provider osProvider, Provider contextProvider, Provider osInfoProvider, Provider utilProvider,
            Provider notificationProvider, Provider settingsProvider, Provider osUtilProvider, Provider diProvider,
            dagger.internal.Provider userConfigProvider, Provider storageUtilProvider, Provider analyticsProvider) {
        // Selects the PermissionRequestManager branch; factoryId is final, so each constructor
        // must assign it exactly once.
        factoryId = 0;
        this.taskProvider = taskProvider;
        this.configProvider = configProvider;
        this.compatProvider = compatProvider;
        this.appCompatProvider = appCompatProvider;
        this.osProvider = osProvider;
        this.contextProvider = contextProvider;
        this.osInfoProvider = osInfoProvider;
        this.utilProvider = utilProvider;
        this.notificationProvider = notificationProvider;
        this.settingsProvider = settingsProvider;
        this.osUtilProvider = osUtilProvider;
        this.diProvider = diProvider;
        this.userConfigProvider = userConfigProvider;
        this.storageUtilProvider = storageUtilProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // Only 0 is matched explicitly; any other value, which here can only be the 1 set by the
        // second constructor, builds the video playback manager.
        return switch (factoryId) {
            // Java evaluates the arguments left to right, so taskProvider.get() runs first, and a
            // provider that throws stops construction before the later providers are queried.
            case 0 -> new PermissionRequestManager(
                    (SyncConfigurationPrefHelper) taskProvider.get(),
                    (PermissionResourcesHolder) configProvider.get(),
                    (PermissionCompat) compatProvider.get(),
                    (ActivityCompatWrapper) appCompatProvider.get(),
                    (LooperWrapper) osProvider.get(),
                    (Context) contextProvider.get(),
                    (MessageWrapper) osInfoProvider.get(),
                    (Logger2) utilProvider.get(),
                    (NotificationManager) notificationProvider.get(),
                    (BaseFeatureConfig) settingsProvider.get(),
                    (SdkVersion) osUtilProvider.get(),
                    (AppInfo) diProvider.get(),
                    (SncConfigManager) userConfigProvider.get(),
                    (MediaFileUtils) storageUtilProvider.get(),
                    (FeatureConfig) analyticsProvider.get()
            );
            // These casts rely on the second constructor, which received settingsProvider,
            // osUtilProvider, diProvider and analyticsProvider as ThumbnailProviderFactory2,
            // DvService_Factory, CacheAndMessageFactory and SipServiceFactory, and
            // storageUtilProvider as a dagger.internal.Provider. The casts therefore match the
            // stored types. An instance made by the first constructor never reaches this branch
            // because its factoryId is 0.
            default -> new VideoPlaybackManager(
                    (Logger2) configProvider.get(),
                    (ThumbnailRepository) compatProvider.get(),
                    (ThumbnailCacheManager) ((ThumbnailProviderFactory2) settingsProvider).get(),
                    (AppConfig) taskProvider.get(),
                    (FormatUtils) appCompatProvider.get(),
                    (ThumbnailUrlProvider) osProvider.get(),
                    (AuthTokenStorage) contextProvider.get(),
                    ((DvService_Factory) osUtilProvider).get(),
                    (FeatureAvailability) userConfigProvider.get(),
                    (PathResolver) ((CacheAndMessageFactory) diProvider).get(),
                    (MimeTypeMapper) osInfoProvider.get(),
                    (AppFeedbackManager) ((dagger.internal.Provider) storageUtilProvider).get(),
                    (ToastMaker) utilProvider.get(),
                    (FileUriIntentFactory) ((SipServiceFactory) analyticsProvider).get(),
                    (NetWrapper) notificationProvider.get()
            );
        };
    }

    /**
     * Declared after get() but assigned in both constructors, so it is set before any call to
     * get() and never changes afterwards.
     */
    public final int factoryId;

    /**
     * Parameter order follows the VideoPlaybackManager arguments in get(), not the first
     * constructor, so an argument list cannot be reused between the two constructors.
     */
    public DependencyFactory(
            Provider configProvider, Provider compatProvider,
            ThumbnailProviderFactory2 settingsProvider, dagger.internal.Provider taskProvider,
            Provider appCompatProvider,
            Provider osProvider, Provider contextProvider, DvService_Factory osUtilProvider,
            dagger.internal.Provider userConfigProvider, CacheAndMessageFactory diProvider,
            Provider osInfoProvider,
            dagger.internal.Provider storageUtilProvider, Provider utilProvider,
            SipServiceFactory analyticsProvider,
            Provider notificationProvider) {
        // Marks this instance for the default branch of get().
        factoryId = 1;
        this.configProvider = configProvider;
        this.compatProvider = compatProvider;
        // A ThumbnailProviderFactory2 is kept in a javax Provider field; get() casts it back to
        // that type before calling get() on it.
        this.settingsProvider = settingsProvider;
        this.taskProvider = taskProvider;
        this.appCompatProvider = appCompatProvider;
        this.osProvider = osProvider;
        this.contextProvider = contextProvider;
        this.osUtilProvider = osUtilProvider;
        this.userConfigProvider = userConfigProvider;
        this.diProvider = diProvider;
        this.osInfoProvider = osInfoProvider;
        this.storageUtilProvider = storageUtilProvider;
        this.utilProvider = utilProvider;
        this.analyticsProvider = analyticsProvider;
        this.notificationProvider = notificationProvider;
    }
}
