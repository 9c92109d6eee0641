/*
 * Maps state event names to handlers for a CancelTextButton. initCall is TextButtonStateCall(1),
 * which posts a CancelTextButtonRefreshTask when any tool key validates. ENTER_TOOL maps to
 * ToolTextButtonStateCall(2) and LEAVE_TOOL to ButtonStateCall2(1). These reach
 * notifyCancelTextButtonSynchrony and notifyCancelTextButtonMainThread respectively, and both
 * register the shared toolChangeCall. All maps and handlers are static and shared.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Call registry for {@link CancelTextButton}.
 */
public final class CancelTextButtonCalls implements CallRegistry
{
  /**
   * No entries are added to this map or to workerThreadCalls in this class.
   */
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  private static TextButtonStateCall initCall = new TextButtonStateCall(1);

  /**
   * Package-visible so that CancelTextButtonRefreshTask registers this exact listener instance
   * rather than a new one.
   */
  static final CancelTextButtonToolListener toolChangeCall = new CancelTextButtonToolListener();
  static {
    mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new ToolTextButtonStateCall(2));
    mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new AcceptButtonEventCall(1));
    mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new ButtonStateCall2(1));
  }

  public static void notifyCancelTextButton(StateEventBinder stateEventBinder, Object obj) {
    // Casts to CancelTextButton, so any other object type throws ClassCastException. The three
    // notify variants register the same listener in the same way.
    stateEventBinder.registerCallback(30, ((CancelTextButton) obj), toolChangeCall);
  }

  public static void notifyCancelTextButtonMainThread(StateEventBinder stateEventBinder, Object obj) {
    stateEventBinder.registerCallback(30, ((CancelTextButton) obj), toolChangeCall);
  }

  public static void notifyCancelTextButtonSynchrony(StateEventBinder stateEventBinder, Object obj) {
    stateEventBinder.registerCallback(30, ((CancelTextButton) obj), toolChangeCall);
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
