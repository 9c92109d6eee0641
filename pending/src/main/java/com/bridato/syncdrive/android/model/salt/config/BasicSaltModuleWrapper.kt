package com.bridato.syncdrive.android.model.salt.config

import com.google.android.setupcompat.util.b
import com.minonia.android.network.interfaces.NetworkMarker
import com.minonia.salt.Thumbnail
import com.minonia.salt.configuration.modules.BasicConfiguration
import com.minonia.salt.configuration.modules.GetAlternate
import com.minonia.salt.configuration.modules.GetThumbnail
import com.minonia.salt.configuration.modules.SaltConfiguration
import com.minonia.salt.configuration.modules.SaltModuleWrapper
import com.minonia.salt.recipe.Recipe

class BasicSaltModuleWrapper(configuration: BasicConfiguration, recipeName: String?) : SaltModuleWrapper {
    private val recipeName: String?

    override fun getThumbnailNetworkTask(contentToken: String): NetworkMarker {
        // Without a recipe name a plain thumbnail is requested; with one, the named alternate
        // rendition is fetched instead.
        return if (recipeName == null) {
            GetThumbnail(
                contentToken,
                Thumbnail(0, 0),
                SaltConfiguration(basicConfigModule)
            )
        } else {
            GetAlternate(
                contentToken,
                b(recipeName, 1),
                SaltConfiguration(basicConfigModule)
            )
        }
    }

    override fun getPreviewNetworkTask(contentToken: String): NetworkMarker {
        // Previews ignore recipeName and always use a plain thumbnail request.
        return GetThumbnail(contentToken, Thumbnail(0, 0), SaltConfiguration(basicConfigModule))
    }

    override fun getAudioNetworkTask(contentToken: String): NetworkMarker {
        return GetAlternate(contentToken, Recipe.mp3Recipe, SaltConfiguration(basicConfigModule))
    }

    override fun getVideoMpeg4NetworkTask(contentToken: String): NetworkMarker {
        return GetAlternate(contentToken, Recipe.mpeg4Recipe, SaltConfiguration(basicConfigModule))
    }

    override fun getBasicConfiguration(): BasicConfiguration {
        return basicConfigModule
    }

    companion object {
        /**
         * Shared by every instance: constructing a new wrapper replaces the configuration that all
         * existing wrappers pass to their tasks.
         */
        private lateinit var basicConfigModule: BasicConfiguration
    }

    init {
        this.recipeName = recipeName
        // Overwrites the shared configuration, so the last wrapper built wins for every instance.
        basicConfigModule = configuration
    }
}
