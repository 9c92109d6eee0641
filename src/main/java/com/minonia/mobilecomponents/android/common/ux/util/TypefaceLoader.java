/*
 * Each loader keeps its own cache instead of a static one, so separate loaders share no entries,
 * and a font file is read from the asset manager only on a cache miss.
 */
package com.minonia.mobilecomponents.android.common.ux.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.LruCache;

/**
 * Loads typefaces from the "fonts/" asset folder and caches them by file name.
 */
public final class TypefaceLoader {
    private final AssetManager assetManager;

    /**
     * The cache counts entries, so past 12 typefaces the least recently used one is evicted.
     */
    private LruCache<String, Typeface> cache = new LruCache<>(12);

    public TypefaceLoader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public final Typeface loadTypeface(String s_Font) {
        Typeface t_Typeface = cache.get(s_Font);
        if (t_Typeface == null) {
            // On a miss, "Roboto-Medium.ttf" becomes the asset path "fonts/Roboto-Medium.ttf", and
            // the result is cached under the bare file name.
            String t_FullFontPath = "fonts/" + s_Font;
            t_Typeface = Typeface.createFromAsset(assetManager, t_FullFontPath);
            cache.put(s_Font, t_Typeface);

        }
        return t_Typeface;
    }
}
