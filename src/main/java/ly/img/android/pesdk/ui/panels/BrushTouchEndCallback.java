/*
 * Forwards a layer touch end to the panel's saveHistoryOnTouchEnd, giving it the binder's
 * UiStateMenu; obj must be a BrushToolPanel or the cast throws.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class BrushTouchEndCallback implements ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener {
    @Override
    public final void onChanged(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj) {
        BrushToolPanel brushToolPanel = (BrushToolPanel) obj;
        brushToolPanel.saveHistoryOnTouchEnd(stateEventBinder.getStateObservable(UiStateMenu.class));
    }
}
