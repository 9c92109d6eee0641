/*
 * Records a drawing as an ordered list of strokes and tells attached listeners about each change.
 * A caller opens a stroke with startChunk, feeds points through addPoint, and either closes the
 * stroke with finishChunk or drops a short one with discardChunk. The stroke list is guarded by
 * its own fair lock. Snapshots made by createSaveState can later be restored with revertState, and
 * the list can also be written to and rebuilt from a Parcel.
 */
package ly.img.android.pesdk.backend.brush.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.PaintGlLayer;
import ly.img.android.pesdk.backend.model.state.manager.Revertible;
import ly.img.android.pesdk.utils.LockedList;

public final class Painting implements Parcelable, Revertible {
    /** Creator to handle Parcel object recreation. */
    public static final Parcelable.Creator<Painting> CREATOR = new Parcelable.Creator<Painting>() {
        public final Painting createFromParcel(Parcel in) {
            return new Painting(in);
        }

        public final Painting[] newArray(int count) {
            return new Painting[count];
        }
    };

    /**
     * The open stroke, or null when no stroke has been started or the last one was finished or
     * discarded; addPoint requires it to be set.
     */
    private PaintStroke currentChunk;
    private PaintingObserverList observers = new PaintingObserverList();
    /**
     * All strokes in drawing order; startChunk, discardChunk and clear change the list only while
     * holding its lock.
     */
    private PaintingChunkList chunkList = new PaintingChunkList();

    public Painting() { }

    /** Creates object from a Parcel. Used by {@link #CREATOR}. */
    protected Painting(Parcel in) {
        // Fills the empty list that the field initializer created; observers start empty and no
        // stroke is open after restoring.
        in.readList(chunkList, PaintStroke.class.getClassLoader());
    }

    /**
     * Adds the layer as a painting listener through moveToEnd on the observer list; detachLayer
     * removes it again.
     */
    public final void attachLayer(@NonNull PaintGlLayer layer) {
        observers.moveToEnd(layer);
    }

