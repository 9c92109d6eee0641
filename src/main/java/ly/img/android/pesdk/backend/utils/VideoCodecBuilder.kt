package ly.img.android.pesdk.backend.utils

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat

/**
 * Chooses and configures a video encoder that takes its frames from an input surface.
 */
object VideoCodecBuilder {

    /**
     * A configured encoder with the size it encodes at and the rotation (in degrees) the muxer has
     * to write so that the video shows at the requested size.
     */
    class EncoderEntry(
            val codec: MediaCodec,
            val width: Int,
            val height: Int,
            val rotation: Int
    )

    private const val I_FRAME_INTERVAL = 1

    /**
     * Configures the first encoder of [mimeType] that takes the size: as requested, else turned by
     * 90 degrees (written back as rotation), else scaled down to the encoder's largest size.
     * Sizes are rounded down to the encoder's alignment. A [quality] above 0 encodes at constant
     * quality where the encoder supports it; [preserveAlpha] prefers an encoder that keeps alpha.
     */
    @JvmStatic
    fun chooseVideoEncoder(
            width: Int,
            height: Int,
            bitRate: Int,
            frameRate: Int,
            quality: Int,
            mimeType: String,
            preserveAlpha: Boolean
    ): EncoderEntry {
        val infos = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { info ->
            info.isEncoder && info.supportedTypes.any { it.equals(mimeType, ignoreCase = true) }
        }.sortedBy { info ->
            if (preserveAlpha && !supportsAlpha(info, mimeType)) 1 else 0
        }
        var lastError: Exception? = null
        for (info in infos) {
            val capabilities = info.getCapabilitiesForType(mimeType)
            val videoCapabilities = capabilities.videoCapabilities ?: continue
            val candidates = listOf(
                    Triple(width, height, 0),
                    Triple(height, width, 90)
            )
            val chosen = candidates.map { (w, h, rotation) ->
                Triple(align(w, videoCapabilities.widthAlignment), align(h, videoCapabilities.heightAlignment), rotation)
            }.firstOrNull { (w, h, _) ->
                videoCapabilities.isSizeSupported(w, h)
            } ?: scaleDown(videoCapabilities, width, height)
            ?: continue

            val (encodeWidth, encodeHeight, rotation) = chosen
            val format = MediaFormat.createVideoFormat(mimeType, encodeWidth, encodeHeight).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                setInteger(MediaFormat.KEY_BIT_RATE, videoCapabilities.bitrateRange.clamp(bitRate))
                setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL)
                val encoderCapabilities = capabilities.encoderCapabilities
                if (quality > 0 && encoderCapabilities != null &&
                        encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ)) {
                    setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ)
                    setInteger(MediaFormat.KEY_QUALITY, encoderCapabilities.qualityRange.clamp(quality))
                }
            }
            var codec: MediaCodec? = null
            try {
                codec = MediaCodec.createByCodecName(info.name)
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                return EncoderEntry(codec, encodeWidth, encodeHeight, rotation)
            } catch (e: Exception) {
                codec?.release()
                lastError = e
            }
        }
        throw IllegalStateException("No video encoder for $mimeType at ${width}x$height", lastError)
    }

    private fun supportsAlpha(info: MediaCodecInfo, mimeType: String): Boolean {
        return info.getCapabilitiesForType(mimeType).colorFormats.any {
            it == MediaCodecInfo.CodecCapabilities.COLOR_Format32bitABGR8888
        }
    }

    private fun align(value: Int, alignment: Int): Int {
        val step = alignment.coerceAtLeast(1)
        return (value / step * step).coerceAtLeast(step)
    }

    private fun scaleDown(capabilities: MediaCodecInfo.VideoCapabilities, width: Int, height: Int): Triple<Int, Int, Int>? {
        val maxWidth = capabilities.supportedWidths.upper
        val maxHeight = capabilities.supportedHeights.upper
        val scale = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height, 1f)
        var w = align((width * scale).toInt(), capabilities.widthAlignment)
        var h = align((height * scale).toInt(), capabilities.heightAlignment)
        while (w > 0 && h > 0) {
            if (capabilities.isSizeSupported(w, h)) return Triple(w, h, 0)
            w = align((w * 0.9f).toInt(), capabilities.widthAlignment)
            h = align((h * 0.9f).toInt(), capabilities.heightAlignment)
            if (w <= capabilities.widthAlignment && h <= capabilities.heightAlignment) {
                return if (capabilities.isSizeSupported(w, h)) Triple(w, h, 0) else null
            }
        }
        return null
    }
}
