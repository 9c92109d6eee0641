/*
 * Immutable NetworkMarker value carrying a content token, a recipe and a salt configuration,
 * compared by all three.
 */
package com.minonia.salt.configuration.modules

import com.minonia.android.network.interfaces.NetworkMarker
import com.minonia.salt.recipe.Recipe2

data class GetAlternate(val contentToken: String, val recipe: Recipe2, val saltConfigurable: SaltConfiguration):
    NetworkMarker
