/*
 * Runnable that, when run, reads HistoryState from the binder and passes it to the legacy text
 * design panel. The value is read at run time, not when the task is built.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class LegacyTextHistoryTask extends ThreadUtils.ThreadRunnable {
  final LegacyTextDesignOptionToolPanel panel;
  final StateEventBinder binder;

  LegacyTextHistoryTask(StateEventBinder binder2, LegacyTextDesignOptionToolPanel legacyTextDesignOptionToolPanel) {
    super();

    panel = legacyTextDesignOptionToolPanel;
    binder = binder2;
  }

  @Override
  public void run() {
    HistoryState historyState = binder.getStateObservable(HistoryState.class);
    panel.onHistoryChanged(historyState);
  }
}
