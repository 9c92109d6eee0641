/*
 * Runnable that, when run, reads the current ProgressState from the binder at that moment and
 * passes it to the view's export state callback; the scheduler picks the thread.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class ExportStateTask extends ThreadUtils.ThreadRunnable {
  final ProgressView view;
  final StateEventBinder binder;

  ExportStateTask(ProgressView view, StateEventBinder binder) {
    this.view = view;
    this.binder = binder;
  }

  @Override
  public void run() {
    ProgressState progressstate = binder.getStateObservable(ProgressState.class);
    view.onExportStateChanged(progressstate);
  }
}
