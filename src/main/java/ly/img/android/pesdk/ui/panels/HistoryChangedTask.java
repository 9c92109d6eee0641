/*
 * Posted for undo, redo and history-created events on sticker layers. When run, it looks up
 * HistoryState from the binder and hands it to the panel's onHistoryChanged.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class HistoryChangedTask extends ThreadUtils.ThreadRunnable {
    final StickerOptionToolPanel panel;
    final StateEventBinder binder;

    public HistoryChangedTask(StateEventBinder binder,StickerOptionToolPanel toolPanel) {

        panel = toolPanel;
        this.binder = binder;
    }

    @Override
    public void run() {
        // Fetched at run time, not at construction, so the panel gets the state that is current
        // when the task executes.
        final HistoryState historyUndoState = binder.getStateObservable(HistoryState.class);
        panel.onHistoryChanged(historyUndoState);
    }
}
