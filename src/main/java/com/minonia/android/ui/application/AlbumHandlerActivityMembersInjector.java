/*
 * Fills the fields of an AlbumHandlerActivity from providers held by the application component.
 * The constructor builds the album model provider once, from the component's resources provider
 * and album model dependency provider. Each inject call then reads every other value from a
 * component provider and creates a new AlbumHandlerController over that model.
 */
package com.minonia.android.ui.application;

import android.content.res.Resources;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.activities.BaseDialogActivityMembersInjector;
import com.minonia.android.features.albumhandler.AlbumHandlerController;
import com.minonia.android.features.albumhandler.model.AlbumHandlerModel;
import com.minonia.android.features.albumhandler.model.AlbumModelFactory;
import com.minonia.android.features.albumhandler.view.AlbumHandlerActivity;

final class AlbumHandlerActivityMembersInjector implements dagger.android.AndroidInjector {
    private final ApplicationComponentImpl appComponent;
    /**
     * Built once in the constructor and reused by every inject call; its get() result is cast to
     * AlbumHandlerModel.AlbumHandlerModelFactory.
     */
    private ApplicationInstanceProvider albumHandlerModel;

    AlbumHandlerActivityMembersInjector(ApplicationComponentImpl appComponent) {
        this.appComponent = appComponent;
        dagger.internal.Provider resourcesProvider = ApplicationComponentImpl.getResourcesProvider(appComponent);
        dagger.internal.Provider dependencyProvider = ApplicationComponentImpl.getAlbumModelDependencyProvider(appComponent);
        this.albumHandlerModel = AlbumModelFactory.createProvider(new com.minonia.android.features.albumhandler.model.AlbumHandlerModel_Factory(resourcesProvider, dependencyProvider));
    }

    @Override
    public final void inject(Object instance) {
        // Any instance that is not an AlbumHandlerActivity throws ClassCastException here, before
        // any field is set.
        AlbumHandlerActivity activity = (AlbumHandlerActivity)instance;
        ApplicationComponentImpl component = this.appComponent;
        activity.log = ApplicationComponentImpl.getLogProvider(component).get();
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // Resources go through BaseDialogActivityMembersInjector's static helper rather than by
        // direct assignment.
        BaseDialogActivityMembersInjector.injectMResources(activity, ApplicationComponentImpl.getResourcesProvider(component).get());
        activity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(component).get();
        activity.androidClassesProvider = ApplicationComponentImpl.getAndroidClassesProvider(component).get();
        activity.toastFactory = ApplicationComponentImpl.getToastFactoryProvider(component).get();
        activity.contentPickerLauncher = ApplicationComponentImpl.getGuiHelperProvider(component).get();
        // A new controller is made on every inject call; the cast throws if the model provider
        // yields another type.
        activity.presenter = new AlbumHandlerController(((AlbumHandlerModel.AlbumHandlerModelFactory)this.albumHandlerModel.get()));
        activity.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(component).get();
    }
}
