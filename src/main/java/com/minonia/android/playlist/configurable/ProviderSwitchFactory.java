/*
 * Builds one of six different objects from seven injected providers, choosing which by caseId.
 * Every constructor fills the same seven fields. The three typed constructors fix caseId at 0, 2
 * or 3 and permute their arguments so get() can read the fields in a fixed order. The first
 * constructor stores its arguments in order with a caller-given caseId, and it is the only way to
 * reach case 1, case 4 and the default branch. Some branches hand on a provider object itself
 * rather than its value.
 */
package com.minonia.android.playlist.configurable;

import android.content.ContentResolver;
import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.DependencyFactory;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.notification.BaseNotificationRegistrar;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper;
import com.minonia.mobilecomponents.android.assetscanner.impl.LocalDescriptionFactoryImpl;
import com.minonia.mobilecomponents.android.assetscanner.util.MediaCursorMapper;
import com.minonia.mobilecomponents.android.assetscanner.util.ScanDuplicateTracker;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderRepositoryHelper;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.transport.OkHttp.OkHttpRequestBuilder;
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.ChunkUploader;
import com.minonia.mobilecomponents.android.dvtransfer.util.ResponseErrorParser;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;
import com.minonia.mobilecomponents.android.messageminder.io.FileOutputStreamFactory;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.mms.MmsMessageStore;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.signup.SignUpCompletionListener;

import dagger.internal.Factory;

public final class ProviderSwitchFactory implements Factory {

    /**
     * Selects the branch in get(); any value outside 0 to 4, including a negative one, falls to
     * the default branch that builds a SignUpCompletionListener.
     */
    public final int caseId;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider fourthProvider;
    private final javax.inject.Provider fifthProvider;
    private final javax.inject.Provider sixthProvider;
    private final javax.inject.Provider seventhProvider;

    /**
     * Stores each argument in the field of the same ordinal, so the argument order must match the
     * order the chosen case in get() reads. caseId is taken as given, so 4, for example, yields an
     * MmsMessageStore.
     */
    public ProviderSwitchFactory(javax.inject.Provider first, javax.inject.Provider second, javax.inject.Provider third, javax.inject.Provider fourth, javax.inject.Provider fifth, javax.inject.Provider sixth, javax.inject.Provider seventh, int caseId) {
        this.caseId = caseId;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
        this.sixthProvider = sixth;
        this.seventhProvider = seventh;
    }

    /**
     * Fixes caseId at 0 and reorders the arguments: first goes to fourthProvider, fifth to
     * firstProvider and so on. For PlaylistDvConfigurable the arguments are therefore expected as
     * SncConfigManager, FeatureAvailability, BaseRequestHeaders, AtpAuthSession, UserAgentBuilder,
     * AuthTokenStorage, FeatureChecker. The dagger.internal.Provider arguments can be stored in
     * javax.inject.Provider fields, so that type is assignable to it.
     */
    public ProviderSwitchFactory(dagger.internal.Provider first, dagger.internal.Provider second, dagger.internal.Provider third, dagger.internal.Provider fourth, javax.inject.Provider fifth, javax.inject.Provider sixth, javax.inject.Provider seventh) {
        this.caseId = 0;
        this.fourthProvider = first;
        this.firstProvider = fifth;
        this.fifthProvider = second;
        this.sixthProvider = third;
        this.secondProvider = sixth;
        this.thirdProvider = seventh;
        this.seventhProvider = fourth;
    }

    /**
     * Fixes caseId at 2. The DvUserProvider lands in fourthProvider and the DvApi factory in
     * fifthProvider, which compiles only because both are javax.inject.Provider types; case 2
     * casts those fields back instead of calling get() on them.
     */
    public ProviderSwitchFactory(DvUserProvider first, javax.inject.Provider second, DvApiModule_ProvideDvApi$dvapi_releaseFactory third, javax.inject.Provider fourth, javax.inject.Provider fifth, javax.inject.Provider sixth, javax.inject.Provider seventh) {
        this.caseId = 2;
        this.fourthProvider = first;
        this.firstProvider = second;
        this.fifthProvider = third;
        this.secondProvider = fourth;
        this.thirdProvider = fifth;
        this.sixthProvider = sixth;
        this.seventhProvider = seventh;
    }

