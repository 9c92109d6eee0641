/*
 * Static registry for the tool stack state. It holds one synchronous handler for
 * UiStateMenu.TOOL_STACK_CHANGED, empty main-thread and worker maps, and an OperationStateHandler
 * as the init call. All of these are built once in the static initializer and shared by every
 * instance.
 */
package ly.img.android.pesdk.ui.model.state;

import androidx.annotation.NonNull;

import com.minonia.android.image.editor.imgly.EditorStateHandler;
import com.minonia.android.image.editor.imgly.OperationStateHandler;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class UiStateToolStackCallbacks implements CallRegistry {
  private static final TreeMap<String, CallHandler> synchronyCalls;
  private static final TreeMap<String, CallHandler> mainThreadCalls;
  private static final TreeMap<String, CallHandler> workerThreadCalls;
  private static OperationStateHandler initCall;

  static {
    synchronyCalls = new TreeMap<>();
    // This is the only handler here, and it is placed in the synchronous map rather than the
    // main-thread or worker map.
    synchronyCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new EditorStateHandler(12));
    mainThreadCalls = new TreeMap<>();
    workerThreadCalls = new TreeMap<>();
    initCall = new OperationStateHandler(10);
  }

  @NonNull
  @Override
  public final CallHandler getInitCall() {
    // Returns the same statically created handler on every call.
    return initCall;
  }

  @NonNull
  @Override
  public final Map<String, CallHandler> getMainThreadCalls() {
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
