package ly.img.android.pesdk.backend.encoder.video;

import ly.img.android.opengl.textures.GlTexture;

public interface VideoEncoder {
  void start();

  void stop();

  long getTimestamp();

  boolean isFinished();

  /**
   * The timeStampInNs parameter is a frame timestamp in nanoseconds.
   */
  void encodeFrame(GlTexture inFrame, long timeStampInNs);

  void release();
}
