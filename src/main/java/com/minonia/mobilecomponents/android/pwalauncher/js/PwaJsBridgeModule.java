/*
 * A PwaJsInterface.Factory that hands each create call to the NotifierRegistrar, which builds the
 * bridge for a given PwaView and PwaModel. Code outside the package gets an instance through
 * provideFactory, because the constructor is package-private.
 */
package com.minonia.mobilecomponents.android.pwalauncher.js;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.notifier.NotifierRegistrar;
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaModel;
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaView;

public final class PwaJsBridgeModule implements PwaJsInterface.Factory {

    private final NotifierRegistrar notifier;

    PwaJsBridgeModule(NotifierRegistrar notifier) {
        this.notifier = notifier;
    }

    /**
     * Builds a new module around the registrar and wraps it with
     * ApplicationInstanceProvider.ofInstance.
     */
    public static ApplicationInstanceProvider provideFactory(NotifierRegistrar notifier) {
        return ApplicationInstanceProvider.ofInstance(new PwaJsBridgeModule(notifier));
    }

    @Override
    public final PwaJsInterface create(PwaView pwaView, PwaModel pwaModel) {
        // Returns whatever the registrar builds; this class adds no state or checks of its own.
        return notifier.createPwaBridge(pwaView, pwaModel);
    }
}
