/*
 * Dagger factory that builds one of nine service objects chosen by kind, resolving its three
 * shared provider fields in a kind-specific way. Three constructors take kind directly; the other
 * two fix it at 4 or 2 and accept concrete factory types for secondProvider or thirdProvider. get
 * casts the providers to whatever type its branch expects, so kind and the passed providers must
 * agree, or a ClassCastException is thrown on the first get call. Each call resolves the
 * dependencies again and returns a new object.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.cipher.CipherModuleFactory;
import com.bridato.syncdrive.android.model.cipher.KeystoreExceptionHandlingFlag;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder;
import com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.bridato.syncdrive.android.ui.application.AppModule;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.service.sip.event.EventStore;
import com.minonia.android.analytics.service.sip.event.repository.SipEventRepository;
import com.minonia.android.assetscanner.integration.MediaScanObserver;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.encryption.KeyStoreEncryption;
import com.minonia.android.features.assistantlink.actions.account.policies.impl.AssistantSearchPhotosPolicy;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.features.scanpathalbums.ScanPathSourceTagger;
import com.minonia.android.features.search.SearchIntentFactory;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsCapability;
import com.minonia.android.search.glue.SearchConfigurations;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexView;
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexViewFactory;
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

public final class ServiceFactory implements dagger.internal.Factory {

    /**
     * Values 0 through 7 pick their own branch; any other value, e.g. 8 or -1, falls to the
     * default branch that builds SearchConfigurations.
     */
    public final int kind;

    private final javax.inject.Provider firstProvider;
    private final dagger.internal.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;

    public ServiceFactory(int kind, dagger.internal.Provider secondProvider, javax.inject.Provider firstProvider,
            javax.inject.Provider thirdProvider)
    {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Same three fields as the first constructor in a different parameter order, with
     * secondProvider given as a dagger.internal.Factory.
     */
    public ServiceFactory(dagger.internal.Factory secondProvider, javax.inject.Provider firstProvider,
            javax.inject.Provider thirdProvider, int kind)
    {
        this.kind = kind;
        this.secondProvider = secondProvider;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
    }


    public ServiceFactory(javax.inject.Provider firstProvider, javax.inject.Provider thirdProvider,
            dagger.internal.Factory secondProvider, int kind)
    {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
    }


    /**
     * Fixed to kind 4: thirdProvider is the UserUtilProviderFactory that branch 4 passes on as is,
     * and secondProvider is the AppComponent it resolves for the MediaQueryHelper.
     */
    public ServiceFactory(UserUtilProviderFactory thirdProvider, javax.inject.Provider firstProvider,
            AppComponent secondProvider)
    {
        kind = 4;
        this.thirdProvider = thirdProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }


    /**
     * Fixed to kind 2: secondProvider must be the CipherModuleFactory that branch 2 casts it back
     * to.
     */
    public ServiceFactory(AppModule appModule, javax.inject.Provider firstProvider,
            javax.inject.Provider thirdProvider, CipherModuleFactory secondProvider)
    {
        kind = 2;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
    }


    @Override
    public final Object get()
    {
        switch (kind)
        {
            case 0:
            {
                ((AppComponent) secondProvider).get();
                // For kind 0, secondProvider must be an AppComponent, since its get is called
                // through that cast before the logger and storage are read.
                Logger2 logger = (Logger2) firstProvider.get();
                StorageManager2 storage = (StorageManager2) thirdProvider.get();
                return new ContentUriProvider(logger, storage);
            }

            case 1:
            {
                // Branch 1 needs secondProvider and thirdProvider to be dagger.internal.Provider
                // instances supplying request headers and an auth session.
                Logger2 logger = (Logger2) firstProvider.get();
                BaseRequestHeaders headers = (BaseRequestHeaders) ((dagger.internal.Provider) secondProvider).get();
                AtpAuthSession authSession = (AtpAuthSession) ((dagger.internal.Provider) thirdProvider).get();
                return new RequestBuilder(logger, headers, authSession);
            }

            case 2:
            {
                Logger2 logger = (Logger2) firstProvider.get();
                Context context = (Context) thirdProvider.get();
                KeystoreExceptionHandlingFlag flag =
                        (KeystoreExceptionHandlingFlag) ((CipherModuleFactory) secondProvider).get();
                // The current KeyStoreEncryption takes only the logger.
                return new KeyStoreEncryption((com.minonia.android.util.Logger) logger);
            }

            case 3:
            {
                // Branch 3 requires secondProvider to be a SyncProviderFactory whose get yields
                // the event repository.
                Logger2 logger = (Logger2) firstProvider.get();
                Gson gson = (Gson) thirdProvider.get();
                SipEventRepository repository = (SipEventRepository) ((SyncProviderFactory) secondProvider).get();
                return new EventStore(logger, gson, repository);
            }

            case 4:
            {
                // Branch 4 matches the fixed-kind constructor: thirdProvider goes to
                // MediaScanObserver unresolved, as the UserUtilProviderFactory itself.
                Logger2 logger = (Logger2) firstProvider.get();
                MediaQueryHelper queryHelper = (MediaQueryHelper) ((AppComponent) secondProvider).get();
                return new MediaScanObserver((UserUtilProviderFactory) thirdProvider, logger, queryHelper);
            }

            case 5:
            {
                // Branch 5 calls get on secondProvider directly and hands thirdProvider over as a
                // provider, not a value.
                SearchMenuController menuController = (SearchMenuController) firstProvider.get();
                SearchIntentFactory intentFactory = (SearchIntentFactory) secondProvider.get();
                return new AssistantSearchPhotosPolicy(menuController, intentFactory, thirdProvider);
            }

            case 6:
            {
                // Branch 6 likewise passes thirdProvider unresolved and takes the BackupPathHelper
                // from an AppComponent in secondProvider.
                Logger2 logger = (Logger2) firstProvider.get();
                BackupPathHelper helper = (BackupPathHelper) ((AppComponent) secondProvider).get();
                return new ScanPathSourceTagger(logger, thirdProvider, helper);
            }

            case 7:
            {
                // Branch 7 needs a SettingsIndexViewFactory in secondProvider and a
                // dagger.internal.Provider in thirdProvider.
                ActionSheetModel model = (ActionSheetModel) firstProvider.get();
                SettingsIndexView view = (SettingsIndexView) ((SettingsIndexViewFactory) secondProvider).get();
                AnalyticsService analytics = (AnalyticsService) ((dagger.internal.Provider) thirdProvider).get();
                return new SettingsCapability(model, view, analytics);
            }

            default:
            {
                // Default branch: all three fields must be dagger.internal.Provider, and here
                // firstProvider supplies the auth session, not a logger as in most branches.
                AppConfig appConfig = (AppConfig) ((dagger.internal.Provider) secondProvider).get();
                AtpAuthSession authSession = (AtpAuthSession) ((dagger.internal.Provider) firstProvider).get();
                RequestHeaders headers = (RequestHeaders) ((dagger.internal.Provider) thirdProvider).get();
                return new SearchConfigurations(appConfig, authSession, headers);
            }
        }
    }
}
