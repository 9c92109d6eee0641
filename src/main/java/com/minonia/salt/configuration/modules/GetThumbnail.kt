/*
 * Immutable NetworkMarker value carrying a content token, a Thumbnail and a salt configuration,
 * compared by all three.
 */
package com.minonia.salt.configuration.modules

import com.minonia.android.network.interfaces.NetworkMarker
import com.minonia.salt.Thumbnail

data class GetThumbnail(val contentToken: String, val thumbnail: Thumbnail, val saltConfigurable: SaltConfiguration):
    NetworkMarker
