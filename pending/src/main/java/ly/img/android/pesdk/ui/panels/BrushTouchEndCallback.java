package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Hands UiStateMenu to the brush panel so it can save history once a layer touch ends.
 */
public final class BrushTouchEndCallback implements ly.img.android.pesdk.backend.model.f.a {
    @Override
    public final void a(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object obj) {
        BrushToolPanel brushToolPanel = (BrushToolPanel) obj;
        brushToolPanel.saveHistoryOnTouchEnd(stateEventBinder.f(UiStateMenu.class));
    }
}
