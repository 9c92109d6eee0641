package ly.img.android.pesdk.backend.decoder.audio

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.ExtractorMediaDecoder

/**
 * The audio track of [audioSource], as encoded samples or decoded PCM data.
 */
class NativeAudioDecoder(audioSource: AudioSource) : ExtractorMediaDecoder(audioSource.uri, "audio/")
