/*
 * Handlers for HistoryState. The init call is EventCallDispatcher(0). Its kind-0 branch casts the
 * caller to HistoryState and, when "LoadSettings.SOURCE" validates, posts a SourceInfoRunnable to
 * the main thread that calls onSourceInfoChanged. On the main thread, the same event also maps to
 * ExportCall(4). The synchrony and worker maps stay empty.
 */
package ly.img.android.pesdk.backend.model.state;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

/**
 * Event call registry for {@link HistoryState}, reacting to source changes of
 * {@link LoadSettings}
 */
public final class SourceEventHandlers implements CallRegistry {
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();

  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();

  static {
    mainThreadCalls.put("LoadSettings.SOURCE", new ExportCall(4));
  }

  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  private static EventCallDispatcher initCall = new EventCallDispatcher(0);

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
