/*
 * Exposes ThumbnailLoadListenerFactory through the ThumbnailListenerCreator interface by
 * forwarding create. provideCreator wraps one such adapter in an ApplicationInstanceProvider.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import android.widget.ProgressBar;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;

public final class ThumbnailLoadListenerCreatorImpl implements ThumbnailLoadListener.ThumbnailListenerCreator {
    private final ThumbnailLoadListenerFactory delegate;

    /**
     * Package-private; outside code obtains an instance through provideCreator.
     */
    ThumbnailLoadListenerCreatorImpl(ThumbnailLoadListenerFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ThumbnailLoadListener create(ProgressBar progressBar, ZoomableImageView imageView) {
        return delegate.create(progressBar, imageView);
    }

    public static ApplicationInstanceProvider provideCreator(ThumbnailLoadListenerFactory delegate) {
        ThumbnailLoadListenerCreatorImpl creator = new ThumbnailLoadListenerCreatorImpl(delegate);
        return ApplicationInstanceProvider.ofInstance(creator);
    }
}
