/*
 * Routes named events to static handlers for an AudioCompositionPCMData observer; each handler
 * casts the observer and calls clearUnusedPcmCache. Only the synchronous table has an entry, and
 * the main-thread and worker-thread tables stay empty. The init call clears the cache only when
 * the key validator accepts the video-removed key, while the event entry clears it without
 * checking.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.KeyValidator;

/**
 * Registers the event callbacks of {@link AudioCompositionPCMData}.
 */
public class $AudioCompositionPCMData_EventAccessor implements CallRegistry {
  private final static TreeMap<String, CallRegistry.CallHandler> synchronyCalls
      = new TreeMap<>();

  static {
    // The video-removed event is handled on the synchronous path and always clears unused PCM
    // data.
    synchronyCalls.put("VideoCompositionSettings.VIDEO_REMOVED", $AudioCompositionPCMData_EventAccessor::clearUnusedCache);
  }

  private final static TreeMap<String, CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();

  private final static TreeMap<String, CallRegistry.CallHandler> workerThreadCalls
      = new TreeMap<>();

  /**
   * Used as the init call, so the key check in handleVideoRemoved decides whether anything is
   * cleared.
   */
  private static CallRegistry.CallHandler initCall = $AudioCompositionPCMData_EventAccessor::clearPcmCacheOnVideoRemoved;

  public static void clearPcmCacheOnVideoRemoved(KeyValidator keyValidator, Object o, boolean b) {
    handleVideoRemoved(keyValidator, o, b);
  }

  public static void clearUnusedCache(KeyValidator keyValidator, Object o, boolean b) {
    handleClearUnusedCache(keyValidator, o, b);
  }

  private static void handleClearUnusedCache(KeyValidator keyValidator, Object observer,
      boolean forceUpdate) {
    // A cast to AudioCompositionPCMData, which throws ClassCastException if the observer is of
    // another type.
    AudioCompositionPCMData R = (AudioCompositionPCMData) observer;
    R.clearUnusedPcmCache();

  }

  private static void handleVideoRemoved(KeyValidator keyValidator, Object observer,
      boolean forceUpdate) {
    AudioCompositionPCMData R = (AudioCompositionPCMData) observer;
    // The cache is cleared only if the validator accepts this exact key; forceUpdate is ignored.
    if (keyValidator.validate("VideoCompositionSettings.VIDEO_REMOVED")) {
      R.clearUnusedPcmCache();
    }

  }

  @Override
  @NonNull
  public CallHandler getInitCall() {
    return initCall;
  }

  @Override
  @NonNull
  public Map<String, CallHandler> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @Override
  @NonNull
  public Map<String, CallHandler> getSynchronyCalls() {
    return synchronyCalls;
  }

  @Override
  @NonNull
  public Map<String, CallHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }
}
