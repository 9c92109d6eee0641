/*
 * Call registry whose static tables are shared by all instances and filled once at class load.
 * Only the main-thread table has entries, so worker and synchronous lookups find nothing. The
 * three tool events map to handlers of kind 0, and getInitCall returns a single ToolStateHandler
 * of kind 0.
 */
package ly.img.android.pesdk.ui.widgets;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

/* Maps the UiStateMenu tool events to the calls run on the main thread. */
public final class UiStateMenuCallMap implements CallRegistry {

  private static final TreeMap<String, CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallRegistry.CallHandler> workerThreadCalls = new TreeMap<>();

  static {
    mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new MenuEnterHandler(0));
    // Both leave events get a kind-0 leave handler, so a revert leave and a plain leave are
    // dispatched the same way.
    mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new MenuLeaveHandler(0));
    mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new MenuLeaveHandler(0));
  }

  private static ToolStateHandler initCall = new ToolStateHandler(0);

  @NonNull
  @Override
  public Map<String, CallHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

  @NonNull
  @Override
  public Map<String, CallHandler> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @NonNull
  @Override
  public Map<String, CallHandler> getSynchronyCalls() {
    return synchronyCalls;
  }

  @Override
  @NonNull
  public CallHandler getInitCall() {
    return initCall;
  }
}
