package ly.img.android.pesdk.backend.model;

import java.util.Map;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Maps event names to handlers, one map for each thread they run on, plus an init handler.
 */
public interface CallRegistry {
  Map<String, CallHandler> getMainThreadCalls();

  Map<String, CallHandler> getWorkerThreadCalls();

  Map<String, CallHandler> getSynchronyCalls();

  CallHandler getInitCall();

  interface CallHandler {
    void handle(StateEventBinder event, Object value, boolean isRemote);
  }
}
