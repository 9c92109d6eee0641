package com.minonia.android.familyshare.sdk

import com.minonia.android.network.interfaces.NetworkMarker
import com.minonia.salt.Thumbnail
import com.minonia.salt.configuration.modules.GetAlternate
import com.minonia.salt.configuration.modules.BasicConfiguration
import com.minonia.salt.configuration.modules.SaltConfiguration
import com.minonia.salt.configuration.modules.SaltModuleWrapper
import com.minonia.salt.configuration.modules.GetThumbnail
import com.minonia.salt.recipe.Recipe

/**
 * Builds Salt network tasks for thumbnails, previews, audio and MPEG-4 video from one shared
 * configuration.
 */
class FamilyShareSaltModuleWrapper(configuration: BasicConfiguration) : SaltModuleWrapper {

    /**
     * Configuration for this wrapper only; each instance passes its own configuration to its tasks.
     */
    private val basicConfigModule: BasicConfiguration

    init {
        // Stores the configuration for this instance.
        basicConfigModule = configuration
    }

    override fun getThumbnailNetworkTask(contentToken: String): NetworkMarker {
        val data = GetThumbnail(contentToken, Thumbnail(0, 0), SaltConfiguration(getBasicConfiguration()))
        return data
    }

    override fun getAudioNetworkTask(contentToken: String): NetworkMarker {
        val data = GetAlternate(contentToken, Recipe.mp3Recipe, SaltConfiguration(getBasicConfiguration()))
        return data
    }

    override fun getVideoMpeg4NetworkTask(contentToken: String): NetworkMarker {
        val data = GetAlternate(contentToken, Recipe.mpeg4Recipe, SaltConfiguration(getBasicConfiguration()))
        return data
    }

    override fun getPreviewNetworkTask(contentToken: String): NetworkMarker {
        // Previews use the same zero-size Thumbnail request as thumbnails.
        val data = GetThumbnail(contentToken, Thumbnail(0, 0), SaltConfiguration(getBasicConfiguration()))
        return data
    }

    override fun getBasicConfiguration(): BasicConfiguration {
        val basicConfiguration = basicConfigModule
        return basicConfiguration
    }
}
