/*
 * Adapts a gallery album's deferred thumbnail bind into a Kotlin Function0, so that
 * ItemViewVisitor.visitGalleryAlbums can hand it to CoroutinesLauncher.launchBlock. When invoked,
 * it passes its five captured values to ItemViewVisitor.bindAlbumThumbnail. Every reference is
 * fixed at construction, so the bind targets the holder and thumbnail state that were current when
 * the album was visited.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.minonia.android.adapters.holders.DescriptionViewHolder;

import kotlin.jvm.functions.Function0;

public final class AlbumThumbnailTask implements Function0 {
    public final ItemViewVisitor owner;
    public final GalleryAlbumsDescriptionItem item;
    public final ThumbnailViewState thumbnailParams;
    public final ThumbnailLoader thumbnailBinder;
    public final DescriptionViewHolder holder;

    public AlbumThumbnailTask(ItemViewVisitor itemViewVisitor, GalleryAlbumsDescriptionItem galleryAlbumsDescriptionItem, ThumbnailViewState thumbnailViewState, ThumbnailLoader thumbnailBinder, DescriptionViewHolder descriptionViewHolder) {
        this.owner = itemViewVisitor; this.item = galleryAlbumsDescriptionItem; this.thumbnailParams = thumbnailViewState; this.thumbnailBinder = thumbnailBinder; this.holder = descriptionViewHolder;
    }

    @Override
    public final Object invoke() {
        ThumbnailLoader thumbnailBinder = this.thumbnailBinder;
        ThumbnailViewState thumbnailParams = this.thumbnailParams;
        ItemViewVisitor.bindAlbumThumbnail(owner, item, thumbnailParams, thumbnailBinder, holder);
        // Function0 needs a return value, and this task produces none, so it returns null.
        return null;
    }
}
