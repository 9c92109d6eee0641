package ly.img.android.pesdk.ui.widgets;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

/**
 * Ths is class provided the mapping of the progress state to function calls.
 */
public final class ProgressCallRegistry implements CallRegistry {

  /**
   * This is the map of all calls that are dispatched synchronously.
   */
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  /**
   * This is the map of all call that will be called on MainThread side.
   */
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  /**
   * This is the map of all call that will be called on ui worker thread.
   */
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();


  /**
   * The call made on init.
   */
  private static ProgressStateHandler initCall = new ProgressStateHandler(0);

  static {


    // The int passed to each handler picks its dispatch mode. Each handler class interprets this
    // number in its own way.
    mainThreadCalls.put("ProgressState.EXPORT_FINISH", new ExportStateHandler(2));
    mainThreadCalls.put("ProgressState.EXPORT_START", new ToolStateHandler(2));

    mainThreadCalls.put("ProgressState.LOADING_FINISH", new StateChangeDispatcher(2));
    mainThreadCalls.put("ProgressState.LOADING_START", new ProgressStateDispatcher(1));


  }


  @NonNull
  @Override
  public final Map<String, CallHandler> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @NonNull
  @Override
  public final Map<String, CallHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

  @NonNull
  @Override
  public final Map<String, CallHandler> getSynchronyCalls() {
    return synchronyCalls;
  }

  /**
   * Returns the call made on init.
   */
  @NonNull
  @Override
  public final CallHandler getInitCall() {
    return initCall;
  }
}
