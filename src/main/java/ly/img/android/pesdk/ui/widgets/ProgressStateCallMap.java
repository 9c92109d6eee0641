/*
 * Registry of event-name-to-handler tables. A caller looks up an event key in the table for the
 * thread it wants and runs the handler found there. All three tables are static, so every instance
 * returns the same map objects, and they are filled once when the class loads. Only the
 * main-thread table has entries. getInitCall returns one shared handler.
 */
package ly.img.android.pesdk.ui.widgets;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

/* Maps the ProgressState export and loading events to the calls run on the main thread. */
public final class ProgressStateCallMap implements CallRegistry {

  /**
   * Keyed by event name, and TreeMap keeps the keys in string order. Because the map is static, an
   * entry put here is seen through every instance.
   */
  private static final TreeMap<String, CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();
  /**
   * Left empty, so looking up any event here finds no handler.
   */
  private static final TreeMap<String, CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallRegistry.CallHandler> workerThreadCalls = new TreeMap<>();

  static {
    // Both export keys reach a ProgressView: kind 0 of StateChangeDispatcher calls
    // onExportStateChanged, and kind 0 of ProgressStateDispatcher calls onExportProgressChanged.
    mainThreadCalls.put("ProgressState.EXPORT_FINISH", new StateChangeDispatcher(0));
    mainThreadCalls.put("ProgressState.EXPORT_PROGRESS", new ProgressStateDispatcher(0));
    mainThreadCalls.put("ProgressState.EXPORT_START", new ProgressStateHandler(1));
    mainThreadCalls.put("ProgressState.LOADING_FINISH", new MenuEnterHandler(1));
    mainThreadCalls.put("ProgressState.LOADING_START", new MenuLeaveHandler(1));
  }

  /**
   * Created once with kind 1 and returned by getInitCall to every caller.
   */
  private static MenuLeaveHandler initCall = new MenuLeaveHandler(1);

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
