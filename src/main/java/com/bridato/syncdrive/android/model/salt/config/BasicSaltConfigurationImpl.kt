/*
 * Keeps one mutable media URL for BasicConfiguration; the getter returns the constructor value
 * until the setter replaces it.
 */
package com.bridato.syncdrive.android.model.salt.config

import com.minonia.salt.configuration.modules.BasicConfiguration
import java.io.Serializable

class BasicSaltConfigurationImpl(private var mediaUrl: String) : BasicConfiguration(), Serializable {
    override fun getAbsMediaUrl(): String = mediaUrl

    override fun setAbsMediaUrl(absMediaUrl: String) {
        mediaUrl = absMediaUrl
    }
}
