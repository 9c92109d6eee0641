/*
 * Builds a new ShareController on every get() call by asking each stored provider for its
 * dependency and casting the result to the type the controller expects. The argument order in
 * get() must match the ShareController constructor exactly. Field and constructor parameter order
 * differ from it, so reordering is only safe by name. The providers hold no shared state here.
 * Each dependency is resolved at the moment get() runs, not when the factory is built.
 */
package com.minonia.android.share.sdk;

import android.content.ClipboardManager;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.util.AuthorizationCodeRequest;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationCheckedProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionTask;
import com.bridato.syncdrive.android.ui.util.AlbumIntents;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.cloudshare.retrofit.configuration.ShareConfiguration;
import com.minonia.android.cloudshare.service.CloudShareService;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler;
import com.minonia.android.share.sdk.util.ShareUtil;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;

/**
 * Registered as a dagger.internal.Factory, so the graph calls get() whenever a ShareController is
 * needed and receives it as a plain Object.
 */
public final class ShareModelFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<Logger2> utilProvider;
    private final ApplicationInstanceProvider taskProvider;
    private final javax.inject.Provider<AuthorizationCodeRequest> modelUtilProvider;
    private final javax.inject.Provider<DialogFactory> dialogFactoryProvider;
    private final ProviderSwitch userProvider;
    private final javax.inject.Provider<FeatureConfig> configProvider;
    private final javax.inject.Provider<IntentFactory> contextProvider;
    private final SaltConfigFactory configurationProvider;
    private final SwitchingServiceFactory shareUtilProvider;
    private final ApplicationCheckedProvider printUtilProvider;
    private final javax.inject.Provider<ToastMaker> widgetProvider;
    /**
     * Raw dagger.internal.Provider fields have no element type, so the matching casts in get() are
     * the only type check for analytics and device config.
     */
    private final dagger.internal.Provider analyticsProvider;
    private final javax.inject.Provider<AlbumIntents> uiUtilProvider;
    private final javax.inject.Provider<CloudShareService> cloudShareProvider;
    private final dagger.internal.Provider deviceConfigProvider;
    private final javax.inject.Provider<PreferencesApi> preferencesProvider;
    private final javax.inject.Provider<ClipboardManager> clipboardProvider;
    private final javax.inject.Provider<ResourceFormatter> uxUtilProvider;

    /**
     * Raw javax.inject.Provider parameters are assigned to typed fields unchecked. A provider
     * bound to the wrong type is not caught here and only fails as a ClassCastException inside
     * get(). The concrete factory types such as SaltConfigFactory and SwitchingServiceFactory are
     * stored as they are and read through their own get() later.
     */
    public ShareModelFactory(
            javax.inject.Provider utilProvider,
            DispatcherProviderFactory dispatcherProviderFactory,
            javax.inject.Provider modelUtilProvider,
            javax.inject.Provider dialogFactoryProvider,
            javax.inject.Provider widgetProvider,
            javax.inject.Provider preferencesProvider,
            dagger.internal.Provider analyticsProvider,
            ProviderSwitch userProvider,
            javax.inject.Provider clipboardProvider,
            javax.inject.Provider configProvider,
            javax.inject.Provider uiUtilProvider,
            javax.inject.Provider contextProvider,
            javax.inject.Provider cloudShareProvider,
            SaltConfigFactory configurationProvider,
            SwitchingServiceFactory shareUtilProvider,
            dagger.internal.Provider deviceConfigProvider,
            javax.inject.Provider uxUtilProvider,
            ApplicationInstanceProvider taskProvider,
            ApplicationCheckedProvider printUtilProvider
    ) {
        this.utilProvider = utilProvider;
        this.modelUtilProvider = modelUtilProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.widgetProvider = widgetProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
        this.userProvider = userProvider;
        this.clipboardProvider = clipboardProvider;
        this.configProvider = configProvider;
        this.uiUtilProvider = uiUtilProvider;
        this.contextProvider = contextProvider;
        this.cloudShareProvider = cloudShareProvider;
        this.configurationProvider = configurationProvider;
        this.shareUtilProvider = shareUtilProvider;
        this.deviceConfigProvider = deviceConfigProvider;
        this.uxUtilProvider = uxUtilProvider;
        this.taskProvider = taskProvider;
        this.printUtilProvider = printUtilProvider;
    }

    @Override
    public final Object get() {
        // Every argument except two is resolved now through get() and a cast. The
        // DispatcherProvider is constructed fresh on each call instead of coming from a provider.
        // The FeatureConfig provider is passed itself, unresolved, so the controller receives a
        // provider and decides when to read the config. If any provider throws or returns an
        // incompatible type, no controller is built and the exception reaches the caller.
        return new ShareController(
                (Logger2) utilProvider.get(),
                new DispatcherProvider(),
                (AuthorizationCodeRequest) modelUtilProvider.get(),
                (DialogFactory) dialogFactoryProvider.get(),
                (ToastMaker) widgetProvider.get(),
                (PreferencesApi) preferencesProvider.get(),
                (AnalyticsService) analyticsProvider.get(),
                (UserDvRequestApi) userProvider.get(),
                (ClipboardManager) clipboardProvider.get(),
                configProvider,
                (AlbumIntents) uiUtilProvider.get(),
                (IntentFactory) contextProvider.get(),
                (CloudShareService) cloudShareProvider.get(),
                (ShareConfiguration) configurationProvider.get(),
                (ShareUtil) shareUtilProvider.get(),
                (AppConfig) deviceConfigProvider.get(),
                (ResourceFormatter) uxUtilProvider.get(),
                (AddCollectionToSelectionTask.AddCollectionToSelectionTaskAssistedFactory) taskProvider.get(),
                (PrintServiceActivityHandler) printUtilProvider.get());
    }
}
