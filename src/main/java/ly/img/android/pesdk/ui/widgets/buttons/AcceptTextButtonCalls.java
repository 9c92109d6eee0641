/*
 * Maps state event names to handlers for an AcceptTextButton. initCall is
 * ToolTextButtonStateCall(0), which checks the source-info and tool keys and posts the matching
 * image-broken and refresh tasks for the button. The main-thread entries go through several
 * handler classes. For example, LEAVE_AND_REVERT_TOOL goes to ButtonToolStateCall(2), whose
 * default branch calls notifyAcceptTextButtonSynchrony. All maps and handlers are static and
 * shared by every instance.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Call registry for {@link AcceptTextButton}.
 */
public final class AcceptTextButtonCalls implements CallRegistry
{
  /**
   * Only mainThreadCalls gets entries in this class; the synchrony and worker maps are returned
   * empty.
   */
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  private static ToolTextButtonStateCall initCall = new ToolTextButtonStateCall(0);

  static final AcceptTextButtonToolListener toolChangeCall = new AcceptTextButtonToolListener();
  static {
    // SOURCE_INFO goes to TextButtonStateCall(0), which calls onImageBroken at once instead of
    // posting a task.
    mainThreadCalls.put("LoadState.SOURCE_INFO", new TextButtonStateCall(0));
    mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new AcceptButtonStateCall(1));
    mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new ButtonToolStateCall(2));
    mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new ButtonStateCall(1));
  }

  public static void notifyAcceptTextButton(StateEventBinder stateEventBinder, Object obj) {
    // Casts obj to AcceptTextButton, so any other type throws ClassCastException. The MainThread
    // and Synchrony variants below do the same registration.
    stateEventBinder.registerCallback(30, ((AcceptTextButton) obj), toolChangeCall);
  }

  public static void notifyAcceptTextButtonMainThread(StateEventBinder stateEventBinder, Object obj) {
    stateEventBinder.registerCallback(30, ((AcceptTextButton) obj), toolChangeCall);
  }

  public static void notifyAcceptTextButtonSynchrony(StateEventBinder stateEventBinder, Object obj) {
    stateEventBinder.registerCallback(30, ((AcceptTextButton) obj), toolChangeCall);
  }


  @Override
  @NonNull
  public final Map<String, CallHandler> getSynchronyCalls() {
    return synchronyCalls;
  }

  @Override
  @NonNull
  public final Map<String, CallHandler> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @Override
  @NonNull
  public final Map<String, CallHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

  @Override
  @NonNull
  public final CallHandler getInitCall() {
    return initCall;
  }

}
