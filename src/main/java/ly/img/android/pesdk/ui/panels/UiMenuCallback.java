/*
 * Listener with two behaviours, chosen by variant. For 0, it reads UiStateMenu and calls
 * saveHistoryOnTouchEnd on the text design panel. Any other value calls
 * changeQuickOptionVisibility with that state instead.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.KeyValidator;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class UiMenuCallback implements KeyValidator.ChangeListener {

    public final int variant;

    public UiMenuCallback(int i) {
        this.variant = i;
    }

    @Override
    public void onChanged(StateEventBinder binder, Object toolPanel) {

        // Only 0 is matched explicitly: variant 1, as used by quickOptionCall, falls to default,
        // and so would 2 or -1. Both branches cast toolPanel to TextDesignOptionToolPanel.
        switch (variant) {
            case 0:
                UiStateMenu uiState2 = binder.getStateObservable(UiStateMenu.class);
                TextDesignOptionToolPanel panel2 = (TextDesignOptionToolPanel) toolPanel;
                panel2.saveHistoryOnTouchEnd(uiState2);
                break;
            default :
                UiStateMenu uiState = binder.getStateObservable(UiStateMenu.class);
                TextDesignOptionToolPanel panel = (TextDesignOptionToolPanel) toolPanel;
                panel.changeQuickOptionVisibility(uiState);
                break;
        }
    }
}
