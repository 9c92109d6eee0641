/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which no registry here serves.
 * A small working version under the real API names, with the members the app calls: a
 * key-based selection set with observers and predicates; a long press selects an item, taps
 * toggle while a selection exists, and otherwise a tap activates the item.
 */
package androidx.recyclerview.selection;

public final class StorageStrategy<K> {

    private final Class<K> type;

    private StorageStrategy(Class<K> type) {
        this.type = type;
    }

    public Class<K> getType() {
        return type;
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>(Long.class);
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>(String.class);
    }
}
