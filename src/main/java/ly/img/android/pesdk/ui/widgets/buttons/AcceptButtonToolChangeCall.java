/*
 * Change listener that casts the source to AcceptButton and runs its onToolChanged, ignoring the
 * binder. A source of another type throws ClassCastException.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.KeyValidator;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public final class AcceptButtonToolChangeCall implements KeyValidator.ChangeListener {
  public void onChanged(StateEventBinder stateEventBinder, Object source) {
    AcceptButton imageSourceView = (AcceptButton) source;
    imageSourceView.onToolChanged();
  }
}
