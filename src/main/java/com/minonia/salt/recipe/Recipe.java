package com.minonia.salt.recipe;

import com.google.android.setupcompat.util.b;

/**
 * Shared recipe constants are created once, when the interface is first initialized.
 */
public interface Recipe {
    static b mp3Recipe = new b("MP3", 1);
    static b mpeg4Recipe = new b("MPEG4w480f20h360AAC", 1);

    String getName();
}
