/*
 * Change listener that hands the UiStateMenu observable to a panel, with the panel type chosen by
 * kind. Kind 0 treats the target as a FrameOptionToolPanel and calls its tool-stack handler. Any
 * other kind treats it as a StickerOptionToolPanel and updates quick-option visibility.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.KeyValidator;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class FrameStickerQuickOptionHandler implements KeyValidator.ChangeListener {
  public final int kind;

  public FrameStickerQuickOptionHandler(int i) {
    this.kind = i;
  }

  @Override // ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener
  public final void onChanged(StateEventBinder stateEventBinder, Object obj) {
    // The kind and the target object must agree, or the cast throws ClassCastException.
    switch (this.kind) {
      case 0:
        ((FrameOptionToolPanel) obj).onToolStackChanged(stateEventBinder.getStateObservable(UiStateMenu.class));
        return;
      default:
        ((StickerOptionToolPanel) obj).changeQuickOptionVisibility(stateEventBinder.getStateObservable(UiStateMenu.class));
        return;
    }
  }
}
