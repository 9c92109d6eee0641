package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class AudioOverlaySettings(parcel: Parcel?) : ImglySettings(parcel) {

  constructor() : this(null)

  /**
   * The selected option of type [ly.img.android.pesdk.backend.model.config.AudioTrackAsset].
   */
  private val audioOverlayProperty: Property<AudioTrackAsset?> =
    Property<AudioTrackAsset?>(
      defaultValue = null,
      REVERT_STRATEGY = RevertStrategy.NONE,
      containerTags = arrayOf("AudioOverlaySettings.AUDIO_OVERLAY_SELECTED"),
      associatedType = AudioTrackAsset::class.java
    )

  /**
   * The start time of the audio overlay in nanoseconds.
   */
  private val startInNanosecondsProperty = Property(
    defaultValue = 0L,
    associatedType = Long::class.javaObjectType,
    REVERT_STRATEGY = RevertStrategy.NONE,
    containerTags = arrayOf("AudioOverlaySettings.START_TIME")
  )

  /**
   * Stored audio level; writes go through audioLevel so the value stays clamped.
   */
  private val audioLevelProperty = Property(
    defaultValue = 0f,
    associatedType = Float::class.javaObjectType,
    REVERT_STRATEGY = RevertStrategy.NONE,
    containerTags = arrayOf("AudioOverlaySettings.AUDIO_LEVEL")
  )

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<AudioOverlaySettings> {
      override fun createFromParcel(source: Parcel) = AudioOverlaySettings(source)

      override fun newArray(size: Int): Array<AudioOverlaySettings?> = arrayOfNulls(size)
    }
  }

  var startInNanoseconds by startInNanosecondsProperty

  private var audioLevelValue by audioLevelProperty

  var audioLevel: Float
    get() = audioLevelValue
    set(value) {
      // Clamps on every write, so 1.5 is stored as 1 and -3 as -1.
      audioLevelValue = value.clampAudioLevel()
    }

  var audioOverlay by audioOverlayProperty

  /**
   * Where in the overlay track the playback starts, in nanoseconds: its start time.
   */
  val offsetTime: Long
    get() = startInNanoseconds

  /**
   * The overlay's weight in the mix at the [audioLevel] balance: full from 0 up, fading out
   * towards -1, as the crossfade of [ly.img.android.pesdk.backend.encoder.MultiAudio] weights its
   * second source.
   */
  val volume: Float
    get() = minOf(1f + audioLevel, 1f)

  final override fun reset() {
    // Sets each value back to the defaults its property declares; assigning audioLevel still
    // passes through the clamp.
    startInNanoseconds = 0
    audioOverlay = null
    audioLevel = 0F
  }

  /**
   * Clamp audio level to range: [-1, 1]
   */
  private fun Float.clampAudioLevel() = this.coerceIn(-1F, 1F)
}
