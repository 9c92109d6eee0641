/*
 * Routes editor lifecycle and mute events to static handlers for an AudioSourcePlayer observer.
 * Each handler casts the observer and calls the matching player method, ignoring the key validator
 * and forceUpdate. All four events sit in the synchronous table, while the main-thread and
 * worker-thread tables stay empty. The init call only performs the cast and calls nothing on the
 * player.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.KeyValidator;

/**
 * Registers the event callbacks of {@link AudioSourcePlayer}.
 */
public class $AudioSourcePlayer_EventAccessor implements CallRegistry {
  private final static TreeMap<String, CallRegistry.CallHandler> synchronyCalls
      = new TreeMap<>();

  static {
    // The pause, resume and shutdown editor states map to onAppPause, onAppResume and onAppStop.
    synchronyCalls.put("EditorShowState.PAUSE", $AudioSourcePlayer_EventAccessor::onAppPause);
    synchronyCalls.put("EditorShowState.RESUME", $AudioSourcePlayer_EventAccessor::onAppResume);
    synchronyCalls.put("EditorShowState.SHUTDOWN", $AudioSourcePlayer_EventAccessor::onAppStop);
    // A change of the trim mute state reaches the player through onMuteChange.
    synchronyCalls.put("TrimSettings.MUTE_STATE", $AudioSourcePlayer_EventAccessor::onMuteChange);
  }

  /**
   * Left empty, so no event for this player is delivered on the main-thread route.
   */
  private final static TreeMap<String, CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();

  private final static TreeMap<String, CallRegistry.CallHandler> workerThreadCalls
      = new TreeMap<>();

  /**
   * The init call does no setup work for the player.
   */
  private static CallRegistry.CallHandler initCall = $AudioSourcePlayer_EventAccessor::noOp;

  public static void onAppPause(KeyValidator keyValidator, Object o, boolean b) {
    pauseHandler(keyValidator, o, b);
  }

  public static void onAppResume(KeyValidator keyValidator, Object o, boolean b) {
    resumeHandler(keyValidator, o, b);
  }

  public static void onMuteChange(KeyValidator keyValidator, Object o, boolean b) {
    muteChangeHandler(keyValidator, o, b);
  }

  public static void noOp(KeyValidator keyValidator, Object o, boolean b) {
    noOpHandler(keyValidator, o, b);
  }

  public static void onAppStop(KeyValidator keyValidator, Object o, boolean b) {
    stopHandler(keyValidator, o, b);
  }

  private static void pauseHandler(KeyValidator keyValidator, Object observer,
      boolean forceUpdate) {
    // The cast throws ClassCastException for any observer that is not an AudioSourcePlayer, and
    // the other handlers behave the same way.
    AudioSourcePlayer R = (AudioSourcePlayer) observer;
    R.onAppPause();

  }

  private static void resumeHandler(KeyValidator keyValidator, Object observer,
      boolean forceUpdate) {
    AudioSourcePlayer R = (AudioSourcePlayer) observer;
    R.onAppResume();

  }

  private static void stopHandler(KeyValidator keyValidator, Object observer,
      boolean forceUpdate) {
    AudioSourcePlayer R = (AudioSourcePlayer) observer;
    R.onAppStop();

  }

  private static void muteChangeHandler(KeyValidator keyValidator, Object observer,
      boolean forceUpdate) {
    AudioSourcePlayer R = (AudioSourcePlayer) observer;
    R.onMuteChange();

  }

  /**
   * Only the cast runs, so the sole effect of the init call is that type check.
   */
  private static void noOpHandler(KeyValidator keyValidator, Object observer, boolean forceUpdate) {
    AudioSourcePlayer R = (AudioSourcePlayer) observer;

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
