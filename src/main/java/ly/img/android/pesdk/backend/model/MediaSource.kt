package ly.img.android.pesdk.backend.model

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource

/**
 * Playable media that exposes a video and an audio source plus timing queries.
 */
interface MediaSource {
  fun prepare()

  fun seekTo(time: Long, emulatePlayback: Boolean): Long

  val videoSource: VideoSource

  val audioSource: AudioSource

  fun release()

  val endTime: Long

  val startTime: Long

  val isLast: Boolean

  val currentTime: Long

  val frameDuration: Long

  fun hasFrame(): Boolean

  /** The end of the part inside its source. */
  val trimEnd: Long

  /** The part after this one, null for the last. */
  val next: MediaSource?

  /** The part before this one, null for the first. */
  val previous: MediaSource?

  /** A time on the composition timeline as a time inside this part's source. */
  fun toLocalTime(time: Long): Long

  /** A time inside this part's source as a time on the composition timeline. */
  fun toGlobalTime(time: Long): Long
}
