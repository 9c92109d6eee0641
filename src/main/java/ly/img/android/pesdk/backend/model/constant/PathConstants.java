package ly.img.android.pesdk.backend.model.constant;

import android.os.Environment;

/**
 * Paths the editor and camera save to when no other path is set.
 */
public final class PathConstants {

  private PathConstants() {
  }

  /**
   * Directories of the public external storage.
   */
  public static final class Storage {
    /** The public directory camera pictures are saved in. */
    public static final String DEFAULT_DIRECTORY = Environment.DIRECTORY_DCIM;

    private Storage() {
    }
  }
}
