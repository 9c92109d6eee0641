package com.minonia.salt.configuration.modules;

import com.minonia.salt.recipe.Recipe;

/**
 * The module an alternate (transcoded) rendition is fetched from, with the recipe naming the
 * rendition.
 */
public final class AlternateModuleConfig {

    private final SaltNetworkModule moduleLink;
    private final Recipe recipe;

    public AlternateModuleConfig(SaltNetworkModule moduleLink, Recipe recipe) {
        this.moduleLink = moduleLink;
        this.recipe = recipe;
    }

    public SaltNetworkModule getModuleLink() {
        return moduleLink;
    }

    public Recipe getRecipe() {
        return recipe;
    }
}
