/*
 * Supplies the item to share and how many items the share covers.
 */
package com.minonia.android.share.sdk.model;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

public interface ShareItemSource {

    DescriptionItem getDescriptionItem();
    int getItemCount();
}
