/*
 * Dagger factory that builds a new ConfigLoadEndpointImpl on each get call. The task factory and
 * request are resolved and cast here, but the native integration provider is passed through as is,
 * so the endpoint resolves it later on its own thread.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.tasks.AuthTask.AuthTaskFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;

import javax.inject.Provider;

public final class ConfigLoadEndpointImplFactory implements dagger.internal.Factory
{
    private final ApplicationInstanceProvider taskFactoryProvider;

    private final dagger.internal.Provider nativeIntegrationProvider;

    private final Provider<Logger2> utilProvider;

    private final dagger.internal.Provider requestProvider;

    public ConfigLoadEndpointImplFactory ( ApplicationInstanceProvider taskFactoryProvider, dagger.internal.Provider
            nativeIntegrationProvider, Provider utilProvider, dagger.internal.Provider requestProvider )
    {
        this.taskFactoryProvider = taskFactoryProvider;
        this.nativeIntegrationProvider = nativeIntegrationProvider;
        this.utilProvider = utilProvider;
        this.requestProvider = requestProvider;
    }

    @Override
    public Object get()
    {
        // ClassCastException if this provider returns anything other than an AuthTaskFactory.
        final AuthTaskFactory taskFactory = (AuthTaskFactory) taskFactoryProvider.get();
        final Logger2 util = utilProvider.get();
        // Cast the same way, so a provider returning another type fails here rather than inside
        // the endpoint.
        final SncConfigRequest request = (SncConfigRequest) requestProvider.get();
        return new ConfigLoadEndpointImpl( taskFactory, nativeIntegrationProvider, util, request );
    }
}
