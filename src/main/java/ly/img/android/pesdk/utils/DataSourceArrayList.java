/*
 * Wraps ArrayList so that its overridden add, set and remove methods first update the neighbour
 * links of Linkable items and then notify each registered Callback with the index and count of the
 * change. Removals notify twice: a before call while the items are still in place, and an after
 * call once they are gone. Additions and replacements notify once, after the change. The relink
 * helper rewires only the changed range plus one neighbour on each side, and unlink clears the
 * links of items leaving the list. Parcel reading and the copy constructor fill the list without
 * any notification.
 */
package ly.img.android.pesdk.utils;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list that tells its callbacks (adapters, mostly) of every change, and keeps items that are
 * Linkable linked to their neighbours.
 */
public class DataSourceArrayList<T> extends ArrayList<T> {

    /**
     * Told of the changes of a DataSourceArrayList.
     */
    public interface Callback {
        void listInvalid(@NonNull List<?> data);

        void listItemAdded(@NonNull List<?> data, int startAt);

        void listItemsAdded(@NonNull List<?> data, int startAt, int dataChangeCount);

        void beforeListItemRemoved(@NonNull List<?> data, int startAt);

        /**
         * Called while the items are still in the list, so startAt and dataChangeCount still
         * address them.
         */
        void beforeListItemsRemoved(@NonNull List<?> data, int startAt, int dataChangeCount);

        void listItemRemoved(@NonNull List<?> data, int startAt);

        void listItemsRemoved(@NonNull List<?> data, int startAt, int dataChangeCount);

        void listItemChanged(@NonNull List<?> data, int startAt);
    }

    /**
     * An item that knows its neighbours in the list.
     */
    public interface Linkable {
        void setPrevious(@Nullable Object previous);

        void setNext(@Nullable Object next);
    }

    /**
     * Copy-on-write, so a callback may add or remove callbacks while a notification loop runs; the
     * loop goes on over the snapshot it started with.
     */
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    public DataSourceArrayList() {
        super();
    }

    public DataSourceArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    public DataSourceArrayList(@NonNull Collection<? extends T> items) {
        super(items);
        // super(items) does not go through the overridden add methods, so links for the whole list
        // are set here.
        relink(0, size());
    }

    /**
     * Reads a list written with Parcel.writeList.
     */
    @NonNull
    public static <T> DataSourceArrayList<T> createTypedDataSourceArrayList(@NonNull Parcel in,
        @Nullable ClassLoader classLoader) {
        DataSourceArrayList<T> list = new DataSourceArrayList<>();
        ArrayList<T> read = new ArrayList<>();
        in.readList(read, classLoader);
        // Reads into a plain list first, then adds without notifications, linking all items in one
        // pass.
        list.addAllSilent(read);
        return list;
    }

    public void addCallback(@NonNull Callback callback) {
        // Keeps each callback only once; adding the same one again is ignored.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    private void addAllSilent(Collection<? extends T> items) {
        super.addAll(items);
        relink(0, size());
    }

    /**
     * Links the items from index start to end (exclusive), and their outer neighbours, again.
     */
    private void relink(int start, int end) {
        // Widens the range by one on each side so the outer neighbours point at the changed items.
        // For example, after removing b from [a, b, c], relink(1, 1) covers indices 0 and 1, so
        // a.next becomes c and c.previous becomes a.
        int from = Math.max(0, start - 1);
        int to = Math.min(size(), end + 1);
        for (int i = from; i < to; i++) {
            Object item = get(i);
            if (item instanceof Linkable) {
                ((Linkable) item).setPrevious(i > 0 ? get(i - 1) : null);
                ((Linkable) item).setNext(i + 1 < size() ? get(i + 1) : null);
            }
        }
    }

    private static void unlink(Object item) {
        if (item instanceof Linkable) {
            ((Linkable) item).setPrevious(null);
            ((Linkable) item).setNext(null);
        }
    }

    @Override
    public boolean add(T item) {
        int index = size();
        super.add(item);
        relink(index, index + 1);
        for (Callback callback : callbacks) {
            callback.listItemAdded(this, index);
        }
        return true;
    }

    @Override
    public void add(int index, T item) {
        super.add(index, item);
        relink(index, index + 1);
        for (Callback callback : callbacks) {
            callback.listItemAdded(this, index);
        }
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> items) {
        return addAll(size(), items);
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends T> items) {
        int count = items.size();
        // An empty collection changes nothing and fires no callback.
        if (count == 0) {
            return false;
        }
        super.addAll(index, items);
        relink(index, index + count);
        for (Callback callback : callbacks) {
            callback.listItemsAdded(this, index, count);
        }
        return true;
    }

    /**
     * Replaces the whole content with the given items.
     */
    public void set(@NonNull Collection<? extends T> items) {
        // Callbacks see a removal of all old items followed by one add of the new ones; with an
        // empty collection only the removal is reported.
        clear();
        addAll(items);
    }

    @Override
    public T set(int index, T item) {
        T old = super.set(index, item);
        // The old item is unlinked only when a different object replaced it; putting the same
        // object back keeps its links, which relink then refreshes.
        if (old != item) {
            unlink(old);
        }
        relink(index, index + 1);
        for (Callback callback : callbacks) {
            callback.listItemChanged(this, index);
        }
        return old;
    }

    @Override
    public T remove(int index) {
        // Notifies before removing so callbacks can still read the item at index.
        for (Callback callback : callbacks) {
            callback.beforeListItemRemoved(this, index);
        }
        T old = super.remove(index);
        unlink(old);
        // The empty range widened by one joins the item now at index with the one before it.
        relink(index, index);
        for (Callback callback : callbacks) {
            callback.listItemRemoved(this, index);
        }
        return old;
    }

    @Override
    public boolean remove(@Nullable Object item) {
        int index = indexOf(item);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        int count = toIndex - fromIndex;
        if (count <= 0) {
            return;
        }
        for (Callback callback : callbacks) {
            callback.beforeListItemsRemoved(this, fromIndex, count);
        }
        for (int i = fromIndex; i < toIndex; i++) {
            // Unlinks while the items are still in place, since after super.removeRange they can
            // no longer be reached by index.
            unlink(get(i));
        }
        super.removeRange(fromIndex, toIndex);
        relink(fromIndex, fromIndex);
        for (Callback callback : callbacks) {
            callback.listItemsRemoved(this, fromIndex, count);
        }
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> items) {
        boolean changed = false;
        // Walks backwards so that removing index i does not shift the indices still to be visited;
        // each match fires its own single-item callbacks.
        for (int i = size() - 1; i >= 0; i--) {
            if (items.contains(get(i))) {
                remove(i);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void clear() {
        int count = size();
        // Clearing an empty list fires no callbacks. Nothing is relinked afterwards because no
        // items remain.
        if (count == 0) {
            return;
        }
        for (Callback callback : callbacks) {
            callback.beforeListItemsRemoved(this, 0, count);
        }
        for (T item : this) {
            unlink(item);
        }
        super.clear();
        for (Callback callback : callbacks) {
            callback.listItemsRemoved(this, 0, count);
        }
    }
}
