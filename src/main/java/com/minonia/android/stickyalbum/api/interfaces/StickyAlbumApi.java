/*
 * Declares what callers can do with sticky albums: create an intent, open an album by name and
 * type, bind album data to header views, show a cover image, ask whether there is nothing to show,
 * and register a header listener.
 */
package com.minonia.android.stickyalbum.api.interfaces;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView;
import com.minonia.android.ui.interfaces.albums.AlbumHeader;
import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener;
import com.minonia.android.ui.interfaces.albums.AlbumItem;

public interface StickyAlbumApi {

    Intent createIntent(Context context);

    void openAlbum(FragmentActivity activity, String albumName, StickyAlbumType type);

    void bindAlbumCard(AlbumHeaderView albumCard, AlbumHeader item);

    void showCoverImage(ImageView imageView);

    void bindAlbum(AlbumHeaderView itemView, AlbumItem item, StickyAlbumType type);

    boolean isEmpty();

    void setAlbumListener(AlbumHeaderListener albumListener);
}
