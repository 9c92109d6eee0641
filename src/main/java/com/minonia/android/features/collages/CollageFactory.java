/*
 * Builds one of five objects on demand, chosen by the variant that each constructor fixes: 0 a
 * CollageSelector, 1 a LocationDataProvider, 2 a NotificationSettingsCapability, 3 a
 * SettingsTitleGroupCapability, and any other value a StorageHelper. The five provider fields are
 * shared slots whose content depends on the variant. Each constructor fills them in its own order,
 * and get() reads them back with casts that must match that order. Variants 2 and 3 pass some
 * providers through unresolved, so the object built can resolve them later. Any change to a
 * constructor's slot assignment needs the same change in the matching case of get().
 */
package com.minonia.android.features.collages;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.DelegatingFactory;
import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.locations.data.LocationDataProvider;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.NotificationSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsTitleGroupCapability;
import com.minonia.android.image.editor.api.ImageEditorCallback;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.storage.StorageHelper;
import com.minonia.mobilecomponents.android.storage.HandsetStorageOther;
import com.minonia.mockable.android.os.HandlerWrapper;
import com.minonia.mockable.java.io.MockableFile;

import javax.inject.Provider;

/**
 * Factory shared by several bindings; {@link #variant} selects which object {@link #get()} creates.
 */
public final class CollageFactory implements dagger.internal.Factory { 
    /**
     * Set to 0 to 4 by the constructor used; get() treats every value other than 0 to 3 as the
     * StorageHelper case.
     */
    public final int variant;
    /**
     * Holds the logger provider in variants 0 and 4, the thumbnail repository provider in 1, and
     * the resources provider in 2 and 3.
     */
    private final Provider utilProvider;
    /**
     * Holds the AppConfig source in 0, the client sync mapper in 1, the settings index capability
     * in 2, the configuration source in 3 and the Context provider in 4.
     */
    private final Provider configurationProvider;
    /**
     * Holds the dialog factory in 0, 2 and 3, the description factory in 1 and the handler
     * provider in 4.
     */
    private final Provider dialogFactoryProvider;
    /**
     * Holds the collage launcher in 0, the page size resolver in 1, the activity launcher in 2,
     * the launcher source in 3 and the storage provider in 4.
     */
    private final Provider launcherProvider;
    /**
     * Holds the image editor source in 0, the mime type mapper in 1, the analytics source in 2,
     * the settings index capability in 3 and the file provider in 4.
     */
    private final Provider imageEditorProvider;
 
    /**
     * Variant 1 stores the description factory in the dialog-factory slot and the mime type mapper
     * in the last slot; dispatcherProviderFactory is not stored in any field.
     */
    public CollageFactory(Provider thumbnailsProvider, Provider descriptionFactoryProvider, SwitchingProvider clientSyncMapperProvider, Provider modelHelperProvider, DispatcherProviderFactory dispatcherProviderFactory, Provider mimeTypeMapperProvider) {
        this.variant = 1;
        this.utilProvider = thumbnailsProvider;
        this.dialogFactoryProvider = descriptionFactoryProvider;
        this.configurationProvider = clientSyncMapperProvider;
        this.launcherProvider = modelHelperProvider;
        // The dispatcher provider is created directly in get().
        this.imageEditorProvider = mimeTypeMapperProvider;
    }
    
    /**
     * Variant 2 puts the capability in the configuration slot and the analytics source in the last
     * slot.
     */
    public CollageFactory(DelegatingFactory analyticsProvider, AppServiceFactory indexViewCapabilityProvider, Provider resourcesProvider, Provider dialogFactorySource, Provider activityLauncherProvider) {
        this.variant = 2;
        this.utilProvider = resourcesProvider;
        this.configurationProvider = indexViewCapabilityProvider;
        this.dialogFactoryProvider = dialogFactorySource;
        this.launcherProvider = activityLauncherProvider;
        this.imageEditorProvider = analyticsProvider;
    }
    
    /**
     * Unlike variant 2, variant 3 puts the capability in the last slot; the configuration and
     * launcher sources go in as unresolved providers.
     */
    public CollageFactory(Provider resourcesProvider, AppServiceFactory indexViewCapabilityProvider, dagger.internal.Provider configurationSource, Provider dialogFactorySource, dagger.internal.Provider launcherSource) {
        this.variant = 3;
        this.utilProvider = resourcesProvider;
        this.imageEditorProvider = indexViewCapabilityProvider;
        this.configurationProvider = configurationSource;
        this.dialogFactoryProvider = dialogFactorySource;
        this.launcherProvider = launcherSource;
    }
    
