package ly.img.android.pesdk.backend.model;

import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;

/**
 * Playable media that exposes a video and an audio source plus timing queries.
 */
public interface MediaSource {
  void prepare();

  long seekTo(long time, boolean emulatePlayback);

  VideoSource getVideoSource();

  AudioSource getAudioSource();

  void release();

  long getEndTime();

  long getStartTime();

  boolean isLast();

  long getCurrentTime();

  long getFrameDuration();

  long getPosition();

  boolean hasFrame();
}
