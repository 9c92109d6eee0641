/*
 * Holds the dependencies ItemOpener needs and builds a new ItemOpener on each create call. Those
 * dependencies are joined with the caller's host, thumbnail repository and picker flag. Every
 * dependency except thumbnailConfig is fetched through get at create time, not at construction.
 * Each opener therefore receives whatever its providers return at that moment.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.ui.adapters.paging.ActivityHost;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.di.CacheAndMessageFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

public final class ThumbnailViewFactory {
    private final Provider<Logger2> utilProvider;
    private final ThumbnailProviderFactory2 thumbnailConfig;
    private final Provider<MimeTypeMapper> descriptionProvider;
    private final Provider<MediaTypeResolver> itemProvider;
    private final Provider<AdHocDownloader> downloaderProvider;
    /**
     * Its get result is cast to ContextMenuHelper when an opener is built.
     */
    private final AppServiceFactory managerProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<ToastMaker> widgetProvider;
    /**
     * Untyped provider whose result create casts to SncConfigManager. A value of another type
     * fails there with ClassCastException.
     */
    private final dagger.internal.Provider configurationProvider;
    private final Provider<FormatUtils> settingsProvider;
    /**
     * Untyped; create casts its result to AnalyticsService.
     */
    private final dagger.internal.Provider analyticsProvider;
    /**
     * Its get result is cast to FileUriIntentFactory in create.
     */
    private final SipServiceFactory storageUtilProvider;
    /**
     * Untyped; create casts its result to DataStorage.
     */
    private final dagger.internal.Provider settingsUtilProvider;
    /**
     * Untyped; create casts its result to PermissionRequestManager.
     */
    private final dagger.internal.Provider permissionProvider;
    /**
     * Its get result is cast to PathResolver in create.
     */
    private final CacheAndMessageFactory dataStoreProvider;
    private final Provider<SdkVersion> osProvider;

    /**
     * Only stores each argument; nothing is checked or resolved until create runs.
     */
    public ThumbnailViewFactory(Provider<Logger2> utilProvider, ThumbnailProviderFactory2 thumbnailConfig, Provider<MimeTypeMapper> descriptionProvider, Provider<MediaTypeResolver> itemProvider, Provider<AdHocDownloader> downloaderProvider, AppServiceFactory managerProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<ToastMaker> widgetProvider, dagger.internal.Provider configurationProvider, Provider<FormatUtils> settingsProvider, dagger.internal.Provider analyticsProvider, SipServiceFactory storageUtilProvider, dagger.internal.Provider settingsUtilProvider, dagger.internal.Provider permissionProvider, CacheAndMessageFactory dataStoreProvider, Provider<SdkVersion> osProvider) {
        this.utilProvider = utilProvider;
        this.thumbnailConfig = thumbnailConfig;
        this.descriptionProvider = descriptionProvider;
        this.itemProvider = itemProvider;
        this.downloaderProvider = downloaderProvider;
        this.managerProvider = managerProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.widgetProvider = widgetProvider;
        this.configurationProvider = configurationProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.storageUtilProvider = storageUtilProvider;
        this.settingsUtilProvider = settingsUtilProvider;
        this.permissionProvider = permissionProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.osProvider = osProvider;
    }

    /**
     * Arguments must follow ItemOpener's constructor order: sixteen dependencies, then host,
     * repository and flag. Fifteen come from get calls, while thumbnailConfig is passed as held. A
     * provider returning the wrong type surfaces here as ClassCastException.
     */
    public final ItemOpener create(ActivityHost pagingHost, ThumbnailRepository thumbnailRepository, boolean isPickerForGetContent) {
        return new ItemOpener((Logger2) utilProvider.get(), thumbnailConfig, (MimeTypeMapper) descriptionProvider.get(), (MediaTypeResolver) itemProvider.get(), (AdHocDownloader) downloaderProvider.get(), (ContextMenuHelper) managerProvider.get(), (DialogFactory) dialogFactoryProvider.get(), (ToastMaker) widgetProvider.get(), (SncConfigManager) configurationProvider.get(), (FormatUtils) settingsProvider.get(), (AnalyticsService) analyticsProvider.get(), (FileUriIntentFactory) storageUtilProvider.get(), (DataStorage) settingsUtilProvider.get(), (PermissionRequestManager) permissionProvider.get(), (PathResolver) dataStoreProvider.get(), (SdkVersion) osProvider.get(), pagingHost, thumbnailRepository, isPickerForGetContent);
    }
}