    /**
     * Variant 0 is the only one whose slots match the field names, and it is the one that builds
     * CollageSelector.
     */
    public CollageFactory(Provider loggerProvider, Provider dialogFactoryProvider, dagger.internal.Provider configurationProvider, dagger.internal.Provider launcherProvider, SaltConfigFactory imageEditorProvider) {
        this.variant = 0;
        this.utilProvider = loggerProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.configurationProvider = configurationProvider;
        this.launcherProvider = launcherProvider;
        this.imageEditorProvider = imageEditorProvider;
    }
    
    /**
     * Variant 4 stores storage in the launcher slot, the handler in the dialog slot, the Context
     * in the configuration slot and the file in the last slot.
     */
    public CollageFactory(Provider loggerProvider, dagger.internal.Provider storageOtherProvider, Provider handlerProvider, Provider contextProvider, Provider fileProvider) {
        this.variant = 4;
        this.utilProvider = loggerProvider;
        this.launcherProvider = storageOtherProvider;
        this.dialogFactoryProvider = handlerProvider;
        this.configurationProvider = contextProvider;
        this.imageEditorProvider = fileProvider;
    }

    @Override
    public final Object get() {
        // Each call resolves the slots again and builds a new object with new, so whether
        // dependencies are shared depends only on the providers' own scoping. A slot whose value
        // has the wrong type fails with ClassCastException here, not at construction.
        switch (variant) {
            case 0:
                {
                    Logger2 logger = (Logger2) utilProvider.get();
                    DialogFactory dialogFactory = (DialogFactory) dialogFactoryProvider.get();
                    AppConfig configuration = (AppConfig) ((dagger.internal.Provider) configurationProvider).get();
                    CollageLauncher launcher = (CollageLauncher) ((dagger.internal.Provider) launcherProvider).get();
                    ImageEditorCallback imageEditor = (ImageEditorCallback) ((SaltConfigFactory) imageEditorProvider).get();
                    return new CollageSelector(logger, dialogFactory, configuration, launcher, imageEditor);
                }
            case 1:
                {
                    // The resolution order differs from the argument order: the mime type mapper
                    // is passed second and the description factory last.
                    ThumbnailRepository thumbnails = (ThumbnailRepository) utilProvider.get();
                    RemoteDescriptionFactory2 descriptionFactory = (RemoteDescriptionFactory2) dialogFactoryProvider.get();
                    ClientSyncMapper clientSyncMapper = (ClientSyncMapper) ((SwitchingProvider) configurationProvider).get();
                    PageSizeResolver modelHelper = (PageSizeResolver) launcherProvider.get();
                    DispatcherProvider dispatcherProvider = new DispatcherProvider();
                    MimeTypeMapper mimeTypeMapper = (MimeTypeMapper) imageEditorProvider.get();
                    return new LocationDataProvider(thumbnails, mimeTypeMapper, clientSyncMapper, modelHelper, dispatcherProvider, descriptionFactory);
                }
            case 2:
                {
                    Resources resources = (Resources) utilProvider.get();
                    SettingsIndexViewCapability capability = (SettingsIndexViewCapability) ((AppServiceFactory) configurationProvider).get();
                    ActivityLauncher launcher = (ActivityLauncher) launcherProvider.get();
                    SettingsMenuAnalytics analytics = (SettingsMenuAnalytics) ((DelegatingFactory) imageEditorProvider).get();
                    // Passed on unresolved, so NotificationSettingsCapability decides when, or
                    // whether, to build a dialog factory.
                    Provider dialogFactorySource = dialogFactoryProvider;
                    return new NotificationSettingsCapability(resources, capability, dialogFactorySource, launcher, analytics);
                }
            case 3:
                {
                    Resources resources = (Resources) utilProvider.get();
                    SettingsIndexViewCapability capability = (SettingsIndexViewCapability) ((AppServiceFactory) imageEditorProvider).get();
                    // These casts only check the provider type and call no get(); three of the
                    // five dependencies reach SettingsTitleGroupCapability as providers.
                    dagger.internal.Provider launcherSource = (dagger.internal.Provider) launcherProvider;
                    dagger.internal.Provider configurationSource = (dagger.internal.Provider) configurationProvider;
                    Provider dialogFactorySource = dialogFactoryProvider;
                    return new SettingsTitleGroupCapability(resources, capability, configurationSource, dialogFactorySource, launcherSource);
                }
            default:
                {
                    Logger2 logger = (Logger2) utilProvider.get();
                    HandsetStorageOther other = (HandsetStorageOther) ((dagger.internal.Provider) launcherProvider).get();
                    HandlerWrapper handler = (HandlerWrapper) dialogFactoryProvider.get();
                    Context context = (Context) configurationProvider.get();
                    MockableFile file = (MockableFile) imageEditorProvider.get();
                    // The Context is resolved fourth but passed first.
                    return new StorageHelper(context, logger, other, handler, file);
                }
        }
    }
}
