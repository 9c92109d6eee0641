/*
 * Turns a content token into a network task. Thumbnail and preview requests become GetThumbnail
 * tasks, and audio and MPEG-4 video requests become GetAlternate tasks with a recipe. Every task
 * gets a new SaltConfiguration built around the single BasicConfiguration passed to the
 * constructor.
 */
package com.minonia.android.familyshare.sdk

import com.minonia.android.network.interfaces.NetworkMarker
import com.minonia.salt.Thumbnail
import com.minonia.salt.configuration.modules.GetAlternate
import com.minonia.salt.configuration.modules.BasicConfiguration
import com.minonia.salt.configuration.modules.SaltConfiguration
import com.minonia.salt.configuration.modules.SaltModuleWrapper
import com.minonia.salt.configuration.modules.GetThumbnail
import com.minonia.salt.recipe.Recipe

class FamilyShareSaltModuleWrapper(configuration: BasicConfiguration) : SaltModuleWrapper {

    /**
     * Configuration for this wrapper only; each instance passes its own configuration to its tasks.
     */
    private val basicConfigModule: BasicConfiguration

    init {
        // Stores the configuration for this instance.
        basicConfigModule = configuration
    }

    /**
     * The preview task is built in exactly the same way as this one, but in separate code, so
     * changing one does not change the other.
     */
    override fun getThumbnailNetworkTask(contentToken: String): NetworkMarker {
        return GetThumbnail(contentToken, Thumbnail(0, 0), SaltConfiguration(getBasicConfiguration()))
    }

    /**
     * The audio and video tasks differ only in the recipe handed to GetAlternate.
     */
    override fun getAudioNetworkTask(contentToken: String): NetworkMarker {
        return GetAlternate(contentToken, Recipe.mp3Recipe, SaltConfiguration(getBasicConfiguration()))
    }

    override fun getVideoMpeg4NetworkTask(contentToken: String): NetworkMarker {
        return GetAlternate(contentToken, Recipe.mpeg4Recipe, SaltConfiguration(getBasicConfiguration()))
    }

    override fun getPreviewNetworkTask(contentToken: String): NetworkMarker {
        return GetThumbnail(contentToken, Thumbnail(0, 0), SaltConfiguration(getBasicConfiguration()))
    }

    /**
     * Returns the stored instance itself; each task method calls this and wraps the result.
     */
    override fun getBasicConfiguration(): BasicConfiguration {
        return basicConfigModule
    }
}
