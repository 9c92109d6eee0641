/*
 * Base presenter exposing the shared item source. Both default methods delegate to getItem(), so
 * it must return a non-null source.
 */
package com.minonia.android.share.sdk.presenter;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.share.sdk.model.ShareItemSource;

public interface ShareItemPresenter {

    ShareItemSource getItem();
    default int getItemCount() {
        return getItem().getItemCount();
    }
    default DescriptionItem getDescriptionItem() {
        return getItem().getDescriptionItem();
    }

}
