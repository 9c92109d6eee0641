package ly.img.android.events.state.base;

/**
 * Notifies one listener of the event it stands for.
 */
public interface ListenerNotifier {

    void invoke(EventListener listener);
}
