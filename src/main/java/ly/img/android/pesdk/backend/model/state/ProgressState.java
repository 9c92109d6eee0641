package ly.img.android.pesdk.backend.model.state;

import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.utils.ProgressTracker;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This state tracks whether something is loading or exporting and holds the export progress.
 */
@SuppressWarnings("WeakerAccess")
public class ProgressState extends ImglyState {
  private AtomicBoolean exporting = new AtomicBoolean(false);
  private AtomicBoolean loading = new AtomicBoolean(false);
  private ProgressTracker progressTracker = new ProgressTracker();
  private ProgressListener progressListener;

  /**
   * Told the export progress, 0 to 1, each time it changes.
   */
  public interface ProgressListener {
    void onProgress(float progress);
  }

  /**
   * Empty constructor
   */
  public ProgressState() {
    // Neither the flag nor the runnable is kept, so constructing this state only sets up the field
    // defaults.
    AtomicBoolean loadingCallInvoked = new AtomicBoolean(false);

    ThreadUtils.ThreadRunnable updateLoadingCheckRunnable = new ThreadUtils.ThreadRunnable() {
      @Override
      public void run() {
      }
    };
  }

  /**
   * @return if the backend is loading something
   */
  public final boolean isLoading() {
    return loading.get();
  }

  /**
   * @return if the backend is exporting something
   */
  public final boolean isExporting() {
    return exporting.get();
  }

  /**
   * Call this method if you where loading something before you called {@link #startLoading()}
   */
  public final void finishLoading() {
    // compareAndSet makes finish act once per start: a repeated or unmatched call fires no event
    // and leaves the tracker as it is.
    if (loading.compareAndSet(true, false)) {
      triggerEvent("ProgressState.LOADING_FINISH");
      progressTracker.reset();
    }
  }

  /**
   * If you do have any loading action and want to provide the information to the UI and the
   * user, call this method. You should call
   * {@link #finishLoading()} at the end to inform the user, the loading is complete.
   */
  public final void startLoading() {
    // Starting while already loading is ignored, so LOADING_START fires once per loading phase.
    if (loading.compareAndSet(false, true)) {
      triggerEvent("ProgressState.LOADING_START");
    }
  }

  /**
   * Use this method to set the progress of the current export
   *
   * @param progress the sub progress 0 to max
   * @param max      the max progress of this sub task
   */
  public final void onExportProgress(final long progress, final long max) {
    // The tracker is updated without the monitor taken in getProgress.
    progressTracker.setProgress(progress, max);
    triggerEvent("ProgressState.EXPORT_PROGRESS");
    ProgressListener listener = progressListener;
    if (listener != null) {
      listener.onProgress(getProgress());
    }
  }

  /**
   * Sets the progress of one level of the export: {@code progress} of {@code max} steps.
   *
   * @param level    the export level the progress belongs to
   * @param max      the steps of this level
   * @param progress the steps done
   */
  public final void updateProgress(int level, int max, int progress) {
    onExportProgress(progress, max);
  }

  /**
   * @param progressListener told the export progress from now on; null stops it.
   */
  public final void setProgressListener(ProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  /**
   * @return the current progress
   */
  public final float getProgress() {
    // Locks on the tracker so a reader does not interleave with other code that also locks on it.
    synchronized (progressTracker) {
      return progressTracker.getProgress().floatValue();
    }
  }

  /**
   * Call this method if you where exporting something before you called {@link #startExport()}
   */
  public final synchronized void finishExport() {
    // Also synchronized on this state, unlike startExport, so finishing exports from two threads
    // cannot interleave.
    if (exporting.compareAndSet(true, false)) {
      triggerEvent("ProgressState.EXPORT_FINISH");
      progressTracker.reset();
    }
  }

  /**
   * IF you do have any export action and want to provide the information to the UI and the
   * user, call this method. You should call
   * {@link #finishExport()} at the end to inform the user, the export is complete.
   */
  public final void startExport() {
    if (exporting.compareAndSet(false, true)) {
      triggerEvent("ProgressState.EXPORT_START");
    }
  }
}
