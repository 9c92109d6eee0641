/*
 * Builds one LocalFileViewModel per get() call. It asks each stored provider or factory for its
 * value, casts that value to the parameter type the view model's constructor expects, and passes
 * the results in that constructor's order. The ScanPathFileModel comes from
 * ScanPathViewModelFactory, so each view model also gets a freshly built file model with its own
 * set of lookups. CapsylUtil and DispatcherProvider are made with new inside get(), while the
 * music store is passed along as its provider. The factory keeps no state between calls beyond the
 * providers set once in the constructor.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.models;

import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.permission.DependencyFactory;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsDependencyFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.music.PlayNowStore;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker;
import com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil;
import com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtilFactory;
import com.minonia.android.features.video.VideoPlaybackManager;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Implements Dagger's raw Factory, so get() returns Object and callers must cast the result to
 * LocalFileViewModel. Every field is final and assigned once, which lets one instance serve
 * repeated get() calls.
 */
public final class LocalFileViewModelFactory implements Factory {

    private final ScanPathViewModelFactory scanPathFactory;
    private final Provider<PackageManager> packageManagerProvider;
    private final Provider<FormatUtils> settingsProvider;
    private final Provider<Logger2> utilProvider;
    /**
     * Declared as ApplicationInstanceProvider, yet get() casts its value to ThumbnailViewCreator.
     * The field type alone does not show what it yields, and a binding of any other type fails
     * with ClassCastException at the cast.
     */
    private final ApplicationInstanceProvider viewProvider;
    /**
     * Its value is cast to FilesAnalyticsTracker in get().
     */
    private final AnalyticsDependencyFactory analytics;
    private final Provider<MimeTypeMapper> descriptionProvider;
    private final Provider<ThumbnailRepository> thumbnailProvider;
    /**
     * Same declared type as viewProvider, but get() casts its value to
     * SyncRequestHandler.SyncRequestHandlerFactory, so the two fields are told apart only by where
     * each is used.
     */
    private final ApplicationInstanceProvider syncProvider;
    private final Provider<FeatureConfig> configurationProvider;
    private final Provider<PlayNowStore> musicProvider;
    /**
     * get() casts this value to ClientSyncMapper.
     */
    private final SwitchingProvider description;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<FileContentMapper> fileContentMapperProvider;
    private final Provider<IntentFactory> mockableContentProvider;
    private final Provider<DescriptionItemHelper> descriptionDtoProvider;
    /**
     * Cast to AppInfo in get().
     */
    private final Provider<AppInfo> networkUtilProvider;
    /**
     * This is typed as dagger.internal.Provider, not as Provider. get() still calls its get() and casts
     * the result to PermissionChecker, so whatever is bound here must give that type.
     */
    private final dagger.internal.Provider permissionManagerProvider;
    /**
     * Whatever this yields is cast to VideoPlaybackManager in get(), and that is the only use of
     * the field.
     */
    private final DependencyFactory permissionChecker;
    /**
     * Its value is cast to FileUriIntentFactory in get().
     */
    private final SipServiceFactory storageUtilProvider;
    /**
     * Its value is cast to ImageLoader in get().
     */
    private final DependencyFactory2 imageManagerProvider;

    /**
     * Parameters arrive in a different order from the fields and from the LocalFileViewModel
     * arguments, so a new dependency must be added at the matching position in the parameter list,
     * the assignments and get(). Each argument is stored as given with no null check, so a null
     * provider surfaces only when get() calls it.
     */
    public LocalFileViewModelFactory(ScanPathViewModelFactory localFileFactory, Provider<FormatUtils> settingsProvider,
            Provider<Logger2> utilProvider, ApplicationInstanceProvider syncProvider,
            Provider<MimeTypeMapper> descriptionProvider, CapsylUtilFactory capsylUtilProvider,
            ApplicationInstanceProvider viewProvider,
            Provider<ThumbnailRepository> thumbnailProvider, Provider<DialogFactory> dialogFactoryProvider,
            Provider<PlayNowStore> musicProvider, AnalyticsDependencyFactory analytics,
            SipServiceFactory storageUtilProvider, Provider<PackageManager> packageManagerProvider,
            DispatcherProviderFactory dispatcherProviderFactory, SwitchingProvider description,
            Provider<IntentFactory> mockableContentProvider, Provider<FeatureConfig> configurationProvider,
            DependencyFactory2 imageManagerProvider, Provider<FileContentMapper> fileContentMapperProvider,
            Provider<DescriptionItemHelper> descriptionDtoProvider,
            DependencyFactory permissionChecker,
            Provider<ActivityLauncher> activityLauncherProvider,
            Provider<AppInfo> networkUtilProvider,
            dagger.internal.Provider permissionManagerProvider) {
        this.scanPathFactory = localFileFactory;
        this.settingsProvider = settingsProvider;
        this.utilProvider = utilProvider;
        this.syncProvider = syncProvider;
        this.descriptionProvider = descriptionProvider;
        this.viewProvider = viewProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.musicProvider = musicProvider;
        this.analytics = analytics;
        this.storageUtilProvider = storageUtilProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.description = description;
        this.mockableContentProvider = mockableContentProvider;
        this.configurationProvider = configurationProvider;
        this.imageManagerProvider = imageManagerProvider;
        this.fileContentMapperProvider = fileContentMapperProvider;
        this.descriptionDtoProvider = descriptionDtoProvider;
        this.permissionChecker = permissionChecker;
        this.activityLauncherProvider = activityLauncherProvider;
        this.networkUtilProvider = networkUtilProvider;
        this.permissionManagerProvider = permissionManagerProvider;
    }

    /**
     * Arguments are evaluated left to right, so scanPathFactory.get() runs first and builds the
     * whole ScanPathFileModel before any other provider is queried; a failure there stops
     * construction before the rest are touched. Each call yields a new LocalFileViewModel, and a
     * new CapsylUtil and DispatcherProvider with it.
     */
    @Override
    public final Object get() {
        // the music provider is handed over itself, not resolved here
        return new LocalFileViewModel((ScanPathFileModel) this.scanPathFactory.get(),
                                      (FormatUtils) this.settingsProvider.get(),
                                      (Logger2) this.utilProvider.get(),
                                      (SyncRequestHandler.SyncRequestHandlerFactory) this.syncProvider.get(),
                                      (MimeTypeMapper) this.descriptionProvider.get(), new CapsylUtil(),
                                      (ThumbnailViewCreator) this.viewProvider.get(),
                                      (ThumbnailRepository) this.thumbnailProvider.get(),
                                      (DialogFactory) this.dialogFactoryProvider.get(),
                                      this.musicProvider,
                                      (FilesAnalyticsTracker) this.analytics.get(),
                                      (FileUriIntentFactory) this.storageUtilProvider.get(),
                                      (PackageManager) this.packageManagerProvider.get(),
                                      new DispatcherProvider(), (ClientSyncMapper) this.description.get(),
                                      (IntentFactory) this.mockableContentProvider.get(),
                                      (FeatureConfig) this.configurationProvider.get(),
                                      (ImageLoader) this.imageManagerProvider.get(),
                                      (FileContentMapper) this.fileContentMapperProvider.get(),
                                      (DescriptionItemHelper) this.descriptionDtoProvider.get(),
                                      (VideoPlaybackManager) this.permissionChecker.get(),
                                      (ActivityLauncher) this.activityLauncherProvider.get(),
                                      (AppInfo) this.networkUtilProvider.get(),
                                      (PermissionChecker) this.permissionManagerProvider.get());
    }
}
