package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.KeyValidator;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Tells the {@link CancelTextButton} that the tool has changed.
 */
public final class CancelTextButtonToolListener implements KeyValidator.ChangeListener
{
  /**
   * Throws ClassCastException if obj is not a CancelTextButton.
   */
  @Override
  public final void onChanged(StateEventBinder stateEventBinder, Object obj) {
    ((CancelTextButton) obj).onToolChanged();
  }
}
