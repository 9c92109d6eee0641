/*
 * Builds one of six objects on each get() call according to type: the AppConfigManager, the asset
 * scanner dependencies, a make-private menu capability, static offer settings, an ATP session
 * manager or a handset storage handler. Each of the six constructors fixes one type from 0 to 5.
 * It stores its collaborators in one dagger provider slot plus five javax providers, sometimes out
 * of parameter order, and get() casts each slot back to what its case needs. For type 0 the
 * fourthProvider slot holds an AppConfigDependencyFactory whose get() must yield an
 * AppConfigFileLoader, so that factory has to be built with type 0. Every call returns a new
 * instance.
 */
package com.minonia.android.appconfigs;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.analytics.FeatureDependencyFactory;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.RequestBuilderFactory;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.minonia.android.appconfigs.utils.AppConfigStorage;
import com.minonia.android.appconfigs.utils.JsonConverter;
import com.minonia.android.appconfigs.utils.ProviderFactory;
import com.minonia.android.assetscanner.integration.dependencyimpl.AssetScannerDependencies;
import com.minonia.android.backgroundwork.AttBackgroundManager;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.features.collages.CollageFactory;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.refinepaths.MediaNewFolderHandler;
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.MakePrivateMenuItemCapability;
import com.minonia.android.network.dagger.NetworkApiProvider;
import com.minonia.android.staticoffer.StaticOfferSettings;
import com.minonia.android.util.Logger;
import com.minonia.android.utils.localization.LocalizationFactory;
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpErrorCallback;
import com.minonia.mobilecomponents.android.authentication.atpapi.managers.AtpResponseHandler;
import com.minonia.mobilecomponents.android.authentication.atpapi.managers.AtpSessionManager;
import com.minonia.mobilecomponents.android.authentication.atpapi.snc.AtpConfigRegistrar;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.HandsetStorageOther;
import com.minonia.mobilecomponents.android.storage.PhoneStorageHandler;
import com.minonia.mobilecomponents.android.storage.DefaultStorageHandler;
import com.minonia.mobilecomponents.android.storage.SdCardStorageHandler;
import com.minonia.mobilecomponents.android.storage.UsbStorageHandler;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.lang.MockableObject;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppConfigFactory implements Factory {
    /**
     * Set only by the constructors. Values 0 to 4 have their own cases, and 5 reaches the default
     * branch that builds the HandsetStorageHandler.
     */
    public final int type;
    /**
     * Typed as a dagger provider so that the various factory classes the constructors receive can
     * share one slot; get() casts it back per case.
     */
    private final dagger.internal.Provider factory;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;

    /**
     * Type 0: the AppServiceFactory must supply an AppConfigStore, and the ProviderFactory must
     * supply the AppConfigStorage flags, the same flags type the file loader reads.
     */
    public AppConfigFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider,
            AppServiceFactory appServiceFactory,
            AppConfigDependencyFactory appConfigDependencyFactory,
            ProviderFactory providerFactory) {
        this.type = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.factory = appServiceFactory;
        this.fourthProvider = appConfigDependencyFactory;
        this.fifthProvider = providerFactory;
    }

    /**
     * Type 1: the second parameter is stored as thirdProvider and the third as secondProvider.
     * Callers therefore pass the AppConfig provider second and the SyncState provider third.
     */
    public AppConfigFactory(Provider firstProvider, dagger.internal.Provider thirdProvider,
            Provider secondProvider, dagger.internal.Provider factory, dagger.internal.Provider fourthProvider,
            SwitchingServiceFactory switchingServiceFactory) {
        this.type = 1;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
        this.factory = factory;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = switchingServiceFactory;
    }

    /**
     * Type 2 builds MakePrivateMenuItemCapability. The SwitchingProvider occupies the factory slot.
     */
    public AppConfigFactory(Provider firstProvider, SwitchingProvider switchingProvider,
            Provider secondProvider, Provider thirdProvider, Provider fourthProvider,
            Provider fifthProvider) {
        this.type = 2;
        this.firstProvider = firstProvider;
        this.factory = switchingProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Type 3: the RequestBuilderFactory in the factory slot is resolved to the background work
     * manager, and fifthProvider must supply a Context.
     */
    public AppConfigFactory(Provider firstProvider, Provider secondProvider,
            RequestBuilderFactory requestBuilderFactory, Provider thirdProvider, Provider fourthProvider,
            Provider fifthProvider) {
        this.type = 3;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.factory = requestBuilderFactory;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Type 4: the NetworkApiProvider is stored in the factory slot and later handed to
     * AtpSessionManager as the provider itself.
     */
    public AppConfigFactory(NetworkApiProvider networkApiProvider, Provider firstProvider,
            Provider secondProvider, Provider thirdProvider, Provider fourthProvider,
            Provider fifthProvider) {
        this.type = 4;
        this.factory = networkApiProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Type 5: the LocalizationFactory lands in thirdProvider, the CollageFactory in the factory
     * slot, and the last plain provider in secondProvider. The default case reads them back using
     * that mapping.
     */
    public AppConfigFactory(Provider firstProvider, LocalizationFactory localizationFactory,
            CollageFactory collageFactory, FeatureDependencyFactory featureDependencyFactory,
            dagger.internal.Provider handsetStorageOtherFactory, Provider secondProvider) {
        this.type = 5;
        this.firstProvider = firstProvider;
        this.thirdProvider = localizationFactory;
        this.factory = collageFactory;
        this.fourthProvider = featureDependencyFactory;
        this.fifthProvider = handsetStorageOtherFactory;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                Context context = (Context) firstProvider.get();
                // Wires up the store, loader and flags that refreshAppConfigs uses. The
                // fourthProvider cast requires an AppConfigDependencyFactory, and its result must
                // be an AppConfigFileLoader.
                return new AppConfigManager((Logger) secondProvider.get(),
                        (JsonConverter) thirdProvider.get(),
                        (AppConfigStore) ((AppServiceFactory) factory).get(),
                        (AppConfigFileLoader) ((AppConfigDependencyFactory) fourthProvider).get(),
                        (AppConfigStorage) ((ProviderFactory) fifthProvider).get());
            case 1:
                // thirdProvider supplies the AppConfig here, matching the swapped
                // assignment in the type 1 constructor.
                return new AssetScannerDependencies((Logger) firstProvider.get(),
                        (AppConfig) ((dagger.internal.Provider) thirdProvider).get(),
                        (SyncState) secondProvider.get(),
                        (DataStorage) ((dagger.internal.Provider) factory).get(),
                        (SyncStateController) ((dagger.internal.Provider) fourthProvider).get(),
                        (MediaNewFolderHandler) ((SwitchingServiceFactory) fifthProvider).get());
            case 2:
                Logger logger = (Logger) firstProvider.get();
                // The SwitchingProvider in the factory slot supplies the ClientSyncMapper, and the
                // five plain providers are read in slot order, first through fifth.
                ClientSyncMapper clientSyncMapper = (ClientSyncMapper) ((SwitchingProvider) factory).get();
                RemoteDescriptionFactory2 remoteDescriptionFactory2 = (RemoteDescriptionFactory2) secondProvider.get();
                ThumbnailRepository thumbnailRepository = (ThumbnailRepository) thirdProvider.get();
                LocalContentManager localContentManager = (LocalContentManager) fourthProvider.get();
                PrivateFolderNavigator privateFolderNavigator = (PrivateFolderNavigator) fifthProvider.get();
                return new MakePrivateMenuItemCapability(logger, clientSyncMapper, remoteDescriptionFactory2, thumbnailRepository, localContentManager, privateFolderNavigator);
            case 3:
                // Context comes from the last slot here, not the first as in case 0. The provider
                // values are read in constructor argument order.
                PreferenceManager preferenceManager = (PreferenceManager) firstProvider.get();
                Logger logger2 = (Logger) secondProvider.get();
                AttBackgroundManager backgroundWorkManager = (AttBackgroundManager) ((RequestBuilderFactory) factory).get();
                CapabilityRegistry capabilityRegistry = (CapabilityRegistry) thirdProvider.get();
                MockableObject mockableObject = (MockableObject) fourthProvider.get();
                Context context2 = (Context) fifthProvider.get();
                return new StaticOfferSettings(preferenceManager, logger2, backgroundWorkManager, capabilityRegistry, mockableObject, context2);
            case 4:
                // The only case that hands a slot over unresolved: the NetworkApiProvider itself
                // goes in, while the five plain providers are resolved in order.
                return new AtpSessionManager((NetworkApiProvider) factory,
                        (AtpResponseHandler) firstProvider.get(),
                        (Logger) secondProvider.get(),
                        (TextWrapper) thirdProvider.get(),
                        (AtpConfigRegistrar) fourthProvider.get(),
                        (AtpErrorCallback) fifthProvider.get());
            default:
                // Reached for type 5. Each storage handler comes from a different slot; for
                // example, the SD card handler comes from the CollageFactory in the factory slot
                // and the default handler from secondProvider.
                return new HandsetStorageHandler((Resources) firstProvider.get(),
                        (PhoneStorageHandler) ((LocalizationFactory) thirdProvider).get(),
                        (SdCardStorageHandler) ((CollageFactory) factory).get(),
                        (UsbStorageHandler) ((FeatureDependencyFactory) fourthProvider).get(),
                        (HandsetStorageOther) ((dagger.internal.Provider) fifthProvider).get(),
                        (DefaultStorageHandler) secondProvider.get());
        }
    }
}
