package com.bridato.syncdrive.android.ui.sncConfiguration;

import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.minonia.android.util.Logger2;

public final class SslErrorDialogMembersInjector implements dagger.MembersInjector<SslErrorDialog> {
    /**
     * Sets the package-private field directly, so it must run before the activity's onCreate reads
     * it.
     */
    public static void injectErrorDisplayerFactory(SslErrorDialog sslErrorDialog, ErrorDisplayer.Factory errorDisplayerFactory2) {
        sslErrorDialog.errorDisplayerFactory = errorDisplayerFactory2;
    }

    /**
     * The log field is read in onCreate, so it must be set before that.
     */
    public static void injectLog(SslErrorDialog sslErrorDialog, Logger2 logger2) {
        sslErrorDialog.log = logger2;
    }
}
