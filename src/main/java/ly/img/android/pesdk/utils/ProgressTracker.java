package ly.img.android.pesdk.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Tracks the progress of the running task as the part done of its maximum; {@link #reset()}
 * starts over at zero.
 */
public class ProgressTracker {
  private long progress = 0;
  private long max = 0;

  /**
   * @param progress the progress of the task, 0 to max
   * @param max      the max progress of the task
   */
  public synchronized void setProgress(long progress, long max) {
    this.progress = progress;
    this.max = max;
  }

  /**
   * @return the part done, 0 to 1; 0 while no maximum is known.
   */
  public synchronized BigDecimal getProgress() {
    if (max <= 0) {
      return BigDecimal.ZERO;
    }
    return BigDecimal.valueOf(progress).divide(BigDecimal.valueOf(max), 6, RoundingMode.HALF_UP);
  }

  public synchronized void reset() {
    progress = 0;
    max = 0;
  }
}
