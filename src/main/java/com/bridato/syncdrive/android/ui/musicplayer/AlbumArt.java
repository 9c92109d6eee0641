package com.bridato.syncdrive.android.ui.musicplayer;

import android.graphics.Bitmap;

/**
 * The album art shown in the music notification: the art path it was loaded for and its bitmap.
 * MusicService clears both fields when it recycles the bitmap.
 */
class AlbumArt {

    String path;

    Bitmap bitmap;

    AlbumArt(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
    }
}
