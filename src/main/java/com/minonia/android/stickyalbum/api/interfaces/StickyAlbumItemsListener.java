/*
 * Callback that delivers the number of loaded albums together with the list of loaded items.
 */
package com.minonia.android.stickyalbum.api.interfaces;

import java.util.List;

public interface StickyAlbumItemsListener {
    void onItemsLoaded(int albumsCount, List items);
}
