/*
 * Builds either a SyncServiceChecker (id 0) or a PhotoEditHelper (id 1) for dependency injection,
 * reusing one set of eleven provider fields for both. Each constructor fixes the id and fills
 * every field with the dependency that get() will read for that id, so a field's meaning depends
 * on which constructor ran. The field names join the two roles with "Or". get() casts each
 * provider's value to the type the target constructor needs, in a fixed order, so a wrong pairing
 * shows up as a ClassCastException only when get() runs.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;

import javax.inject.Provider;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.LocalFileHelper;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.image.editor.api.ImageEditorCallback;
import com.minonia.android.util.Logger2;
import com.minonia.android.assetscanner.integration.AssetScannerSdkManager;
import com.minonia.dependencyimpl.messageminder.MessageMinder;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.nab.sync.SyncService2;

public final class SyncDependencyFactory implements dagger.internal.Factory {

    // selects which object get() builds
    public final int id;
    private final Provider contextOrLoggerProvider;
    private final Provider loggerOrTextWrapperProvider;
    /**
     * For id 0 this provider is passed to SyncServiceChecker as is. For id 1 it is read once with
     * get() and passed as an AnalyticsService.
     */
    private final dagger.internal.Provider analyticsServiceProvider;
    private final dagger.internal.Provider messageMinderOrConfigProvider;
    /**
     * Stored as a dagger.internal.Factory so it can hold either the back-up service factory (id 0) or
     * the user provider (id 1).
     */
    private final dagger.internal.Factory backUpServiceOrUserProvider;
    private final dagger.internal.Provider syncHelperOrPermissionRequestProvider;
    private final Provider syncServiceOrContextProvider;
    private final Provider nabUtilOrDialogFactoryProvider;
    private final dagger.internal.Provider permissionCheckerOrImageEditorProvider;
    private final Provider fileHelperOrThumbnailProvider;
    private final Provider assetScannerOrDownloaderProvider;

    /**
     * Sets id 0, so get() builds a SyncServiceChecker; each argument goes into the
     * shared field named for it first.
     */
    public SyncDependencyFactory(Provider<Context> contextProvider, Provider<Logger2> loggerProvider, dagger.internal.Provider analyticsServiceProvider, dagger.internal.Provider messageMinderProvider, SwitchingServiceFactory backUpServiceFactory, dagger.internal.Provider syncHelperProvider, Provider<SyncService2> syncServiceProvider, Provider<NabUtil> nabUtilProvider, dagger.internal.Provider permissionCheckerProvider, Provider<LocalFileHelper> fileHelperProvider, Provider<AssetScannerSdkManager> assetScannerProvider) {
        this.id = 0;
        this.contextOrLoggerProvider = contextProvider;
        this.loggerOrTextWrapperProvider = loggerProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.messageMinderOrConfigProvider = messageMinderProvider;
        this.backUpServiceOrUserProvider = backUpServiceFactory;
        this.syncHelperOrPermissionRequestProvider = syncHelperProvider;
        this.syncServiceOrContextProvider = syncServiceProvider;
        this.nabUtilOrDialogFactoryProvider = nabUtilProvider;
        this.permissionCheckerOrImageEditorProvider = permissionCheckerProvider;
        this.fileHelperOrThumbnailProvider = fileHelperProvider;
        this.assetScannerOrDownloaderProvider = assetScannerProvider;
    }

    /**
     * Sets id 1, so get() builds a PhotoEditHelper. The SaltConfigFactory is stored in a
     * dagger.internal.Provider field and the DvUserProvider in a dagger.internal.Factory field, so
     * both types must be subtypes of those for this to compile.
     */
    public SyncDependencyFactory(Provider<Logger2> loggerProvider, Provider<TextWrapper> textWrapperProvider, Provider<Context> contextProvider, Provider<DialogFactory> dialogFactoryProvider, SaltConfigFactory imageEditorFactory, DvUserProvider userProvider, dagger.internal.Provider analyticsServiceProvider, Provider<ThumbnailRepository> thumbnailProvider, dagger.internal.Provider configProvider, Provider<AdHocDownloader> downloaderProvider, dagger.internal.Provider permissionRequestProvider) {
        this.id = 1;
        this.contextOrLoggerProvider = loggerProvider;
        this.loggerOrTextWrapperProvider = textWrapperProvider;
        this.syncServiceOrContextProvider = contextProvider;
        this.nabUtilOrDialogFactoryProvider = dialogFactoryProvider;
        this.permissionCheckerOrImageEditorProvider = imageEditorFactory;
        this.backUpServiceOrUserProvider = userProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.fileHelperOrThumbnailProvider = thumbnailProvider;
        this.messageMinderOrConfigProvider = configProvider;
        this.assetScannerOrDownloaderProvider = downloaderProvider;
        this.syncHelperOrPermissionRequestProvider = permissionRequestProvider;
    }

    @Override
    public final Object get() {
        // Any id but 0 takes the default branch, though the two constructors only ever set 0 or 1.
        switch (this.id) {
            case 0:
                // Arguments go out in the same order the first constructor took them. Each field
                // is read once with get(), except analyticsServiceProvider, which is passed
                // unread.
                return new SyncServiceChecker((Context) this.contextOrLoggerProvider.get(), (Logger2) this.loggerOrTextWrapperProvider.get(), this.analyticsServiceProvider, (MessageMinder) this.messageMinderOrConfigProvider.get(), (DigitalVaultBackUpService) this.backUpServiceOrUserProvider.get(), (SyncConfigurationPrefHelper) this.syncHelperOrPermissionRequestProvider.get(), (SyncService2) this.syncServiceOrContextProvider.get(), (NabUtil) this.nabUtilOrDialogFactoryProvider.get(), (PermissionChecker) this.permissionCheckerOrImageEditorProvider.get(), (LocalFileHelper) this.fileHelperOrThumbnailProvider.get(), (AssetScannerSdkManager) this.assetScannerOrDownloaderProvider.get());
            default:
                // Arguments follow the second constructor's parameter order. The user argument is
                // the stored object itself, cast to DvUserProvider with no get() call, since the
                // second constructor stored a DvUserProvider directly. The SaltConfigFactory's
                // get() must yield an ImageEditorCallback, or this cast fails.
                return new PhotoEditHelper((Logger2) this.contextOrLoggerProvider.get(), (TextWrapper) this.loggerOrTextWrapperProvider.get(), (Context) this.syncServiceOrContextProvider.get(), (DialogFactory) this.nabUtilOrDialogFactoryProvider.get(), (ImageEditorCallback) this.permissionCheckerOrImageEditorProvider.get(), (DvUserProvider) this.backUpServiceOrUserProvider, (AnalyticsService) this.analyticsServiceProvider.get(), (ThumbnailRepository) this.fileHelperOrThumbnailProvider.get(), (SncConfigManager) this.messageMinderOrConfigProvider.get(), (AdHocDownloader) this.assetScannerOrDownloaderProvider.get(), (PermissionRequestManager) this.syncHelperOrPermissionRequestProvider.get());
        }
    }
}
