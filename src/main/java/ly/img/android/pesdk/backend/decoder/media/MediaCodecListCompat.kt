package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodecInfo
import android.media.MediaCodecList

/**
 * Provides lazily created access to the device's [MediaCodecList] and a cache of its [MediaCodecInfo]s.
 */
object MediaCodecListCompat {
    /** The [MediaCodecList] of the device */
    internal val mediaCodecList by lazy {
        // ALL_CODECS lists every codec, not just those usable for regular playback.
        MediaCodecList(MediaCodecList.ALL_CODECS)
    }

    /** The [MediaCodecInfo] cache */
    internal val mediaCodecCache by lazy {
        mediaCodecList.codecInfos
    }

    /** The number of all available decoder and encoder for the device */
    val codecCount: Int by lazy { mediaCodecList.codecInfos.size }

    /** Return the cached [MediaCodecInfo] at the given index */
    operator fun get(index: Int): MediaCodecInfo = /* crash if index is not in bounds. */ mediaCodecCache[index]
}
