/*
 * Carries a panel and its event binder so that the menu refresh can run later on whichever thread
 * ThreadUtils uses; MenuOrPlayStateCall posts it to the main thread.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

final class PanelMenuUpdateTask extends ThreadUtils.ThreadRunnable {
    final ly.img.android.pesdk.backend.model.state.manager.StateEventBinder val$binder;
    final SpriteDurationToolPanel val$panel;

    PanelMenuUpdateTask(SpriteDurationToolPanel spriteDurationToolPanel, ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder) {
        this.val$panel = spriteDurationToolPanel;
        this.val$binder = stateEventBinder;
    }

    @Override
    public final void run() {
        // HistoryState is fetched when the task runs rather than when it is created, so the panel
        // receives the state current at that moment.
        HistoryState historyState = this.val$binder.getStateObservable(HistoryState.class);
        this.val$panel.onMenuChanged(historyState);
    }
}
