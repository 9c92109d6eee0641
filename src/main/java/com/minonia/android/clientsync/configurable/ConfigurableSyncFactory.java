/*
 * Dagger factory that serves four unrelated bindings from one class. Each of the four constructors
 * fixes switching_field (0, 1, 2 or 3) and fills the same seven provider slots, often in an order
 * different from its parameter order. get() switches on that value and builds a
 * ClientSyncConfigImpl, ProductionSncConfig, LegacySyncHandlerBuilder or CallMessageStore, reading
 * each slot as the type that case expects. Because the field is final and only set by a
 * constructor, the slot types a case reads are the ones its constructor stored, and every get()
 * call returns a new object.
 */
package com.minonia.android.clientsync.configurable;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.features.sort.model.SwitchingFactory;
import com.minonia.android.snc.ProductionSncConfig;
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManagerFactory;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader;
import com.minonia.mobilecomponents.android.clientsync.sync.legacy.LegacySyncHandlerBuilder;
import com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequestBuilder;
import com.minonia.mobilecomponents.android.clientsync.transport.request.FullSyncRequestBuilder;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.call.CallMessageStore;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

/**
 * Shares one set of provider slots between several bindings; {@code switching_field} selects which one is built.
 */
public final class ConfigurableSyncFactory implements Factory {
    /**
     * Final: 0 builds ClientSyncConfigImpl, 1 ProductionSncConfig, 2 LegacySyncHandlerBuilder, and
     * 3 (or any value besides 0 to 2) CallMessageStore.
     */
    public final int switching_field;
    /**
     * Declared as dagger.internal.Provider, yet the case-2 constructor stores a
     * DescriptionDtoHelper here, which get() casts back and asks for the full-sync request
     * builder.
     */
    private final dagger.internal.Provider secondProvider;
    /**
     * Read as request headers in case 1, as the client sync config in case 0, as a
     * SwitchingFactory yielding the changes request builder in case 2, and as the Uri provider in
     * case 3.
     */
    private final javax.inject.Provider fifthProvider;
    private final javax.inject.Provider firstProvider;
    /**
     * In cases 2 and 3 this object itself is passed to the built instance, as
     * DatabaseManagerFactory or LocalFileCacheProvider, instead of being resolved with get().
     */
    private final javax.inject.Provider sixthProvider;
    private final javax.inject.Provider seventhProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider fourthProvider;

