package ly.img.android.pesdk.backend.encoder.video;

import ly.img.android.opengl.textures.GlTexture;

/**
 * An export encoder: either one that passes the source through (image mode, drained through
 * getPresentationTime) or one that encodes frames drawn with drawFrame.
 */
public interface VideoEncoder {
  /**
   * True when the encoder passes the source samples through and takes no drawn frames.
   */
  boolean isImage();

  /**
   * Drains the encoder and returns the presentation time reached, or a negative value when done.
   */
  long getPresentationTime();

  /**
   * Binds the encoder surface and clears it before a frame is drawn.
   */
  void clearFrame();

  /**
   * The presentationTime parameter is a frame timestamp in nanoseconds, or negative to derive it
   * from the frame rate.
   */
  void drawFrame(GlTexture texture, long presentationTime);

  /**
   * Ends the frame input and unbinds the encoder surface.
   */
  void endInput();

  void release();
}
