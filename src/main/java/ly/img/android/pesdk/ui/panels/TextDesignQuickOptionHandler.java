/*
 * Change listener that passes the UiStateMenu observable to a panel's changeQuickOptionVisibility,
 * with the panel type chosen by kind. Kind 0 is LegacyTextDesignOptionToolPanel, kind 1 is
 * MenuToolPanel, and any other kind is TextOptionToolPanel. LegacyTextDesignCallRegistry uses kind
 * 0.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.KeyValidator;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class TextDesignQuickOptionHandler implements KeyValidator.ChangeListener {
  public final int kind;

  public TextDesignQuickOptionHandler(int i) {
    this.kind = i;
  }

  @Override // ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener
  public final void onChanged(StateEventBinder stateEventBinder, Object obj) {
    // The target must match the panel type chosen by kind, or the cast throws ClassCastException.
    switch (this.kind) {
      case 0:
        ((LegacyTextDesignOptionToolPanel) obj).changeQuickOptionVisibility(stateEventBinder.getStateObservable(UiStateMenu.class));
        return;
      case 1:
        ((MenuToolPanel) obj).changeQuickOptionVisibility(stateEventBinder.getStateObservable(UiStateMenu.class));
        return;
      default:
        ((TextOptionToolPanel) obj).changeQuickOptionVisibility(stateEventBinder.getStateObservable(UiStateMenu.class));
        return;
    }
  }
}
