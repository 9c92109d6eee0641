package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

// GridLayoutManager that does not scroll vertically on tablets in the albums grid
// while the fragment holds a new album item
final class AlbumsGridLayoutManager extends GridLayoutManager {

    final DataViewFragment fragment;

    AlbumsGridLayoutManager(DataViewFragment frag, FragmentActivity activity, int spanCount) {
        super(activity, spanCount);
        fragment = frag;
    }

    @Override
    public boolean canScrollVertically() {
        boolean canScrollVertically = super.canScrollVertically();
        // Scrolling is blocked only when all three hold: tablet UI, the GALLERY_ALBUMS query, and
        // a pending new album item.
        if (fragment.showTabletUI() && "GALLERY_ALBUMS".equalsIgnoreCase(
                fragment.queryDto.getTypeOfItem()) && fragment.getNewAlbumItem() != null) {
            return false;
        }
        return canScrollVertically;
    }
}
