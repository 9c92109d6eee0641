/*
 * Declares which state-event keys a color pipette panel reacts to and on which thread, exposing
 * three static maps and an init handler through CallRegistry. Only the main-thread map gets an
 * entry, for "ColorPipetteState.COLOR"; the synchronous and worker maps stay empty. All instances
 * share the same static maps and init handler, so a change made through one returned map is seen
 * by every instance.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class ColorPipetteCallRegistry implements CallRegistry {
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  static {
    mainThreadCalls.put("ColorPipetteState.COLOR", new PanelUpdateCallback(2));
  }

  private static PanelHistoryCallback initCall = new PanelHistoryCallback(2);

  @NonNull
  @Override
  public CallHandler getInitCall() {
    return initCall;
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

  @NonNull
  @Override
  public Map<String, CallHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

}
