/*
 * Builds, on each call to get(), one of four objects selected by a type code:
 * ConfigurationProperties for 0, PrivateFolderManager for 1, PrivateFolderLibraryIndexCapability
 * for 2 and CloudSdkSyncTasks for any other value. Six Provider slots are filled in constructor
 * order and get() casts each slot to the type its branch expects, so whoever calls the general
 * constructor must pass providers in that branch's order. Building a ConfigurationProperties
 * starts reading its properties file immediately.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Provider;

import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.minonia.android.Id3Service;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.privatefolder.PrivateFolderManager;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModelFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.PrivateFolderLibraryIndexCapability;
import com.minonia.android.privatefolder.configuration.ApiConfigUrlProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkSyncTasks;
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.io.MockableFile;

public final class ModuleFactory implements dagger.internal.Factory {

    /**
     * Slot one supplies the Logger2 for type 0, the Log for type 1, the
     * LibraryScreenViewModelFactory for type 2 and Resources otherwise.
     */
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;
    private final Provider sixthProvider;
    // Selects which object get() builds; fixed by the constructor used
    public final int type;

    /**
     * Fixes type 0; the six providers feed the logger, file, stream factory, file name, storage
     * manager and toast maker of ConfigurationProperties in that order.
     */
    public ModuleFactory(Provider loggerProvider, Provider mockableFileProvider, Provider rawFileInputStreamFactoryProvider, Provider fileNameProvider, Provider storageManagerProvider, Provider toastMakerProvider, DispatcherProviderFactory dispatcherProviderFactory) {
        this.type = 0;
        this.firstProvider = loggerProvider;
        this.secondProvider = mockableFileProvider;
        this.thirdProvider = rawFileInputStreamFactoryProvider;
        this.fourthProvider = fileNameProvider;
        this.fifthProvider = storageManagerProvider;
        this.sixthProvider = toastMakerProvider;
    }

    /**
     * The caller chooses the type, and slots are stored without checking that they match it; a
     * wrong pairing surfaces as a ClassCastException in get().
     */
    public ModuleFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, Provider sixthProvider, int type) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.type) {
            case 0: {
                Logger2 logger2 = (Logger2) this.firstProvider.get();
                MockableFile mockableFile = (MockableFile) this.secondProvider.get();
                com.minonia.mobilecomponents.android.storage.io.RawFileInputStreamFactory rawFileInputStreamFactory = (com.minonia.mobilecomponents.android.storage.io.RawFileInputStreamFactory) this.thirdProvider.get();
                // The fourth slot must supply the file name as a String.
                String str = (String) this.fourthProvider.get();
                com.minonia.mobilecomponents.android.storage.StorageManager2 storageManager2 = (com.minonia.mobilecomponents.android.storage.StorageManager2) this.fifthProvider.get();
                ToastMaker toastMaker = (ToastMaker) this.sixthProvider.get();
                // A new DispatcherProvider is made on each call rather than drawn from a provider.
                com.minonia.android.coroutines.DispatcherProvider dispatcherProvider = new com.minonia.android.coroutines.DispatcherProvider();
                // Each call creates a fresh ConfigurationProperties and so starts another file
                // read.
                return new ConfigurationProperties(logger2, mockableFile, rawFileInputStreamFactory, str, storageManager2, toastMaker, dispatcherProvider);
            }
            case 1: {
                // This branch expects com.minonia.android.util.Log in the first slot, not Logger2
                // as in the other branches.
                com.minonia.android.util.Log logger22 = (com.minonia.android.util.Log) this.firstProvider.get();
                Id3Service privateFolderSettings = (Id3Service) this.secondProvider.get();
                ToastMaker toastMaker3 = (ToastMaker) this.thirdProvider.get();
                PrivateFolderAuthSession privateFolderAuthSession = (PrivateFolderAuthSession) this.fourthProvider.get();
                AuthTokenStorage authTokenStorage = (AuthTokenStorage) this.fifthProvider.get();
                ApiConfigUrlProvider apiConfigUrlProvider = (ApiConfigUrlProvider) this.sixthProvider.get();
                return new PrivateFolderManager(logger22, privateFolderSettings, toastMaker3, privateFolderAuthSession, authTokenStorage, apiConfigUrlProvider);
            }
            case 2: {
                LibraryScreenViewModelFactory libraryScreenViewModelFactory = (LibraryScreenViewModelFactory) this.firstProvider.get();
                // The second slot must supply an androidx.compose FontFamily.
                androidx.compose.ui.text.font.FontFamily fontHelper = (androidx.compose.ui.text.font.FontFamily) this.secondProvider.get();
                GridSizeUtils gridSizeUtils = (GridSizeUtils) this.thirdProvider.get();
                PrivateFolderNavigator privateFolderNavigator = (PrivateFolderNavigator) this.fourthProvider.get();
                FeatureConfig featureConfig = (FeatureConfig) this.fifthProvider.get();
                Context context = (Context) this.sixthProvider.get();
                return new PrivateFolderLibraryIndexCapability(libraryScreenViewModelFactory, fontHelper, gridSizeUtils, privateFolderNavigator, featureConfig, context);
            }
            default: {
                Resources resources = (Resources) this.firstProvider.get();
                Logger2 logger23 = (Logger2) this.secondProvider.get();
                // Only resources, logger and the fifth slot's ConfigurationProperties are resolved
                // here; the third, fourth and sixth providers are passed on as providers, so get()
                // is not called on them here.
                ConfigurationProperties configurationProperties = (ConfigurationProperties) this.fifthProvider.get();
                Provider sixth = this.sixthProvider;
                Provider third = this.thirdProvider;
                Provider fourth = this.fourthProvider;
                return new CloudSdkSyncTasks(resources, logger23, third, fourth, configurationProperties, sixth);
            }
        }
    }
}
