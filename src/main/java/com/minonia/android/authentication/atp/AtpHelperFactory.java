/*
 * Builds one of two unrelated objects, depending on which constructor was used: the first
 * constructor leads to a ListeningAtpHelper and the second to an RcsMessageHandler. The eleven
 * slots are shared by both shapes, so a field name says nothing fixed about its content, and
 * variant records which mapping applies. Each get() call resolves the held providers again and
 * constructs a new instance, with no caching in this class.
 */
package com.minonia.android.authentication.atp;

import android.content.ContentResolver;
import android.content.Context;

import com.bridato.syncdrive.android.model.application.UpdateCallback;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.manager.FileCache;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.appconfigs.AppConfigDependencyFactory;
import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.messageminder.ThreadIdHelper;
import com.minonia.mobilecomponents.android.messageminder.io.StreamFactory;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.Equivalences;
import com.minonia.mobilecomponents.android.messageminder.rcs.MessageStateStore;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageHandler;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsThreadStore;
import com.minonia.mobilecomponents.android.messageminder.util.MessageMinderUtil;
import com.minonia.mobilecomponents.android.messageminder.util.MessageMinderUtilFactory;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mockable.android.text.TextUtilsWrapper;

import javax.inject.Provider;

public final class AtpHelperFactory implements dagger.internal.Factory {

    private final dagger.internal.Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    /**
     * Typed as Object because variant 0 stores a provider here, while variant 1 stores the
     * LocalFileCacheProvider itself, which is passed on unresolved.
     */
    private final Object ninthProvider;
    private final Provider eleventhProvider;
    private final Provider sixthProvider;
    private final Provider fifthProvider;
    private final Provider tenthProvider;
    private final Provider seventhProvider;
    private final Provider eighthProvider;
    /**
     * 0 for the first constructor and 1 for the second; get() treats any value other than 0 as the
     * second shape.
     */
    public final int variant;

    /**
     * Variant 0 mapping: slot one holds AppConfig, two Logger, three FileCache, four
     * UpdateCallback, five AuthTokenStorage, six TextUtilsWrapper, seven PreferenceManager, eight
     * Context, nine SncConfigRequest and ten the FeatureManager provider. The parameters fill the
     * slots in order.
     */
    public AtpHelperFactory(dagger.internal.Provider configurationProvider, Provider provider2, Provider provider3, Provider provider4,
                                  Provider provider5, Provider provider6, Provider provider7,
                                  Provider provider8, dagger.internal.Provider provider9, Provider provider10,
                                  Provider provider11) {
        variant = 0;
        firstProvider = configurationProvider;
        secondProvider = provider2;
        thirdProvider = provider3;
        fourthProvider = provider4;
        fifthProvider = provider5;
        sixthProvider = provider6;
        seventhProvider = provider7;
        eighthProvider = provider8;
        ninthProvider = provider9;
        tenthProvider = provider10;
        eleventhProvider = provider11;
    }

    /**
     * Variant 1 shifts the slots: provider1 to provider3 fill slots two to four, the
     * MessageMinderApi provider slot one, provider4 to provider7 slots five to eight, provider8
     * slot ten, and the AppConfigDependencyFactory slot eleven, which it can fill only because it
     * is a Provider.
     */
    public AtpHelperFactory(Provider provider1, Provider provider2, Provider provider3, LocalFileCacheProvider localFileCacheProvider, dagger.internal.Provider messageMinderApiProvider, Provider provider4,
                                                 Provider provider5, Provider provider6,
                                                 Provider provider7, AppConfigDependencyFactory appConfigDependencyFactory,
                                                 MessageMinderUtilFactory messageMinderUtilFactory, Provider provider8) {
        variant = 1;
        secondProvider = provider1;
        thirdProvider = provider2;
        fourthProvider = provider3;
        ninthProvider = localFileCacheProvider;
        firstProvider = messageMinderApiProvider;
        fifthProvider = provider4;
        sixthProvider = provider5;
        seventhProvider = provider6;
        eighthProvider = provider7;
        eleventhProvider = appConfigDependencyFactory;
        tenthProvider = provider8;
    }

    @Override
    public Object get() {
        switch (variant) {
            case 0:
                {
                    AppConfig configuration = (AppConfig) firstProvider.get();
                    Logger logger = (Logger) secondProvider.get();
                    FileCache cache = (FileCache) thirdProvider.get();
                    UpdateCallback application = (UpdateCallback) fourthProvider.get();
                    AuthTokenStorage authTokenStorage = (AuthTokenStorage) fifthProvider.get();
                    TextUtilsWrapper textUtils = (TextUtilsWrapper) sixthProvider.get();
                    PreferenceManager preferences = (PreferenceManager) seventhProvider.get();
                    Context context = (Context) eighthProvider.get();
                    // This cast depends on variant 0 passing a dagger.internal.Provider as provider9.
                    SncConfigRequest sncConfigRequest = (SncConfigRequest) ((dagger.internal.Provider) ninthProvider).get();
                    eleventhProvider.get();
                    // tenthProvider is handed over as the provider itself, so ListeningAtpHelper
                    // resolves FeatureManager later rather than at build time.
                    return new ListeningAtpHelper(configuration, logger, cache, application, authTokenStorage,
                            textUtils, preferences, context, sncConfigRequest, tenthProvider);
                }
            default:
                {
                    Logger logger = (Logger) secondProvider.get();
                    ContentResolver resolver = (ContentResolver) thirdProvider.get();
                    NetWrapper netWrapper = (NetWrapper) fourthProvider.get();
                    MessageMinderApi messageMinderApi = (MessageMinderApi) firstProvider.get();
                    ThreadIdHelper threadIdHelper = (ThreadIdHelper) fifthProvider.get();
                    RcsFeatureChecker featureChecker = (RcsFeatureChecker) sixthProvider.get();
                    StreamFactory streamFactory = (StreamFactory) seventhProvider.get();
                    Equivalences equivalences = (Equivalences) eighthProvider.get();
                    // The dependency factory is cast back to its own type to obtain the
                    // MessageStateStore.
                    MessageStateStore messageStateStore = (MessageStateStore) ((AppConfigDependencyFactory) eleventhProvider).get();
                    // A new MessageMinderUtil is made on every call instead of coming from a
                    // provider.
                    MessageMinderUtil messageMinderUtil = new MessageMinderUtil();
                    RcsThreadStore threadStore = (RcsThreadStore) tenthProvider.get();
                    // Only the LocalFileCacheProvider goes in as a provider; every other argument
                    // is an instance resolved above.
                    return new RcsMessageHandler(logger, resolver, netWrapper, (LocalFileCacheProvider) ninthProvider,
                            messageMinderApi, threadIdHelper, featureChecker, streamFactory, equivalences,
                            messageStateStore, messageMinderUtil, threadStore);
                }
        }
    }
}
