/*
 * Defers a history-button refresh of a BrushToolPanel, keeping the panel and the binder until run
 * is called.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

final class BrushHistoryRunnable extends ThreadUtils.ThreadRunnable {
    final BrushToolPanel panel;

    final ly.img.android.pesdk.backend.model.state.manager.StateEventBinder binder;

    BrushHistoryRunnable(BrushToolPanel p, ly.img.android.pesdk.backend.model.state.manager.StateEventBinder b) {
        this.panel = p;
        this.binder = b;
    }

    @Override
    public final void run() {
        // Read when run executes rather than when posted, so the buttons reflect the history at
        // that moment.
        HistoryState historyState = binder.getStateObservable(HistoryState.class);
        panel.onHistoryButtonStateChanged(historyState);
    }
}
