/*
 * Calls HistoryState.onSourceInfoChanged when run. EventCallDispatcher kind 0 posts it to the main
 * thread after a source change.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Internal Runnable for {@link HistoryState#onSourceInfoChanged()}
 */
final class SourceInfoRunnable extends ThreadUtils.ThreadRunnable {
  final HistoryState state;

  SourceInfoRunnable(HistoryState state) {
    this.state = state;
  }

  @Override
  public final void run() {
    state.onSourceInfoChanged();
  }
}
