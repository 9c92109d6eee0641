/*
 * Holds layer settings in an ArrayList whose for-each iteration uses iterators taken from one pool
 * shared by every LayerList. obtainIterator takes a reusable iterator out of the pool and binds it
 * to this list, or creates a new one. An iterator whose hasNext first returns false while not yet
 * reusable marks itself reusable and takes a free pool slot.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;

public final class LayerList extends ArrayList<AbsLayerSettings> {
  public LayerList(@SuppressWarnings("UnusedParameters") LayerListSettings publicSettings) {
  }

  private static final int maxPool = 1000;
  /**
   * Static, so all lists share these 1000 slots; every access synchronizes on this array.
   */
  private static final PooledIterator[] iteratorPool = new PooledIterator[maxPool];

  @NonNull
  @Override
  public Iterator<AbsLayerSettings> iterator() {
    return obtainIterator();
  }

  public PooledIterator obtainIterator() {
    synchronized (iteratorPool) {
      for (int i = 0; i < maxPool; i++) {
        PooledIterator pooledIterator = iteratorPool[i];
        if (pooledIterator != null) {
          // Each non-null slot visited is emptied, so a pooled iterator goes to one caller only; a
          // non-reusable one found here is dropped.
          iteratorPool[i] = null;
          if (pooledIterator.reusable) {
            pooledIterator.reset(this);
            return pooledIterator;
          }
        }
      }
    }

    return new PooledIterator(this);
  }

  private static final class PooledIterator implements Iterator {
    private volatile boolean reusable = false;
    private LayerList list = null;
    private int cachedSize = 0;
    private int position = 0;

    PooledIterator(LayerList list) {
      reset(list);
    }

    public final void reset(LayerList list) {
      this.list = list;
      // The size is read once here, so elements added after this call are not visited.
      this.cachedSize = list.size();
      this.position = 0;
    }

    @Override
    public final boolean hasNext() {
      if (position < cachedSize) {
        return true;
      }
      if (!reusable) {
        // Iteration finished: hand this iterator back to the pool
        synchronized (iteratorPool) {
          reusable = true;
          list = null;
          for (int i = 0; i < maxPool; i++) {
            if (iteratorPool[i] == null) {
              iteratorPool[i] = this;
              return false;
            }
          }
          return false;
        }
      }
      return false;
    }

    @Override
    public final Object next() {
      // After the iterator has been released its list is null, and next returns null.
      return list != null ? list.get(position++) : null;
    }
  }

  public int topLayerIndex() {
    return size() - 1;
  }
}
