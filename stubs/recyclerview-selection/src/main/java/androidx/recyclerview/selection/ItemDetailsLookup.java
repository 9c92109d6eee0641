/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which no registry here serves.
 * A small working version under the real API names, with the members the app calls: a
 * key-based selection set with observers and predicates; a long press selects an item, taps
 * toggle while a selection exists, and otherwise a tap activates the item.
 */
package androidx.recyclerview.selection;

import android.view.MotionEvent;

public abstract class ItemDetailsLookup<K> {

    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    public abstract static class ItemDetails<K> {

        public abstract int getPosition();

        public abstract K getSelectionKey();

        public boolean inSelectionHotspot(MotionEvent e) {
            return false;
        }
    }
}
