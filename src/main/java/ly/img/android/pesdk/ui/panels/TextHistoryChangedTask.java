/*
 * Text design counterpart of HistoryChangedTask, posted by TextDesignOptionCalls for undo, redo
 * and history creation. When run, it reads HistoryState from the binder and passes it to the
 * panel's onHistoryChanged.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class TextHistoryChangedTask extends ThreadUtils.ThreadRunnable {
    final TextDesignOptionToolPanel panel;
    final StateEventBinder binder;

    public TextHistoryChangedTask(StateEventBinder binder,TextDesignOptionToolPanel toolPanel) {

        panel = toolPanel;
        this.binder = binder;
    }

    @Override
    public void run() {
        // Read at execution time, so the panel gets the state that is current when the posted task
        // runs.
        final HistoryState historyUndoState = binder.getStateObservable(HistoryState.class);
        panel.onHistoryChanged(historyUndoState);
    }
}
