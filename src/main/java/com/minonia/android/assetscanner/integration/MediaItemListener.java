/*
 * Callback that receives one description item together with the media type it belongs to.
 */
package com.minonia.android.assetscanner.integration;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;

public interface MediaItemListener {

    void onMediaItem(LatestMediaLoader.MediaType type, DescriptionItem item);
}
