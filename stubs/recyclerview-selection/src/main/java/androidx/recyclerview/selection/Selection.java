/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which no registry here serves.
 * A small working version under the real API names, with the members the app calls: a
 * key-based selection set with observers and predicates; a long press selects an item, taps
 * toggle while a selection exists, and otherwise a tap activates the item.
 */
package androidx.recyclerview.selection;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class Selection<K> implements Iterable<K> {

    final Set<K> selection = new LinkedHashSet<>();

    public boolean contains(K key) {
        return selection.contains(key);
    }

    public int size() {
        return selection.size();
    }

    public boolean isEmpty() {
        return selection.isEmpty();
    }

    @Override
    public Iterator<K> iterator() {
        return selection.iterator();
    }
}
