package com.google.android.setupcompat.util;

import com.minonia.salt.recipe.Recipe;
import com.minonia.salt.recipe.Recipe2;

/**
 * The app's own conversion recipe that the build merged under this package name: a recipe known by
 * its name (the last path segment of an alternate's URL), with the number its callers give it.
 */
public final class NamedRecipe implements Recipe, Recipe2 {

    private final String name;
    private final int count;

    public NamedRecipe(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Recipe{name=" + name + ", count=" + count + "}";
    }
}
