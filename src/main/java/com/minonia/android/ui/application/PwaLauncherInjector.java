/*
 * Injects a PwaView with a log and a PwaPresenter assembled from component providers and an object
 * from PwaJsBridgeModule.provideFactory that is built once per injector.
 */
package com.minonia.android.ui.application;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.notifier.NotifierRegistrar;
import com.minonia.mobilecomponents.android.pwalauncher.js.PwaJsInterface;
import com.minonia.mobilecomponents.android.pwalauncher.js.PwaJsBridgeModule;
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaPresenter;
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaView;

final class PwaLauncherInjector implements dagger.android.AndroidInjector
{
    private final ApplicationComponentImpl daggerComponent;
    private ApplicationInstanceProvider jsBridgeProvider;
    
    PwaLauncherInjector(final ApplicationComponentImpl daggerComponent) {
        this.daggerComponent = daggerComponent;
        // That provider is created in the constructor from a NotifierRegistrar given the log and
        // Gson providers themselves, so every inject on this injector reuses it.
        this.jsBridgeProvider = PwaJsBridgeModule.provideFactory(new NotifierRegistrar(ApplicationComponentImpl.getLogProvider(daggerComponent), ApplicationComponentImpl.getGsonProvider(daggerComponent)));
    }
    
    @Override
    public final void inject(final Object o) {
        final PwaView pwaView = (PwaView)o;
        pwaView.log = ApplicationComponentImpl.getLogProvider(this.daggerComponent).get();
        // Each inject builds a new PwaPresenter; the log provider is asked twice, once for the
        // field and once for the presenter, and the result of jsBridgeProvider is cast to
        // PwaJsInterface.Factory.
        pwaView.pwaPresenter = new PwaPresenter(ApplicationComponentImpl.getLogProvider(this.daggerComponent).get(), ApplicationComponentImpl.getGsonProvider(this.daggerComponent).get(), (PwaJsInterface.Factory)this.jsBridgeProvider.get(), ApplicationComponentImpl.getPwaModelProvider(this.daggerComponent).get(), ApplicationComponentImpl.getDescriptionHelper(this.daggerComponent).get());
    }
}
