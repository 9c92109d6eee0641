/*
 * Builds network tasks for media content tokens, choosing between thumbnail requests and requests
 * for an alternate rendition by recipe. The configuration and optional recipe name are fixed once
 * in the init block. Every factory method wraps that same stored BasicConfiguration in a new
 * SaltConfiguration, so each task carries its own wrapper around shared settings.
 */
package com.bridato.syncdrive.android.model.salt.config

import com.minonia.salt.configuration.modules.SaltConfiguration
import com.google.android.setupcompat.util.NamedRecipe
import com.minonia.android.network.interfaces.NetworkMarker
import com.minonia.salt.Thumbnail
import com.minonia.salt.configuration.modules.BasicConfiguration
import com.minonia.salt.configuration.modules.GetAlternate
import com.minonia.salt.configuration.modules.GetThumbnail
import com.minonia.salt.configuration.modules.SaltModuleWrapper
import com.minonia.salt.recipe.Recipe

class BasicSaltModuleWrapper(configuration: BasicConfiguration, recipeName: String?) : SaltModuleWrapper {
    private val recipeName: String?

    /**
     * Configuration for this wrapper only; each instance passes its own configuration to its tasks.
     */
    private val basicConfigModule: BasicConfiguration

    override fun getThumbnailNetworkTask(contentToken: String): NetworkMarker {
        // A null recipe name means a plain thumbnail request; otherwise the named recipe is
        // fetched through GetAlternate with 1 as its second argument.
        return if (recipeName == null) {
            GetThumbnail(
                contentToken,
                Thumbnail(0, 0),
                SaltConfiguration(basicConfigModule)
            )
        } else {
            GetAlternate(
                contentToken,
                NamedRecipe(recipeName, 1),
                SaltConfiguration(basicConfigModule)
            )
        }
    }

    override fun getPreviewNetworkTask(contentToken: String): NetworkMarker {
        // Previews ignore recipeName and always use GetThumbnail.
        return GetThumbnail(contentToken, Thumbnail(0, 0), SaltConfiguration(basicConfigModule))
    }

    override fun getAudioNetworkTask(contentToken: String): NetworkMarker {
        // Audio and video use fixed recipes from Recipe, independent of recipeName.
        return GetAlternate(contentToken, Recipe.mp3Recipe, SaltConfiguration(basicConfigModule))
    }

    override fun getVideoMpeg4NetworkTask(contentToken: String): NetworkMarker {
        return GetAlternate(contentToken, Recipe.mpeg4Recipe, SaltConfiguration(basicConfigModule))
    }

    override fun getBasicConfiguration(): BasicConfiguration {
        return basicConfigModule
    }

    init {
        // Assigns both vals declared without initializers; Kotlin requires each to be set exactly
        // once here.
        this.recipeName = recipeName
        // Stores the configuration for this instance.
        basicConfigModule = configuration
    }
}
