/*
 * Fills SslErrorDialog's package-private errorDisplayerFactory and log fields from two Dagger
 * providers. create wraps the providers in a new injector. injectMembers reads one value from each
 * provider and hands it to the static setters, which can also be called directly to set a single
 * field.
 */
package com.bridato.syncdrive.android.ui.sncConfiguration;

import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.minonia.android.util.Logger2;

public final class SslErrorDialogMembersInjector implements dagger.MembersInjector<SslErrorDialog> {
    private final dagger.internal.Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider;
    private final dagger.internal.Provider<Logger2> logProvider;

    public SslErrorDialogMembersInjector(dagger.internal.Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider, dagger.internal.Provider<Logger2> logProvider) {
        this.errorDisplayerFactoryProvider = errorDisplayerFactoryProvider;
        this.logProvider = logProvider;
    }

    public static dagger.MembersInjector<SslErrorDialog> create(dagger.internal.Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider, dagger.internal.Provider<Logger2> logProvider) {
        return new SslErrorDialogMembersInjector(errorDisplayerFactoryProvider, logProvider);
    }

    @Override
    public void injectMembers(SslErrorDialog instance) {
        // Each call asks the providers again, so every injected dialog gets whatever instance the
        // provider returns at that moment.
        injectErrorDisplayerFactory(instance, errorDisplayerFactoryProvider.get());
        injectLog(instance, logProvider.get());
    }

    public static void injectErrorDisplayerFactory(SslErrorDialog sslErrorDialog, ErrorDisplayer.Factory errorDisplayerFactory2) {
        sslErrorDialog.errorDisplayerFactory = errorDisplayerFactory2;
    }

    public static void injectLog(SslErrorDialog sslErrorDialog, Logger2 logger2) {
        sslErrorDialog.log = logger2;
    }
}
