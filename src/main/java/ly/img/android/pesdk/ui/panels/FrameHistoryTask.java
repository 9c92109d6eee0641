/*
 * Runnable that, when run, reads HistoryState from the binder and passes it to the frame option
 * panel. The binder comes first in the constructor, the reverse of FrameAspectTask.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class FrameHistoryTask extends ThreadUtils.ThreadRunnable {
  final FrameOptionToolPanel panel;
  final StateEventBinder binder;

  FrameHistoryTask(StateEventBinder binder2, FrameOptionToolPanel frameOptionToolPanel) {
    super();

    panel = frameOptionToolPanel;
    binder = binder2;
  }

  @Override
  public void run() {
    HistoryState historyState = binder.getStateObservable(HistoryState.class);
    panel.onHistoryChanged(historyState);
  }
}
