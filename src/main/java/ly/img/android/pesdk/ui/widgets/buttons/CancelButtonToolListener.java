package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.KeyValidator;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Tells the {@link CancelButton} that the tool has changed.
 */
public final class CancelButtonToolListener implements KeyValidator.ChangeListener
{
  /**
   * Throws ClassCastException if obj is not a CancelButton.
   */
  @Override
  public final void onChanged(StateEventBinder stateEventBinder, Object obj) {
    ((CancelButton) obj).onToolChanged();
  }
}
