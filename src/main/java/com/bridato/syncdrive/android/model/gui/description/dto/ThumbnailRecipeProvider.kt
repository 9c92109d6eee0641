/*
 * Supplies the thumbnail recipe name, preferring a non-blank name from SncConfigManager over the
 * default given at construction. It registers for config changes on creation and re-reads the
 * config on each change, storing a non-blank name for later getName() calls.
 */
package com.bridato.syncdrive.android.model.gui.description.dto

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.util.Logger2
import com.minonia.salt.recipe.Recipe2

class ThumbnailRecipeProvider(
    private val log: Logger2,
    private val defaultThumbnailRecipe: String,
    private val apiConfigManager: SncConfigManager
) : Recipe2, SncConfigManager.ConfigChangeListener {

    private var recipeName: String? = null

    init {
        apiConfigManager.addConfigChangeListener(this)
    }

    override fun getName(): String {
        // Only a recipe name from the config is kept; the default is looked up again on the next call
        val currentName = recipeName
        if (currentName != null) {
            return currentName
        }
        val resolvedRecipe = resolveThumbnailRecipe()
        return recipeName ?: resolvedRecipe
    }

    /**
     * Only a non-blank config name is stored. A blank or missing one returns the default and
     * leaves any earlier stored name in place, so a name once set is not cleared.
     */
    fun resolveThumbnailRecipe(): String {
        val recipeFromApi = apiConfigManager.getThumbnailRecipe()
        log.logMessage(LOGTAG, "initThumbnailRecipe(), recipe: %s", recipeFromApi)
        return if(recipeFromApi?.name.isNullOrBlank()) {
            log.logMessage(LOGTAG, "initThumbnailRecipe(), DEFAULT_RECIPE")
            defaultThumbnailRecipe
        } else {
            recipeName = recipeFromApi?.name
            log.logMessage(LOGTAG, "initThumbnailRecipe(), set recipe.name: %s", recipeName)
            recipeFromApi!!.name
        }
    }

    override fun onConfigChanged() {
        log.logMessage(LOGTAG, "onConfigChanged()")
        resolveThumbnailRecipe()
    }

    companion object {
        private const val LOGTAG = "i"
    }
}
