/*
 * Call handler whose kind picks the action. Kind 0 passes the current LoadState straight to an
 * AcceptButton's onImageBroken; other kinds delegate to the accept-text or cancel button helpers.
 * isInit is ignored.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/* Runs the call selected by kind. */
public final class AcceptButtonStateCall implements CallRegistry.CallHandler {
  public final int kind;

  public AcceptButtonStateCall(int kind) {
    this.kind = kind;
  }

  public void handle(StateEventBinder stateEventBinder, Object source, boolean isInit) {
    switch (kind) {
      case 0: {
        AcceptButton acceptbutton = (AcceptButton) source;
        acceptbutton.onImageBroken(stateEventBinder.getStateObservable(LoadState.class));
      }
      break;
      // Kind 1 goes to the text-button helper. Kinds 2 and above, and negative kinds, reach the
      // cancel button helper.
      case 1: {
        AcceptTextButtonCalls.notifyAcceptTextButton(stateEventBinder, source);
      }
      break;
      default: {
        CancelButtonCalls.notifyCancelButton(stateEventBinder, source);
      }
    }
  }
}
