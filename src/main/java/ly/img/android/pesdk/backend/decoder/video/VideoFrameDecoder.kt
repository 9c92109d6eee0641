/*
 * Shows one frame of a VideoSource on a fixed Surface: setFrame passes the surface and time to
 * doExtract, which binds the surface to the source and then pulls the frame for timeUs.
 */
package ly.img.android.pesdk.backend.decoder.video

import android.view.Surface
import ly.img.android.pesdk.backend.decoder.VideoSource

class VideoFrameDecoder(val surface: Surface) {

    fun setFrame(timeUs: Long, videoSource: VideoSource) {
        doExtract(surface, videoSource, timeUs)
    }

    companion object {
        private fun doExtract(surface: Surface, source: VideoSource, timeUs: Long) {
            with(source) {
                setSurface(surface)
                pullNextFrame(timeUs, ignore = {})
            }
        }
    }
}
