/*
 * Fills an SslErrorDialog's dependencies from the shared component when inject is called with it.
 * A logger and an analytics service are set by direct assignment, then resources, an
 * error-displayer factory and a logger go through the static helpers.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.AbstractActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseDialogActivityMembersInjector;
import com.bridato.syncdrive.android.ui.sncConfiguration.SslErrorDialog;

/** Injects the application component's dependencies into an SslErrorDialog. */
final class SslErrorDialogMembersInjector implements dagger.android.AndroidInjector {
    private final ApplicationComponentImpl component;

    SslErrorDialogMembersInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // Throws ClassCastException for any instance that is not an SslErrorDialog.
        SslErrorDialog dialog = ((SslErrorDialog)instance);
        ApplicationComponentImpl component = this.component;
        ((AbstractActivity)dialog).log = ApplicationComponentImpl.getLoggerProvider(component).get();
        dialog.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        BaseDialogActivityMembersInjector.injectMResources(dialog, ApplicationComponentImpl.getResourcesProvider(component).get());
        // Fully qualified because this class shares its simple name with the dialog package's
        // injector.
        com.bridato.syncdrive.android.ui.sncConfiguration.SslErrorDialogMembersInjector.injectErrorDisplayerFactory(dialog, ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.sncConfiguration.SslErrorDialogMembersInjector.injectLog(dialog, ApplicationComponentImpl.getLoggerProvider(component).get());
    }
}
