/*
 * Adapts MediaTableObserverCreator to the MediaTableObserverFactory interface, so callers holding
 * only that interface can create observers.
 */
package com.minonia.mobilecomponents.android.assetscanner.observer;

import android.os.Handler;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;

public final class MediaTableObserverFactoryImpl implements MediaTableObserver.MediaTableObserverFactory {
    private final MediaTableObserverCreator creator;

    /**
     * The constructor is package-private, so code elsewhere gets an instance through
     * createFactory, which wraps it in an ApplicationInstanceProvider.
     */
    MediaTableObserverFactoryImpl(MediaTableObserverCreator creator) {
        this.creator = creator;
    }

    public static ApplicationInstanceProvider createFactory(MediaTableObserverCreator creator) {
        return ApplicationInstanceProvider.ofInstance(new MediaTableObserverFactoryImpl(creator));
    }

    @Override
    public final MediaTableObserver create(Handler handler,
                                           MediaTableObserver.MediaChangeListener listener,
                                           LatestMediaLoader.MediaType mediaType) {
        return creator.create(handler, listener, mediaType);
    }
}
