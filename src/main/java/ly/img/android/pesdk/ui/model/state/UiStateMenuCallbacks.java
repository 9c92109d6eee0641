/*
 * Static registry of event handlers for the menu state, split by thread. It holds two main-thread
 * handlers keyed by event name, empty synchronous and worker maps, and UiStateMenuCallback as the
 * init call. Everything is built once in the static initializer, and every getter returns the same
 * shared object.
 */
package ly.img.android.pesdk.ui.model.state;

import androidx.annotation.NonNull;

import com.minonia.android.image.editor.imgly.EditorStateEventHandler;
import com.minonia.android.image.editor.imgly.ToolMenuEventHandler;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class UiStateMenuCallbacks implements CallRegistry {
  /**
   * TreeMap keeps the handlers ordered by event name.
   */
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<String, CallHandler>();
  private static final TreeMap<String, CallHandler> mainThreadCalls;
  private static final TreeMap<String, CallHandler> workerThreadCalls;
  private static UiStateMenuCallback initCall;

  static {
    mainThreadCalls = new TreeMap<>();
    // These keys are the same event names that UiStateMenuCallback validates.
    mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new EditorStateEventHandler( 13));
    mainThreadCalls.put("LoadSettings.SOURCE", new ToolMenuEventHandler(11));
    workerThreadCalls = new TreeMap<>();
    initCall = new UiStateMenuCallback();
  }

  @NonNull
  @Override
  public final CallHandler getInitCall() {
    return initCall;
  }

  @NonNull
  @Override
  public final Map<String, CallHandler> getMainThreadCalls() {
    // Returns the static map itself, so a change made through it is seen by every instance.
    return mainThreadCalls;
  }

  @NonNull
  @Override
  public final Map<String, CallHandler> getSynchronyCalls() {
    return synchronyCalls;
  }

  @NonNull
  @Override
  public final Map<String, CallHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }
}
