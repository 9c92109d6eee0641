/*
 * Maps state event names to the handlers that update an AcceptButton, and hands them out through
 * the CallRegistry interface. The maps and handlers are static, so every instance of this registry
 * returns the same objects. Only the main-thread map gets entries, in the static block. Several of
 * those handlers end in notifyAcceptButton or notifyAcceptButtonSynchrony, which register
 * toolChangeCall with the binder. toolChangeCall is package-visible so that
 * AcceptButtonRefreshTask registers this same instance.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Call registry for {@link AcceptButton}.
 */
public final class AcceptButtonCalls implements CallRegistry
{
  /**
   * No entries are put into this map or the worker-thread map in this class, so their getters
   * return empty maps.
   */
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  private static AcceptButtonEventCall initCall = new AcceptButtonEventCall(0);

  static final AcceptButtonToolChangeCall toolChangeCall = new AcceptButtonToolChangeCall();
  static {
    // Keys are the event names the binder dispatches on; a second put with the same key would
    // replace the earlier handler.
    mainThreadCalls.put("LoadState.SOURCE_INFO", new AcceptButtonStateCall(0));
    mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new ButtonToolStateCall(1));
    mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new ButtonStateCall(0));
    mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new ToolTextButtonStateCall(1));
  }

  public static void notifyAcceptButton(StateEventBinder stateEventBinder, Object obj) {
    // All three notify methods do the same thing. Each casts obj to AcceptButton, which throws
    // ClassCastException for any other type, and registers the shared toolChangeCall with 30 as
    // the first argument.
    stateEventBinder.registerCallback(30, ((AcceptButton) obj), toolChangeCall);
  }

  public static void notifyAcceptButtonMainThread(StateEventBinder stateEventBinder, Object obj) {
    stateEventBinder.registerCallback(30, ((AcceptButton) obj), toolChangeCall);
  }

  public static void notifyAcceptButtonSynchrony(StateEventBinder stateEventBinder, Object obj) {
    stateEventBinder.registerCallback(30, ((AcceptButton) obj), toolChangeCall);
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
