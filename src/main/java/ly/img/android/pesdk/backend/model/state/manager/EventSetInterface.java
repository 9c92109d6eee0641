package ly.img.android.pesdk.backend.model.state.manager;

import java.util.HashMap;

/**
 * A table of the events of a set of state classes: objects register with it and are notified
 * when one of those events is dispatched by its index.
 */
public interface EventSetInterface {

    /**
     * Event name ("StateClass_EVENT") to its index.
     */
    HashMap<String, Integer> getEventIndices();

    void register(Object listener);

    void unregister(Object listener);

    void dispatch(int eventIndex);

    /**
     * Called with the settings of the editor this table serves.
     */
    void onStateChanged(SettingsContainer state);

    /**
     * The index of the first event of the given state class, or -1 when it has none here.
     */
    int getEventIndex(Class stateClass);
}
