/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which no registry here serves.
 * A small working version under the real API names, with the members the app calls: a
 * key-based selection set with observers and predicates; a long press selects an item, taps
 * toggle while a selection exists, and otherwise a tap activates the item.
 */
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {

    public static final int SCOPE_MAPPED = 0;
    public static final int SCOPE_CACHED = 1;

    private final int scope;

    protected ItemKeyProvider(int scope) {
        this.scope = scope;
    }

    public final boolean hasAccess(int scope) {
        return scope == this.scope;
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
