/*
 * Linearly interpolates one channel of interleaved 16-bit PCM frames at a fractional frame
 * position, clamping positions outside the frame range to the first or last frame.
 */
package ly.img.android.pesdk.audio

/**
 * Simple interpolated sampling of raw PCM samples.
 */
class PcmSampleInterpolator(private var samples: ShortArray, private var channelOffset: Int, private var channelCount: Int, extra: FloatArray) {
  /**
   * Only whole frames count; for example 7 samples with 2 channels give 3 frames.
   */
  private val frameCount = samples.size / channelCount

  fun interpolateSample(position: Float): Short {
    val smp = samples

    val maxPos = frameCount
    if (maxPos < 2) {
      return if (smp.size <= channelOffset) 0 else smp[channelOffset]
    }

    val offset = this.channelOffset
    if (position <= 0) {
      return smp[offset]
    } else {
      val channelCount = this.channelCount
      if (position >= maxPos - 1) {
        return smp[offset + channelCount * (maxPos - 1)]
      }

      val position2 = position.toInt()
      if (position == position2.toFloat()) {
        return smp[offset + channelCount * position2]
      }

      // The fraction weights the next frame, so position 2.25 takes 0.25 of frame 3 plus 0.75 of
      // frame 2, truncated toward zero.
      val f = position - position2
      val iM = f * smp[offset + channelCount * (position2 + 1)]
      val iM2 = (1 - f) * smp[offset + channelCount * position2]
      return (iM + iM2).toInt().toShort()
    }
  }
}
