/*
 * Maps state event names to handlers that update a CancelButton. initCall is
 * ButtonToolStateCall(0), which posts a CancelButtonRefreshTask when a tool key validates. The
 * ENTER_TOOL and LEAVE_AND_REVERT_TOOL handlers end in notifyCancelButtonSynchrony and
 * notifyCancelButtonMainThread, which register the shared toolChangeCall. State is static, so
 * every instance returns the same maps.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Call registry for {@link CancelButton}.
 */
public final class CancelButtonCalls implements CallRegistry
{
  /**
   * Only mainThreadCalls gets entries here; the other two stay empty unless a caller adds to the
   * map it is given.
   */
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  private static ButtonToolStateCall initCall = new ButtonToolStateCall(0);

  static final CancelButtonToolListener toolChangeCall = new CancelButtonToolListener();
  static {
    // There is no SOURCE_INFO entry here, unlike the accept registries, so this map gives the
    // cancel button no image-broken handling.
    mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new ButtonStateCall2(0));
    mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new TextButtonStateCall(2));
    mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new AcceptButtonStateCall(2));
  }

  public static void notifyCancelButton(StateEventBinder stateEventBinder, Object obj) {
    // Casts to CancelButton, which throws ClassCastException for other types. The three notify
    // methods all make the same registration, with 30 as the first argument.
    stateEventBinder.registerCallback(30, ((CancelButton) obj), toolChangeCall);
  }

  public static void notifyCancelButtonMainThread(StateEventBinder stateEventBinder, Object obj) {
    stateEventBinder.registerCallback(30, ((CancelButton) obj), toolChangeCall);
  }

  public static void notifyCancelButtonSynchrony(StateEventBinder stateEventBinder, Object obj) {
    stateEventBinder.registerCallback(30, ((CancelButton) obj), toolChangeCall);
  }


  @Override
  @NonNull
  public final Map<String, CallHandler> getSynchronyCalls() {
    return synchronyCalls;
  }

  @Override
  @NonNull
  public final Map<String, CallHandler> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @Override
  @NonNull
  public final Map<String, CallHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

  @Override
  @NonNull
  public final CallHandler getInitCall() {
    return initCall;
  }

}
