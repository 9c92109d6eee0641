/*
 * Extends ThumbnailRepository with two more operations: refreshing thumbnails from an
 * asset-scanning media manager and a document description provider, and loading thumbnails for a
 * list of description items.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager;
import com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider;

import java.util.ArrayList;
import java.util.List;

public interface ThumbnailSource extends ThumbnailRepository {
    void updateThumbnail(AssetScanningMediaManager assetScanningMediaManager, DocumentDescriptionProvider documentDescriptionProvider);

    List<DescriptionItem> loadThumbnails(ArrayList<DescriptionItem> items);
}
