/*
 * Maps event names to handlers for three dispatch contexts and supplies an init call. The two
 * static helpers do comparable work straight from a binder. For example,
 * "TransformSettings.ROTATION" maps to EventCallDispatcher(3), whose default branch passes
 * TransformSettings to EditorShowState.onImageRotationChanged. "EditorShowState.CHANGE_SIZE" maps
 * to EditorRectDispatcher(2), which calls invalidateImageRect with LoadState.
 */
package ly.img.android.pesdk.backend.model.state;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Event call registry for {@link EditorShowState}
 */
public final class ShowStateEventHandlers implements CallRegistry {
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();

  /**
   * CropInvalidator keeps no fields, so this single instance is reused for every registration in
   * both helpers.
   */
  private static final CropInvalidator cropInvalidator = new CropInvalidator();

  static {
    synchronyCalls.put("TransformSettings.STATE_REVERTED", new SourceReadyCall(3));
  }

  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();

  static {
    mainThreadCalls.put("TransformSettings.HORIZONTAL_FLIP", new ExportCall(3));
    mainThreadCalls.put("TransformSettings.ROTATION", new EventCallDispatcher(3));
  }

  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  static {
    workerThreadCalls.put("EditorShowState.CHANGE_SIZE", new EditorRectDispatcher(2));
    workerThreadCalls.put("LoadState.SOURCE_INFO", new ImageRectCall(3));
  }

  private static SourceChangeCall initCall = new SourceChangeCall(3);

  /**
   * Init method Call
   *
   * @param eventBinder the binder of the current events
   * @param caller      the {@link EditorShowState} to update
   */
  public static void dispatchStateChange(StateEventBinder eventBinder, Object caller) {
    EditorShowState state = (EditorShowState) caller;

    // With ||, one runnable is posted even if both rotation and flip are valid. The runnable then
    // reads TransformSettings later, on the main thread.
    if (eventBinder.validate("TransformSettings.ROTATION") || eventBinder.validate("TransformSettings.HORIZONTAL_FLIP")) {
      ThreadUtils.runOnMainThread(new RotationChangeRunnable(state, eventBinder));
    }
    // This runs on the calling thread, unlike the rotation branch. The three checks are
    // independent, so one call may do all three.
    if (eventBinder.validate("EditorShowState.CHANGE_SIZE") || eventBinder.validate("LoadState.SOURCE_INFO")) {
      state.invalidateImageRect(eventBinder.getStateObservable(LoadState.class));
    }
    if (eventBinder.validate("TransformSettings.STATE_REVERTED")) {
      // Crop invalidation is registered with the binder rather than run here. Later,
      // CropInvalidator.onChanged casts the caller and calls invalidateCrop.
      eventBinder.registerCallback(30, state, cropInvalidator);
    }
  }

  /**
   * Zero revert call
   *
   * @param eventBinder the binder of the current events
   * @param caller      the {@link EditorShowState} to update
   */
  public static void dispatchRevert(StateEventBinder eventBinder, Object caller) {
    // Unlike dispatchStateChange, this registers without checking any event.
    eventBinder.registerCallback(30, (EditorShowState) caller, cropInvalidator);
  }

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
