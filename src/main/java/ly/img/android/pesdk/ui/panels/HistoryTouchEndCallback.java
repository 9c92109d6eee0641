/*
 * Change listener that StickerOptionCalls registers on layer touch end, reselection and state
 * change. It reads UiStateMenu from the binder and passes it to saveHistoryOnTouchEnd. Any panel
 * other than a StickerOptionToolPanel fails the cast.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.KeyValidator;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class HistoryTouchEndCallback implements KeyValidator.ChangeListener {

    @Override
    public void onChanged(StateEventBinder binder, Object toolPanel) {
        UiStateMenu uiState = binder.getStateObservable(UiStateMenu.class);
        StickerOptionToolPanel toolPanel1 = (StickerOptionToolPanel) toolPanel;
        toolPanel1.saveHistoryOnTouchEnd(uiState);

    }
}
