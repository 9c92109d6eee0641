/*
 * Configurator factory that hands creation to a session tools factory. The completion callback and
 * runnable are passed through unchanged. The static create method builds a new instance and wraps
 * it in an application instance provider.
 */
package com.minonia.android.privatefolder.configuration.tools;

import com.bridato.syncdrive.android.model.thumbnails.SessionToolsFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThumbnailTaskFactory implements PrivateFolderConfigurator.Factory {
    private final SessionToolsFactory thumbnails;

    ThumbnailTaskFactory(SessionToolsFactory thumbnails) {
        this.thumbnails = thumbnails;
    }

    public static ApplicationInstanceProvider create(SessionToolsFactory sessionToolsFactory) {
        return ApplicationInstanceProvider.ofInstance(new ThumbnailTaskFactory(sessionToolsFactory));
    }

    @Override
    public final PrivateFolderConfigurator create(Function1<? super Result<Unit>, Unit> callback, Runnable runnable) {
        // No work happens here, and the configurator returned is exactly the one the session tools
        // factory builds.
        return thumbnails.createPrivateFolderTools(callback, runnable);
    }
}
