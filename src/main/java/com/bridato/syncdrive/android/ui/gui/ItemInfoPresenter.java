/*
 * Looks up an info string resource by item kind: picture and gallery albums share the album info
 * text, and video collections use the context-menu info text.
 */
package com.bridato.syncdrive.android.ui.gui;

import android.content.Context;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;

public final class ItemInfoPresenter {
    private final Context context;

    public ItemInfoPresenter(Context context) {
        this.context = context;
    }

    /**
     * Any other type, including null, looks up nothing, because instanceof is false for null.
     */
    public final void showInfoText(DescriptionItem descriptionItem) {
        if (!(descriptionItem instanceof PictureAlbumsDescriptionItem) && !(descriptionItem instanceof
                GalleryAlbumsDescriptionItem)) {
            if (descriptionItem instanceof VideoCollectionsDescriptionItem) {
                this.context.getString(R.string.context_menu_info);
            }
        } else {
            this.context.getString(R.string.picture_album_info);
        }
    }
}
