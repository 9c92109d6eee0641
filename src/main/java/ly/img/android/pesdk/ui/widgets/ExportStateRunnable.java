/*
 * Deferred task that passes the ProgressState from a captured state event to an EditorRootView's
 * export callback. ProgressStateHandler builds one for EXPORT_START or EXPORT_FINISH events and
 * posts it through ThreadUtils.runOnMainThread.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class ExportStateRunnable extends ThreadUtils.ThreadRunnable {
  final EditorRootView root;
  final StateEventBinder event;

  ExportStateRunnable(EditorRootView root, StateEventBinder event) {
    this.root = root;
    this.event = event;
  }

  /**
   * Passes the current progress state to the root view.
   */
  @Override
  public final void run() {
    // The state is fetched when the task runs, not when it is created.
    root.onExportStateChanged(event.getStateObservable(ProgressState.class));
  }
}
