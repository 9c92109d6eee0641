package com.bridato.syncdrive.android.ui.cast;

import android.app.Activity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * Casts albums of the gallery to the connected cast device.
 */
public interface AlbumCastController {

    /** Casts the given albums, from the given activity. */
    void castAlbums(List<DescriptionItem> albums, Activity activity);
}
