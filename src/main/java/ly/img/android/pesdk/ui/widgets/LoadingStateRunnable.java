/*
 * Deferred task that passes the ProgressState from a captured state event to
 * EditorRootView.onLoadingDataStateChanged. ProgressStateHandler builds one for LOADING_START or
 * LOADING_FINISH events and posts it to the main thread.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class LoadingStateRunnable extends ThreadUtils.ThreadRunnable {
  final EditorRootView root;
  final StateEventBinder e;

  LoadingStateRunnable(EditorRootView root, StateEventBinder e) {
    this.root = root;
    this.e = e;
  }

  @Override
  public final void run() {
    root.onLoadingDataStateChanged(e.getStateObservable(ProgressState.class));
  }
}
