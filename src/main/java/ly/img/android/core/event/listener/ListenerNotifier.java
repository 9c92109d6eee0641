package ly.img.android.core.event.listener;

/**
 * Notifies one listener of the event it stands for.
 */
public interface ListenerNotifier {

  void notifyListener(EventListener listener);
}
