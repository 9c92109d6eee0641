/*
 * Adapts ThumbnailViewFactory to the ThumbnailViewCreator interface by forwarding create
 * unchanged. It can also wrap a new instance in an ApplicationInstanceProvider.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.ui.adapters.paging.ActivityHost;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class ThumbnailViewCreatorImpl implements ThumbnailViewCreator {
    private final ThumbnailViewFactory factory;

    /**
     * Package-private, so code outside this package obtains one through wrapProvider.
     */
    ThumbnailViewCreatorImpl(ThumbnailViewFactory factory) {
        this.factory = factory;
    }

    /**
     * Each call wraps a fresh creator around the given factory.
     */
    public static ApplicationInstanceProvider wrapProvider(ThumbnailViewFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new ThumbnailViewCreatorImpl(factory));
    }

    @Override
    public final ItemOpener create(ActivityHost pagingHost, ThumbnailRepository thumbnailRepository, boolean isPickerForGetContent) {
        return factory.create(pagingHost, thumbnailRepository, isPickerForGetContent);
    }
}
