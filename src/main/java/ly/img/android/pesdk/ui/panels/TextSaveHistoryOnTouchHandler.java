/*
 * Change listener that passes the UiStateMenu observable to a panel's saveHistoryOnTouchEnd. Kind
 * 0 targets LegacyTextDesignOptionToolPanel, and any other kind targets TextOptionToolPanel.
 * LegacyTextDesignCallRegistry registers kind 0 as its layer touch-end handler.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.KeyValidator;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class TextSaveHistoryOnTouchHandler implements KeyValidator.ChangeListener {
  public final int kind;

  public TextSaveHistoryOnTouchHandler(int i) {
    this.kind = i;
  }

  @Override // ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener
  public final void onChanged(StateEventBinder stateEventBinder, Object obj) {
    // A kind that does not match the target type fails with ClassCastException.
    switch (this.kind) {
      case 0:
        ((LegacyTextDesignOptionToolPanel) obj).saveHistoryOnTouchEnd(stateEventBinder.getStateObservable(UiStateMenu.class));
        return;
      default:
        ((TextOptionToolPanel) obj).saveHistoryOnTouchEnd(stateEventBinder.getStateObservable(UiStateMenu.class));
        return;
    }
  }
}
