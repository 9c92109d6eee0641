/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which no registry here serves.
 * A small working version under the real API names, with the members the app calls: a
 * key-based selection set with observers and predicates; a long press selects an item, taps
 * toggle while a selection exists, and otherwise a tap activates the item.
 */
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectionTracker<K> {

    public abstract void addObserver(SelectionObserver<K> observer);

    public abstract boolean hasSelection();

    public abstract Selection<K> getSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    public abstract boolean clearSelection();

    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        /** Whether more than one item may be selected at once; by default it may. */
        public boolean canSelectMultiple() {
            // The real library declares canSelectMultiple abstract, so every predicate must answer
            // it; in this stub a predicate that does not override it allows multiple selection,
            // and DefaultTracker.select depends on that answer when deciding whether to clear
            // first.
            return true;
        }
    }

    public static final class Builder<K> {
        /**
         * Only recyclerView, detailsLookup and the predicate are read by build(); selectionId,
         * keyProvider and storage are stored but never used, whereas the real tracker uses them to
         * save and restore the selection across instance state and to map keys to adapter
         * positions.
         */
        private final String selectionId;
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private final StorageStrategy<K> storage;
        private SelectionPredicate<K> predicate = new SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSetStateAtPosition(int position, boolean nextState) {
                return true;
            }
        };
        private OnItemActivatedListener<K> activatedListener;

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.selectionId = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
            this.storage = storage;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder<K> withOnItemActivatedListener(OnItemActivatedListener<K> listener) {
            this.activatedListener = listener;
            return this;
        }

        /**
         * Unlike the real builder, this one does not notify the RecyclerView adapter when an
         * item's selection state changes, so item views update only through observers the app
         * adds.
         */
        public SelectionTracker<K> build() {
            final DefaultTracker<K> tracker = new DefaultTracker<>(predicate);
            final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public void onLongPress(MotionEvent e) {
                            ItemDetailsLookup.ItemDetails<K> item = detailsLookup.getItemDetails(e);
                            if (item != null && predicate.canSetStateAtPosition(item.getPosition(), true)) {
                                tracker.select(item.getSelectionKey());
                            }
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            ItemDetailsLookup.ItemDetails<K> item = detailsLookup.getItemDetails(e);
                            if (item == null) {
                                return false;
                            }
                            if (tracker.hasSelection()) {
                                K key = item.getSelectionKey();
                                boolean next = !tracker.isSelected(key);
                                if (predicate.canSetStateAtPosition(item.getPosition(), next)) {
                                    return next ? tracker.select(key) : tracker.deselect(key);
                                }
                                return false;
                            }
                            return activatedListener != null && activatedListener.onItemActivated(item, e);
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    detector.onTouchEvent(e);
                    return false;
                }
            });
            return tracker;
        }
    }

    static final class DefaultTracker<K> extends SelectionTracker<K> {
        private final Selection<K> selection = new Selection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();
        private final SelectionPredicate<K> predicate;

        DefaultTracker(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
        }

        @Override
        public void addObserver(SelectionObserver<K> observer) {
            observers.add(observer);
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @Override
        public Selection<K> getSelection() {
            return selection;
        }

        @Override
        public boolean isSelected(K key) {
            return selection.contains(key);
        }

        @Override
        public boolean select(K key) {
            if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) {
                return false;
            }
            if (!predicate.canSelectMultiple() && !selection.isEmpty()) {
                clearSelection();
            }
            selection.selection.add(key);
            changed(key, true);
            return true;
        }

        @Override
        public boolean deselect(K key) {
            if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) {
                return false;
            }
            selection.selection.remove(key);
            changed(key, false);
            return true;
        }

        @Override
        public boolean clearSelection() {
            if (selection.isEmpty()) {
                return false;
            }
            List<K> keys = new ArrayList<>(selection.selection);
            selection.selection.clear();
            for (K key : keys) {
                for (SelectionObserver<K> observer : observers) {
                    observer.onItemStateChanged(key, false);
                }
            }
            for (SelectionObserver<K> observer : observers) {
                observer.onSelectionChanged();
            }
            return true;
        }

        private void changed(K key, boolean selected) {
            for (SelectionObserver<K> observer : observers) {
                observer.onItemStateChanged(key, selected);
            }
            for (SelectionObserver<K> observer : observers) {
                observer.onSelectionChanged();
            }
        }
    }
}
