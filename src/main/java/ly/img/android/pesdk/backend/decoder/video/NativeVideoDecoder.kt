package ly.img.android.pesdk.backend.decoder.video

import ly.img.android.pesdk.backend.decoder.ExtractorMediaDecoder
import ly.img.android.pesdk.backend.decoder.VideoSource

/**
 * The video track of [videoSource], as encoded samples or decoded raw frames.
 */
class NativeVideoDecoder(videoSource: VideoSource) : ExtractorMediaDecoder(videoSource.uri, "video/")
