package ly.img.android.events.state.base;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Listener made for one class of objects; it calls the event methods of the objects added to it
 * when one of the events it takes (the Call interfaces it implements) is dispatched.
 */
public interface EventListener {

    /**
     * Gives the listener the state handler of the registry and the dirty flags that all events of
     * that registry share; called before the listener is first notified.
     */
    void bind(StateHandler stateHandler, boolean[] dirtyFlags);

    /**
     * Adds an object whose event methods this listener calls.
     */
    void add(Object target);
}
