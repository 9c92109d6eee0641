/*
 * Call handler whose kind picks a synchronous notification helper: 0 goes to AcceptButtonCalls and
 * any other value to AcceptTextButtonCalls. The binder and source are passed on unchanged, and
 * isInit is ignored.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/* Runs the call selected by kind. */
public final class ButtonStateCall implements CallRegistry.CallHandler {
  public final int kind;

  public ButtonStateCall(int kind) {
    this.kind = kind;
  }

  public void handle(StateEventBinder stateEventBinder, Object source, boolean isInit) {
    switch (kind) {
      case 0: {
        AcceptButtonCalls.notifyAcceptButtonSynchrony(stateEventBinder, source);
      }
      break;
      default: {
        AcceptTextButtonCalls.notifyAcceptTextButtonSynchrony(stateEventBinder, source);
      }
    }
  }
}
