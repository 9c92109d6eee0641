/*
 * Dagger factory that builds the private folder repository from injected providers. The
 * constructor only stores the providers. Each get call takes one value from each stored provider,
 * casts the untyped results to the types the repository needs and creates a new dispatcher
 * provider. It then passes all ten values to a new repository. Nothing is cached, so every get
 * call asks each provider again and returns a fresh repository.
 */
package com.minonia.android.privatefolder.configuration;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.MultiProviderFactory;
import com.minonia.android.features.privatefolder.CopyThenDeleteOperation;
import com.minonia.android.privatefolder.configuration.tools.PrivateFolderConfigurator;
import com.minonia.android.privatefolder.util.PrivateFolderItemMapper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PrivateFolderRepositoryProvider implements Factory {
    /**
     * The cast in get decides what each field supplies: toolsProvider yields the configurator
     * factory, settingsProvider the sync request handler factory, sizeProvider the logger and
     * utilProvider the item mapper.
     */
    private final Provider<Context> contextProvider;
    private final MultiProviderFactory featureProvider;
    private final ApplicationInstanceProvider settingsProvider;
    private final Provider<Logger2> sizeProvider;
    private final ApplicationInstanceProvider toolsProvider;
    private final ProviderSwitch userProvider;
    private final Provider<PrivateFolderItemMapper> utilProvider;
    private final Provider<CloudAppUploadAction> actionProvider;
    private final dagger.internal.Provider configProvider;

    public PrivateFolderRepositoryProvider(Provider contextProvider, MultiProviderFactory featureProvider,
                                    ApplicationInstanceProvider toolsProvider, ApplicationInstanceProvider settingsProvider, Provider actionProvider,
                                    ProviderSwitch userProvider, Provider utilProvider, Provider sizeProvider,
                                    dagger.internal.Provider configProvider, DispatcherProviderFactory dispatcherProviderFactory) {
        this.contextProvider = contextProvider;
        this.featureProvider = featureProvider;
        this.toolsProvider = toolsProvider;
        this.settingsProvider = settingsProvider;
        this.actionProvider = actionProvider;
        this.userProvider = userProvider;
        this.utilProvider = utilProvider;
        this.sizeProvider = sizeProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        // These casts happen inside get, not at construction. If a provider is wired to another
        // type, the failure is a ClassCastException thrown at the first get call.
        CopyThenDeleteOperation copyThenDelete = (CopyThenDeleteOperation) featureProvider.get();
        PrivateFolderConfigurator.Factory configuratorFactory = (PrivateFolderConfigurator.Factory) toolsProvider.get();
        SyncRequestHandler.SyncRequestHandlerFactory syncRequestHandlerFactory = (SyncRequestHandler.SyncRequestHandlerFactory) settingsProvider.get();
        CloudAppUploadAction cloudAppUploadAction = actionProvider.get();
        UserDvRequestApi userDvRequestApi = (UserDvRequestApi) userProvider.get();
        PrivateFolderItemMapper itemMapper = utilProvider.get();
        Logger2 logger = sizeProvider.get();
        // configProvider is a dagger.internal.Provider rather than a javax Provider, so it also needs a
        // cast to AppConfig.
        AppConfig appConfig = (AppConfig) configProvider.get();
        // Each repository is given its own new dispatcher provider.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        // The arguments must follow the repository constructor's order: context, copy-then-delete
        // operation, configurator factory, sync handler factory, upload action, user request API,
        // item mapper, logger, app config, dispatcher provider.
        return new PrivateFolderRepositoryImpl(context, copyThenDelete,
                configuratorFactory, syncRequestHandlerFactory,
                cloudAppUploadAction, userDvRequestApi,
                itemMapper, logger, appConfig, dispatcherProvider);
    }
}
