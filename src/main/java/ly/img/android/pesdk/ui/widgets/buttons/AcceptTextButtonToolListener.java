package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.KeyValidator;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Tells the {@link AcceptTextButton} that the tool has changed.
 */
public final class AcceptTextButtonToolListener implements KeyValidator.ChangeListener
{
  /**
   * Throws ClassCastException if obj is not an AcceptTextButton.
   */
  @Override
  public final void onChanged(StateEventBinder stateEventBinder, Object obj) {
    ((AcceptTextButton) obj).onToolChanged();
  }
}
