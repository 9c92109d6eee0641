package com.minonia.android.util;

/**
 * A singly linked list of listeners, walked from {@link #head()} through {@link Node#next()}.
 * Not thread safe: its owner uses it from one thread.
 *
 * @param <T> the listener type
 */
public class ListenerList<T> {

    /**
     * One entry of the list.
     */
    public static final class Node<T> {

        private final T value;

        private Node<T> next;

        Node(final T value) {
            this.value = value;
        }

        public T value() {
            return value;
        }

        /**
         * @return the following entry, or null at the end of the list
         */
        public Node<T> next() {
            return next;
        }
    }

    private Node<T> head;

    /**
     * @return the first entry, or null when the list is empty
     */
    public Node<T> head() {
        return head;
    }

    /**
     * @return the entry holding the given listener (compared with equals), or null
     */
    public Node<T> find(final T listener) {
        for (Node<T> node = head; node != null; node = node.next) {
            if (node.value == null ? listener == null : node.value.equals(listener)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Appends the listener unless the list already holds it.
     *
     * @return whether it was appended
     */
    public boolean add(final T listener) {
        if (find(listener) != null) {
            return false;
        }
        Node<T> added = new Node<T>(listener);
        if (head == null) {
            head = added;
        } else {
            Node<T> last = head;
            while (last.next != null) {
                last = last.next;
            }
            last.next = added;
        }
        return true;
    }

    /**
     * Removes the first entry holding the given listener.
     *
     * @return whether an entry was removed
     */
    public boolean remove(final T listener) {
        Node<T> previous = null;
        for (Node<T> node = head; node != null; previous = node, node = node.next) {
            if (node.value == null ? listener == null : node.value.equals(listener)) {
                if (previous == null) {
                    head = node.next;
                } else {
                    previous.next = node.next;
                }
                return true;
            }
        }
        return false;
    }
}
