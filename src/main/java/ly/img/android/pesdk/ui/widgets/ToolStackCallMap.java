/*
 * Call registry for the tool stack change. The main-thread table holds a single entry, and the
 * worker and synchronous tables stay empty. All three are static maps shared by every instance and
 * filled at class load. getInitCall returns a StateChangeDispatcher of kind 1, which posts a
 * ToolStackChangedTask only when the binder validates the tool stack key.
 */
package ly.img.android.pesdk.ui.widgets;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

/* Maps the tool stack change event to its main thread call. */
public final class ToolStackCallMap implements CallRegistry {

  private static final TreeMap<String, CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallRegistry.CallHandler> workerThreadCalls = new TreeMap<>();

  static {
    // This key text matches the one that StateChangeDispatcher kind 1 validates, so renaming it in
    // one place breaks the other.
    mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new ToolStateHandler(1));
  }

  private static StateChangeDispatcher initCall = new StateChangeDispatcher(1);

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