    /**
     * Case 3: the sixth argument is a LocalFileCacheProvider, handed on unresolved to
     * CallMessageStore.
     */
    public ConfigurableSyncFactory(javax.inject.Provider firstProvider, javax.inject.Provider thirdProvider,
                                   dagger.internal.Provider secondProvider, javax.inject.Provider fourthProvider,
                                   javax.inject.Provider fifthProvider, LocalFileCacheProvider sixthProvider,
                                   javax.inject.Provider seventhProvider) {
        this.switching_field = 3;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Case 1: the third argument fills fifthProvider, which get() reads as BaseRequestHeaders, and
     * sixthProvider supplies the token storage.
     */
    public ConfigurableSyncFactory(dagger.internal.Provider secondProvider, javax.inject.Provider firstProvider,
                                   dagger.internal.Provider fifthProvider, javax.inject.Provider thirdProvider,
                                   javax.inject.Provider fourthProvider, javax.inject.Provider sixthProvider,
                                   javax.inject.Provider seventhProvider) {
        this.switching_field = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.sixthProvider = sixthProvider;
        this.fifthProvider = fifthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Constructor for the client sync config; the second, fifth, sixth and seventh slots must hold
     * dagger.internal.Provider providers.
     */
    public ConfigurableSyncFactory(dagger.internal.Provider secondProvider, dagger.internal.Provider fifthProvider,
                                   dagger.internal.Provider sixthProvider, dagger.internal.Provider seventhProvider,
                                   javax.inject.Provider firstProvider, javax.inject.Provider thirdProvider,
                                   javax.inject.Provider fourthProvider) {
        // The four dagger.internal.Provider parameters come first, and get() casts their results
        // to AtpAuthSession, SncConfigManager, FeatureAvailability and BaseRequestHeaders.
        this.switching_field = 0;
        this.secondProvider = secondProvider;
        this.fifthProvider = fifthProvider;
        this.firstProvider = firstProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    /**
     * Case 2: the DescriptionDtoHelper, SwitchingFactory and DatabaseManagerFactory arguments land
     * in the second, fifth and sixth slots.
     */
    public ConfigurableSyncFactory(javax.inject.Provider firstProvider, javax.inject.Provider thirdProvider,
                                   javax.inject.Provider fourthProvider, DescriptionDtoHelper secondProvider,
                                   SwitchingFactory fifthProvider, DatabaseManagerFactory sixthProvider,
                                   javax.inject.Provider seventhProvider) {
        this.switching_field = 2;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.secondProvider = secondProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    @Override
    public final Object get() {
        switch (this.switching_field) {
            // The session is resolved first though it is the last-but-one constructor argument;
            // resolving order only matters if providers have side effects.
            case 0:
                {
                    AtpAuthSession authSession = (AtpAuthSession) ((dagger.internal.Provider) this.secondProvider).get();
                    SncConfigManager sncConfigManager =
                        (SncConfigManager) ((dagger.internal.Provider) this.fifthProvider).get();
                    UserAgentBuilder userAgentBuilder = (UserAgentBuilder) this.firstProvider.get();
                    FeatureAvailability featureAvailability =
                        (FeatureAvailability) ((dagger.internal.Provider) this.sixthProvider).get();
                    BaseRequestHeaders headers = (BaseRequestHeaders) ((dagger.internal.Provider) this.seventhProvider).get();
                    AuthTokenStorage authTokenStorage = (AuthTokenStorage) this.thirdProvider.get();
                    FeatureChecker featureChecker = (FeatureChecker) this.fourthProvider.get();
                    return new ClientSyncConfigImpl(sncConfigManager, userAgentBuilder, featureAvailability, headers,
                        authTokenStorage, authSession, featureChecker);
                }
            // Arguments follow the ProductionSncConfig constructor order: logger, config manager,
            // user agent, resources, token storage, headers, feature config.
            case 1:
                {
                    Logger2 logger2 = (Logger2) this.firstProvider.get();
                    SncConfigManager sncConfigManager =
                        (SncConfigManager) ((dagger.internal.Provider) this.secondProvider).get();
                    UserAgentBuilder userAgentBuilder = (UserAgentBuilder) this.thirdProvider.get();
                    Resources resources = (Resources) this.fourthProvider.get();
                    AuthTokenStorage authTokenStorage = (AuthTokenStorage) this.sixthProvider.get();
                    BaseRequestHeaders headers =
                        (BaseRequestHeaders) ((dagger.internal.Provider) this.fifthProvider).get();
                    BaseFeatureConfig featureConfig = (BaseFeatureConfig) this.seventhProvider.get();
                    return new ProductionSncConfig(logger2, sncConfigManager, userAgentBuilder,
                        resources, authTokenStorage, headers, featureConfig);
                }
            // The request builders come from get() on the stored factories, while the
            // DatabaseManagerFactory is passed itself, not an object it produces.
            case 2:
                {
                    Logger2 logger2 = (Logger2) this.firstProvider.get();
                    IntentFactory intentFactory = (IntentFactory) this.thirdProvider.get();
                    LocalBroadcastWrapper broadcastWrapper = (LocalBroadcastWrapper) this.fourthProvider.get();
                    FullSyncRequestBuilder fullSyncRequestBuilder =
                        (FullSyncRequestBuilder) ((DescriptionDtoHelper) this.secondProvider).get();
                    ChangesRequestBuilder changesRequestBuilder =
                        (ChangesRequestBuilder) ((SwitchingFactory) this.fifthProvider).get();
                    SyncRepositoriesReader repositoriesReader = (SyncRepositoriesReader) this.seventhProvider.get();
                    return new LegacySyncHandlerBuilder(logger2, intentFactory, broadcastWrapper,
                        fullSyncRequestBuilder, changesRequestBuilder,
                        (DatabaseManagerFactory) this.sixthProvider, repositoriesReader);
                }
            // Reached for switching_field 3 and any value other than 0 to 2; the
            // LocalFileCacheProvider in sixthProvider is passed unresolved.
            default:
                {
                    Logger2 logger2 = (Logger2) this.firstProvider.get();
                    ContentResolver resolver = (ContentResolver) this.thirdProvider.get();
                    MessageMinderApi messageMinderApi =
                        (MessageMinderApi) ((dagger.internal.Provider) this.secondProvider).get();
                    NetWrapper netWrapper = (NetWrapper) this.fourthProvider.get();
                    Uri uri = (Uri) this.fifthProvider.get();
                    RcsFeatureChecker rcsFeatureChecker = (RcsFeatureChecker) this.seventhProvider.get();
                    return new CallMessageStore(logger2, resolver, messageMinderApi, netWrapper, uri,
                        (LocalFileCacheProvider) this.sixthProvider, rcsFeatureChecker);
                }
        }
    }
}
