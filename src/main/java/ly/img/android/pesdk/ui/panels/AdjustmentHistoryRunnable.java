/*
 * Defers a history-button refresh of an AdjustmentToolPanel, holding the panel and the binder
 * until run is called.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

final class AdjustmentHistoryRunnable extends ThreadUtils.ThreadRunnable {
    final AdjustmentToolPanel panel;

    final ly.img.android.pesdk.backend.model.state.manager.StateEventBinder binder;

    AdjustmentHistoryRunnable(AdjustmentToolPanel p, ly.img.android.pesdk.backend.model.state.manager.StateEventBinder b) {
        this.panel = p;
        this.binder = b;
    }

    @Override
    public final void run() {
        // Read when run executes, not when the runnable was posted, so the panel gets the history
        // as it stands at that moment.
        HistoryState historyState = binder.getStateObservable(HistoryState.class);
        panel.onHistoryButtonStateChanged(historyState);
    }
}
