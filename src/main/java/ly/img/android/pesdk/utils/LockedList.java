package ly.img.android.pesdk.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ly.img.android.pesdk.backend.brush.models.Painting;

/**
 * This list is called a {@link LockedList} it will locks the list while any iterator exist to another list.
 * This means you have to close every iterator that exist.
 * Even in case of exceptions. Otherwise your process will block and freeze.
 */
public class LockedList<E> implements Iterable<E>, LockedListAccess<E> {
  /**
   * A fair lock; it is reentrant, so the thread that iterates may also modify the list.
   */
  private final ReentrantLock lock = new ReentrantLock(true);
  private final LockedIterator iterator = new LockedIterator();
  public final ArrayList<E> items = new ArrayList<E>();

  public LockedList() {
  }

  /** A list that starts with the given items. */
  public LockedList(List<E> items) {
    this.items.addAll(items);
  }

  /** Runs the block on the items while holding the lock. */
  public final void withLockedItems(Function1<? super List<E>, Unit> block) {
    lock.lock();
    try {
      block.invoke(items);
    } finally {
      lock.unlock();
    }
  }

  public final void clear() {
    lock.lock();
    items.clear();
    lock.unlock();
  }

  public final void moveToEnd(E item) {
    lock.lock();
    items.remove(item);
    items.add(item);
    lock.unlock();
  }

  @Override
  public final Iterator<E> iterator() {
    // The lock is held until hasNext returns false. Breaking out of a loop early leaves it locked.
    lock.lock();
    iterator.index = 0;
    // There is a single shared iterator, so nested iteration resets the index of the outer loop.
    return iterator;
  }

  public final void removeItem(Painting.PaintingListener item) {
    lock.lock();

    items.remove(item);

    lock.unlock();
  }

  private final class LockedIterator implements Iterator<E> {
    protected int index = 0;

    @Override
    public boolean hasNext() {

      boolean result = items.size() > index;
      if (!result) {
        lock.unlock();
      }
      return result;
    }

    @Override
    public E next() {
      return items.get(index++);
    }
  }
}
