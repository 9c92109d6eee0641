/*
 * Captures the generic type Set<AudioItem?>? so Gson can deserialize the stored music set.
 */
package com.minonia.android.music.provider.spotify.storage

import com.google.gson.reflect.TypeToken
import com.minonia.android.slideshows.api.AudioItem

class MusicItemsTypeToken : TypeToken<Set<AudioItem?>?>()
