/*
 * Registers a single synchronous handler, a SourceInfoCall for the "TransformSettings.ASPECT"
 * event, plus a SourceReadyCall as the init call. The main-thread and worker-thread maps stay
 * empty. All maps are static, so every instance returns the same shared maps.
 */
package ly.img.android.pesdk.backend.model.state;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

/**
 * Event call registry that reacts to aspect changes of {@link TransformSettings}
 */
public final class AspectEventHandlers implements CallRegistry {
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();

  static {
    synchronyCalls.put("TransformSettings.ASPECT", new SourceInfoCall(3));
  }

  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();

  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  /**
   * Static and shared by all instances; getInitCall returns this same object each time.
   */
  private static SourceReadyCall initCall = new SourceReadyCall(4);

  @Override
  @NonNull
  public final CallHandler getInitCall() {
    return initCall;
  }

  @Override
  @NonNull
  public final Map<String, CallHandler> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @Override
  @NonNull
  public final Map<String, CallHandler> getSynchronyCalls() {
    return synchronyCalls;
  }

  @Override
  @NonNull
  public final Map<String, CallHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }
}