    /**
     * Fixes caseId at 3. third goes to sixthProvider and is handed on as the factory object
     * itself. The DependencyFactory in fourth goes to seventhProvider, and its get() result must
     * be an OkHttpRequestBuilder.
     */
    public ProviderSwitchFactory(javax.inject.Provider first, javax.inject.Provider second, DvApiModule_ProvideDvApi$dvapi_releaseFactory third, DependencyFactory fourth, dagger.internal.Provider fifth, dagger.internal.Provider sixth, javax.inject.Provider seventh) {
        this.caseId = 3;
        this.firstProvider = first;
        this.secondProvider = second;
        this.sixthProvider = third;
        this.seventhProvider = fourth;
        this.fourthProvider = fifth;
        this.fifthProvider = sixth;
        this.thirdProvider = seventh;
    }

    @Override
    public final Object get() {
        // Each call resolves the needed providers again and constructs a new object. A value that
        // is not of the cast type throws ClassCastException here rather than at construction.
        switch (this.caseId) {
            case 0: {
                return new PlaylistDvConfigurable((SncConfigManager)this.fourthProvider.get(), (UserAgentBuilder)this.firstProvider.get(),
                        (FeatureAvailability)this.fifthProvider.get(), (BaseRequestHeaders)this.sixthProvider.get(),
                        (AuthTokenStorage)this.secondProvider.get(), (AtpAuthSession)this.seventhProvider.get(),
                        (FeatureChecker)this.thirdProvider.get());
            }
            // Reachable only through the constructor that takes caseId; secondProvider to
            // seventhProvider map in order onto the LocalDescriptionFactoryImpl arguments.
            case 1: {
                // the context is resolved but not passed on
                Context context = (Context)this.firstProvider.get();
                return new LocalDescriptionFactoryImpl((ScanDuplicateTracker)this.secondProvider.get(),
                        (CursorHelper)this.thirdProvider.get(), (Logger2)this.fourthProvider.get(),
                        (StorageManager2)this.fifthProvider.get(), (MediaFileUtils)this.sixthProvider.get(),
                        (MediaCursorMapper)this.seventhProvider.get());
            }
            case 2: {
                // The DvUserProvider field, the DvApi factory field and sixthProvider are passed
                // as objects, so no value is fetched from them here.
                return new PrivateFolderRepositoryHelper((DvUserProvider)this.fourthProvider,
                        (ClientSyncConfigurable)this.firstProvider.get(),
                        (DvApiModule_ProvideDvApi$dvapi_releaseFactory)this.fifthProvider,
                        (PrivateVaultDatabase)this.secondProvider.get(), (SecureVaultDatabase)this.thirdProvider.get(),
                        this.sixthProvider, (Logger2)this.seventhProvider.get());
            }
            case 3: {
                // sixthProvider is cast and passed as the factory itself, while the other six
                // fields are resolved through get().
                return new ChunkUploader((Logger2)this.firstProvider.get(), (Context)this.secondProvider.get(),
                        (DvApiModule_ProvideDvApi$dvapi_releaseFactory)this.sixthProvider,
                        (OkHttpRequestBuilder)this.seventhProvider.get(), (DvtTransferSettings)this.fourthProvider.get(),
                        (ServiceUnavailableHandler)this.fifthProvider.get(), (ResponseErrorParser)this.thirdProvider.get());
            }
            // Reachable only through the caseId constructor with 4. sixthProvider itself must be a
            // LocalFileCacheProvider or the cast throws ClassCastException, while the other six
            // fields are resolved.
            case 4: {
                return new MmsMessageStore((Logger2)this.firstProvider.get(),
                        (ContentResolver)this.secondProvider.get(), (FileOutputStreamFactory)this.thirdProvider.get(),
                        (MessageMinderApi)this.fourthProvider.get(), (NetWrapper)this.fifthProvider.get(),
                        (LocalFileCacheProvider)this.sixthProvider, (RcsFeatureChecker)this.seventhProvider.get());
            }
            // firstProvider must yield the salt Logger2, which is a different type from the
            // Logger2 the other branches cast to.
            default: {
                com.minonia.salt.util.Logger2 saltLogger = (com.minonia.salt.util.Logger2)this.firstProvider.get();
                // the context is resolved but not passed on
                Context context = (Context)this.secondProvider.get();
                return new SignUpCompletionListener(saltLogger, (ActivityLauncher)this.thirdProvider.get(),
                        (PreferenceManager)this.fourthProvider.get(), (IntentFactory)this.fifthProvider.get(),
                        (BaseNotificationRegistrar)this.sixthProvider.get(), (SettingsDatabaseWrapper)this.seventhProvider.get());
            }
        }
    }
}
