/*
 * Declares how an ItemOpener is built for a host, a thumbnail repository and a get-content picker
 * flag.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.ui.adapters.paging.ActivityHost;

public interface ThumbnailViewCreator {
    ItemOpener create(ActivityHost activityHost, ThumbnailRepository thumbnailRepository, boolean isPickerForGetContent);
}