    /**
     * The stroke's own listeners hear about the point first, then each painting listener gets
     * onPaintChanged. Throws IllegalStateException when no stroke is open, for example right after
     * finishChunk.
     */
    public final void addPoint(float x, float y) {
        if (currentChunk != null) {
            currentChunk.addPoint(x, y);

            LockedList<PaintingListener> listeners = observers;

            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                Painting.PaintingListener listener = (Painting.PaintingListener) iterator.next();

                listener.onPaintChanged(this);
            }
        } else {
            throw new IllegalStateException(
                    "You need to call #startPaintChunk(Brush), " + "before you can add Points");
        }
    }

    /**
     * The list is emptied under its lock, and onPaintingReset is sent only after the lock is
     * released.
     */
    public final void clear() {
        PaintingChunkList lockedChunks;
        LockedList<PaintingListener> listeners;

        lockedChunks = chunkList;

        lockedChunks.lock();

        try {
            chunkList.clear();
        } finally {
            lockedChunks.unlock();
        }

        listeners = observers;

        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            Painting.PaintingListener listener = (Painting.PaintingListener) iterator.next();

            listener.onPaintingReset(this);
        }
    }

    @Override
    public final Object createSaveState() {
        return new PaintingChunkList(chunkList);
    }

    /**
     * Finishes and closes the open stroke; returns false when none was open, which is how
     * startChunk detects a stroke that was never finished.
     */
    public final boolean finishChunk() {
        if (currentChunk != null) {
            currentChunk.finish();
            currentChunk = null;
            return true;
        }

        return false;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {
            Class otherClass = o.getClass();

            if (Painting.class == otherClass) {
                Painting other = (Painting) o;

                PaintingChunkList paintingChunks = other.chunkList;

                return chunkList != null ? chunkList.equals(paintingChunks) : paintingChunks == null;
            }
        }
        return false;
    }

    @NonNull
    public final Painting.PaintingChunkList getChunkList() {
        return chunkList;
    }

    public final void detachLayer(@NonNull PaintGlLayer layer) {
        observers.removeItem(layer);
    }

    /**
     * Drops the open stroke only while it is unfinished and has at most 20 points; otherwise
     * nothing changes and false is returned. Each listener gets onChunkRemoved, then
     * onPaintChanged.
     */
    public final boolean discardChunk() {
        if (currentChunk != null && !currentChunk.hasEnoughPoints()) {
            PaintingChunkList lockedChunks = chunkList;

            lockedChunks.lock();

            try {
                chunkList.remove(currentChunk);
            } finally {
                lockedChunks.unlock();
            }

            PaintStroke removedChunk = currentChunk;

            LockedList<PaintingListener> listeners = observers;

            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                Painting.PaintingListener listener = (Painting.PaintingListener) iterator.next();

                listener.onChunkRemoved(this, removedChunk);
                listener.onPaintChanged(this);
            }
            currentChunk = null;
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return chunkList != null ? chunkList.hashCode() : 0;
    }

    /**
     * Synchronized on this painting. A stroke left open is finished first, with a warning, and the
     * new stroke is appended under the list lock before listeners get onChunkStarted.
     */
    public final synchronized PaintStroke startChunk(BrushParameters brushParameters) {
        if (finishChunk()) {
            Log.w("BRUSH", "Warning: old PaintChuck not finalized");
        }

        currentChunk = new PaintStroke(brushParameters);

        chunkList.lock();

        try {
            chunkList.add(currentChunk);
        } finally {
            chunkList.unlock();
        }
        LockedList<PaintingListener> listeners = observers;

        PaintStroke startedChunk = currentChunk;

        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            Painting.PaintingListener listener = (Painting.PaintingListener) iterator.next();

            listener.onChunkStarted(this, startedChunk);
        }

        return currentChunk;
    }

    @Override
    public final void revertState(Object o) {
        PaintingChunkList savedChunks = (PaintingChunkList) o;

        chunkList.set(savedChunks);

        LockedList<PaintingListener> listeners = observers;

        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            Painting.PaintingListener listener = (Painting.PaintingListener) iterator.next();

            listener.onPaintingReset(this);
        }
    }

    /**
     * Writes the strokes in order as Parcelables; which stroke is open and the observers are not
     * saved.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeList(chunkList);
    }

    /**
     * An ArrayList of strokes paired with a fair ReentrantLock. lock and unlock return the list
     * itself so calls can chain, and each lock must be matched by one unlock.
     */
    public static class PaintingChunkList extends ArrayList<PaintStroke>{
        private final Lock locked = new ReentrantLock(true);

        public PaintingChunkList() { }

        public PaintingChunkList(PaintingChunkList chunkList) {
            // lock() returns the source list itself, so the ArrayList copy constructor runs while
            // the source is locked, and the matching unlock follows the copy.
            super(chunkList.lock());

            chunkList.unlock();
        }

        @Nullable
        public PaintStroke last(){
            int idx = size() - 1;

            return idx >= 0 ? get(idx) : null;
        }

        public PaintingChunkList lock() {
            locked.lock();

            return this;
        }

        /**
         * Locks this list, then newList, and replaces this list's contents with newList's
         * elements; both locks are released in finally even if the copy throws.
         */
        public void set(PaintingChunkList newList) {
            lock();
            newList.lock();

            try {
                clear();
                addAll(newList);
            } finally {
                unlock();
                newList.unlock();
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PaintingChunkList that = (PaintingChunkList) o;
            that.lock();
            lock();

            if (that == this) {
                that.unlock();
                unlock();
                return true;
            }

            if (that.size() != size()) {
                that.unlock();
                unlock();
                return false;
            }

            for (int i = 0; i < this.size(); i++) {
                if (that.get(i) != get(i)) {
                    that.unlock();
                    unlock();
                    return false;
                }
            }

            that.unlock();
            unlock();
            return true;
        }

        public PaintingChunkList unlock() {
            locked.unlock();

            return this;
        }
    }

    public interface PaintingListener {
        void onPaintingReset(@NonNull Painting painting);

        void onChunkRemoved(@NonNull Painting painting, PaintStroke chunk);

        void onPaintChanged(@NonNull Painting painting);

        void onChunkStarted(@NonNull Painting painting, PaintStroke chunk);
    }

    private static final class PaintingObserverList extends LockedList<PaintingListener>{ }
}
