package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.utils.LayerRect;

/**
 * Collects pooled objects (rects, transformations, layer rects ...) that are used for one piece
 * of work, and recycles all of them at once with {@link #recycle()}. The pool itself is pooled:
 * obtain one, add to it, recycle it.
 */
public final class ChunkPool implements Recyclable {

    /** The pool of chunk pools. */
    public static final Pool pool = new Pool();

    private final List<Object> recycleQueue = new ArrayList<>();
    private Recyclable last = this;
    private Recyclable listener = null;

    private ChunkPool() {
    }

    public static ChunkPool obtain() {
        return pool.obtain();
    }

    /** The objects recycled with this pool. */
    public List<Object> getRecycleQueue() {
        return recycleQueue;
    }

    /** Queues the object to be recycled with this pool and returns it. */
    public <T> T recycleAfter(T chunk) {
        recycleQueue.add(chunk);
        return chunk;
    }

    /** Queues the object to be recycled with this pool and returns it. */
    public <T> T add(T chunk) {
        return recycleAfter(chunk);
    }

    /** Links a queued recyclable into this pool's chain of listeners. */
    public void register(Object chunk) {
        if (chunk instanceof Recyclable) {
            Recyclable recyclable = (Recyclable) chunk;
            last.setListener(recyclable);
            last = recyclable;
        }
    }

    /** The last recyclable of the chain; the pool itself while the chain is empty. */
    public Recyclable getLast() {
        return last;
    }

    public void setLast(Recyclable last) {
        this.last = last;
    }

    /** Recycles every queued object, then puts the pool back. */
    @Override
    public void recycle() {
        for (Object chunk : recycleQueue) {
            if (chunk instanceof Recyclable) {
                ((Recyclable) chunk).recycle();
            } else if (chunk instanceof LayerRect) {
                ((LayerRect) chunk).recycle();
            } else if (chunk instanceof Bitmap) {
                ((Bitmap) chunk).recycle();
            }
        }
        recycleQueue.clear();
        last = this;
        listener = null;
        pool.recycle(this);
    }

    @Override
    public Recyclable getListener() {
        return listener;
    }

    @Override
    public void setListener(Recyclable listener) {
        this.listener = listener;
    }

    @Override
    public void onReleased() {
    }

    /** Pool of chunk pools. */
    public static final class Pool {
        private final ArrayDeque<ChunkPool> pools = new ArrayDeque<>();

        private Pool() {
        }

        public ChunkPool obtain() {
            synchronized (pools) {
                ChunkPool chunkPool = pools.poll();
                return chunkPool != null ? chunkPool : new ChunkPool();
            }
        }

        void recycle(ChunkPool chunkPool) {
            synchronized (pools) {
                pools.push(chunkPool);
            }
        }
    }
}
