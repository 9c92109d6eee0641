/*
 * Maps a DescriptionItem to a pair of Uris; ServiceFactory supplies an implementation to
 * PhotoEditorLauncher.
 */
package com.minonia.android.image.editor.imgly;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import android.net.Uri;

import kotlin.Pair;

public interface DescriptionItemMapper {
    Pair<Uri, Uri> getImageMediaItemUris(DescriptionItem item);
}
