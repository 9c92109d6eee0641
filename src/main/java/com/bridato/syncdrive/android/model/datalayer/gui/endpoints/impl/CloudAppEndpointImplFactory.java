/*
 * Dagger factory that builds a new CloudAppEndpointImpl on each get call. It pulls the loader,
 * logger, delete task factory and task manager from their providers. The DispatcherProvider is
 * created directly in get, and the constructor's coroutineManagerProvider argument is not stored.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.CachedDescriptionTaskManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistUpdateTask;
import com.bridato.syncdrive.android.model.workers.ItemsLoader;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.util.Logger2;

import javax.inject.Provider;

public final class CloudAppEndpointImplFactory implements dagger.internal.Factory
{
    private final Provider<Logger2> utilProvider;

    private final Provider<ItemsLoader> workersProvider;

    /**
     * Its get result is cast to PlaylistUpdateTask.Factory, so any other type there fails with
     * ClassCastException at build time.
     */
    private final ApplicationInstanceProvider deleteTaskFactoryProvider;

    private final Provider<CachedDescriptionTaskManager> taskProvider;

    /**
     * The raw Provider arguments are assigned to typed fields without a check, so a wrong element
     * type only shows up when get is called.
     */
    public CloudAppEndpointImplFactory ( Provider workersProvider, Provider utilProvider, DispatcherProviderFactory
            coroutineManagerProvider, ApplicationInstanceProvider deleteTaskFactoryProvider, Provider taskProvider )
    {
        this.workersProvider = workersProvider;
        this.utilProvider = utilProvider;
        this.deleteTaskFactoryProvider = deleteTaskFactoryProvider;
        this.taskProvider = taskProvider;
    }

    @Override
    public Object get()
    {
        final ItemsLoader workers = workersProvider.get();
        final Logger2 util = utilProvider.get();
        // A fresh DispatcherProvider is made for each endpoint rather than shared between them.
        final DispatcherProvider coroutineManager = new DispatcherProvider();
        final PlaylistUpdateTask.Factory deleteTaskFactory = (PlaylistUpdateTask.Factory) deleteTaskFactoryProvider.get();
        final CachedDescriptionTaskManager guiCallback = taskProvider.get();
        return new CloudAppEndpointImpl( workers, util, coroutineManager, deleteTaskFactory, guiCallback );
    }
}
