/*
 * Builds one of two services for Dagger, chosen by which constructor ran: the one taking
 * SaltConfigFactory and SwitchingServiceFactory sets mode 1 and get() builds a ShareService, the
 * other sets mode 0 and get() builds an AppFeedbackNetworkService. Both modes share the same
 * thirteen slots, but the role of each slot differs by mode, so each case in get() reads and casts
 * the slots in the order its constructor filled them. Each get() call resolves the providers it
 * needs and builds a new object, and one provider per mode is handed over as a Provider instead of
 * a value.
 */
package com.minonia.android.features.appfeedback.network;

import android.content.Context;

import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.bridato.syncdrive.android.model.auth.AuthorizationInterceptor;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.RequestBuilderFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.util.AlbumIntents;
import com.minonia.android.appconfigs.AppConfigDependencyFactory;
import com.minonia.android.cloudshare.service.CloudShareService;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.appfeedback.InstallationIdProvider;
import com.minonia.android.features.appfeedback.utils.AppInfo;
import com.minonia.android.network.buildservices.RequestHeaderDecorator;
import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.share.sdk.ShareController;
import com.minonia.android.share.sdk.ShareService;
import com.minonia.android.share.sdk.configuration.ShareConfiguration;
import com.minonia.android.share.sdk.interfaces.ShareLauncher;
import com.minonia.android.share.sdk.model.ShareDownloadHelper;
import com.minonia.android.share.sdk.model.ShareItemStore;
import com.minonia.android.share.sdk.util.ShareUtil;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkServiceFactory implements Factory {

    /**
     * Fixed by the constructor, 1 for the share-service constructor and 0 for the feedback-network
     * one; any value other than 0 reaches the default branch.
     */
    public final int switchId;
    private final Provider firstProvider;
    private final Provider secondProvider;
    /**
     * Typed dagger.internal.Provider in both constructors; resolved to SncConfigManager in mode 0
     * and to AppConfig in mode 1.
     */
    private final dagger.internal.Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;
    private final Provider sixthProvider;
    private final Provider seventhProvider;
    private final Provider eighthProvider;
    private final Provider ninthProvider;
    private final Provider tenthProvider;
    private final Provider eleventhProvider;
    /**
     * Typed Object because mode 1 stores an AppConfigDependencyFactory here and mode 0 a
     * dagger.internal.Provider; get() casts it back to the matching type before calling get().
     */
    private final Object twelfthProvider;
    /**
     * Holds the RequestBuilderFactory in mode 1 and the AppConfigDependencyFactory in mode 0.
     */
    private final dagger.internal.Factory thirteenthProvider;

    /**
     * Mode 1 constructor for ShareService: the SaltConfigFactory and SwitchingServiceFactory fill
     * the ninth and tenth slots, which the default branch resolves to ShareLauncher and ShareUtil.
     */
    public NetworkServiceFactory(Provider firstProvider1, Provider secondProvider1, dagger.internal.Provider thirdProvider1,
            Provider fourthProvider1, Provider fifthProvider1, Provider sixthProvider1, Provider seventhProvider1, Provider eighthProvider1,
            SaltConfigFactory ninthProvider1, SwitchingServiceFactory switchingServiceFactory, Provider eleventhProvider1, 
            AppConfigDependencyFactory appConfigDependencyFactory, RequestBuilderFactory requestBuilderFactory) {
        switchId = 1;
        firstProvider = firstProvider1;
        secondProvider = secondProvider1;
        thirdProvider = thirdProvider1;
        fourthProvider = fourthProvider1;
        fifthProvider = fifthProvider1;
        sixthProvider = sixthProvider1;
        seventhProvider = seventhProvider1;
        eighthProvider = eighthProvider1;
        ninthProvider = ninthProvider1;
        tenthProvider = switchingServiceFactory;
        eleventhProvider = eleventhProvider1;
        twelfthProvider = appConfigDependencyFactory;
        thirteenthProvider = requestBuilderFactory;
    }    
    
    /**
     * Mode 0 constructor for AppFeedbackNetworkService: its ninth argument goes to
     * eleventhProvider and its tenth and eleventh to ninthProvider and tenthProvider, matching how
     * case 0 reads them back as UserAgentBuilder, AndroidSystemInfo and InstallationIdProvider.
     */
    public NetworkServiceFactory(Provider firstProvider1, Provider secondProvider1, dagger.internal.Provider thirdProvider1, Provider fourthProvider1,
        Provider fifthProvider1, Provider sixthProvider1, Provider seventhProvider1, Provider eighthProvider1,
        Provider eleventhProvider1, Provider ninthProvider1, Provider tenthProvider1, AppConfigDependencyFactory appConfigDependencyFactory, 
        dagger.internal.Provider twelfthProvider1) {
        switchId = 0;
        firstProvider = firstProvider1;
        secondProvider = secondProvider1;
        thirdProvider = thirdProvider1;
        fourthProvider = fourthProvider1;
        fifthProvider = fifthProvider1;
        sixthProvider = sixthProvider1;
        seventhProvider = seventhProvider1;
        eighthProvider = eighthProvider1;
        eleventhProvider = eleventhProvider1;
        ninthProvider = ninthProvider1;
        tenthProvider = tenthProvider1;
        // The two constructors swap roles: in this mode thirteenthProvider holds the
        // AppConfigDependencyFactory and twelfthProvider holds a dagger.internal.Provider, and case 0
        // casts them that way.
        thirteenthProvider = appConfigDependencyFactory;
        twelfthProvider = twelfthProvider1;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            // A slot wired with the wrong type fails at its cast with a ClassCastException when
            // get() runs, since the slots are raw and the constructors do not check types.
            case 0: {
                NetworkLogger logger = (NetworkLogger) firstProvider.get();
                SncConfigManager configManager = (SncConfigManager) thirdProvider.get();
                GsonConverterFactory factory1 = (GsonConverterFactory) fourthProvider.get();
                AuthorizationInterceptor interceptor = (AuthorizationInterceptor) fifthProvider.get();
                AppInfo appInfo = (AppInfo) sixthProvider.get();
                Context context = (Context) seventhProvider.get();
                AuthTokenStorage storage = (AuthTokenStorage) eighthProvider.get();
                UserAgentBuilder builder = (UserAgentBuilder) eleventhProvider.get();
                AndroidSystemInfo info = (AndroidSystemInfo) ninthProvider.get();
                InstallationIdProvider idProvide = (InstallationIdProvider) tenthProvider.get();
                // In this mode the AppConfigDependencyFactory sits in thirteenthProvider and
                // yields the RequestHeaderDecorator; in mode 1 a factory of the same class sits in
                // twelfthProvider and yields ShareConfiguration.
                RequestHeaderDecorator decorator = (RequestHeaderDecorator) ((AppConfigDependencyFactory) thirteenthProvider).get();
                // twelfthProvider is only a dagger.internal.Provider in this mode, so this cast
                // holds only after the mode 0 constructor.
                AppFeedbackManager manage = (AppFeedbackManager) ((dagger.internal.Provider) twelfthProvider).get();
                // secondProvider is passed as the Provider itself, so its value is not fetched
                // while the service is built.
                return new AppFeedbackNetworkService(logger, secondProvider, configManager, factory1, interceptor, appInfo, context, storage, builder, info, idProvide, decorator, manage);
            }
            default: {
                // Mode 1 fetches every slot except fourthProvider, which ShareService receives
                // unresolved.
                Logger2 logger = (Logger2) firstProvider.get();
                ToastMaker maker = (ToastMaker) secondProvider.get();
                AppConfig config = (AppConfig) thirdProvider.get();
                AlbumIntents intents = (AlbumIntents) fifthProvider.get();
                PreferencesApi preferencesApi = (PreferencesApi) sixthProvider.get();
                ShareItemStore store = (ShareItemStore) seventhProvider.get();
                ShareController controller = (ShareController) eighthProvider.get();
                ShareLauncher shareLauncher = (ShareLauncher) ninthProvider.get();
                ShareUtil shareUtil = (ShareUtil) tenthProvider.get();
                CloudShareService service = (CloudShareService) eleventhProvider.get();
                // These two casts match the concrete factory types the mode 1 constructor stored,
                // so they hold only in this mode.
                AppConfigDependencyFactory appConfigDependencyFactory = (AppConfigDependencyFactory) twelfthProvider;
                ShareConfiguration shareConfiguration = (ShareConfiguration) appConfigDependencyFactory.get();
                RequestBuilderFactory requestBuilderFactory = (RequestBuilderFactory) thirteenthProvider;
                ShareDownloadHelper shareDownloadHelper = (ShareDownloadHelper) requestBuilderFactory.get();
                return new ShareService(logger, maker, config, fourthProvider, intents, preferencesApi, store, controller, shareLauncher, shareUtil, service, shareConfiguration, shareDownloadHelper);
            }
        }
    }
}
