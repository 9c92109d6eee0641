package ly.img.android.pesdk.ui.model.constants;

/**
 * Which frame value the frame option panel's seek bar edits: the id of the option that opens it
 * and the seek bar's range. NONE hides the seek bar and belongs to no option. The width is the
 * frame scale, the opacity runs from transparent to opaque.
 */
public enum FrameOptionsSeekBarMode {
  NONE(-1, 0f, 1f),
  WIDTH(3, 0f, 1f),
  OPACITY(4, 0f, 1f);

  public final int id;
  public final float min;
  public final float max;

  FrameOptionsSeekBarMode(int id, float min, float max) {
    this.id = id;
    this.min = min;
    this.max = max;
  }
}
