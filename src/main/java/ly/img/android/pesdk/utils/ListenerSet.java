package ly.img.android.pesdk.utils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The objects an event listener calls; each at most once. Iterating works on a snapshot, so
 * objects may be added or removed while they are being called.
 */
public class ListenerSet<T> implements Iterable<T> {
    private final CopyOnWriteArraySet<T> items = new CopyOnWriteArraySet<T>();

    public void add(T item) {
        items.add(item);
    }

    public void remove(Object item) {
        items.remove(item);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
