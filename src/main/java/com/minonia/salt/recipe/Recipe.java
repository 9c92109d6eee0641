/*
 * Two shared NamedRecipe constants; interface fields are implicitly public, static and final.
 */
package com.minonia.salt.recipe;

import com.google.android.setupcompat.util.NamedRecipe;

public interface Recipe {
    static NamedRecipe mp3Recipe = new NamedRecipe("MP3", 1);
    static NamedRecipe mpeg4Recipe = new NamedRecipe("MPEG4w480f20h360AAC", 1);

    String getName();
}
