package com.minonia.android.util;

/**
 * A singly linked list of listeners that callers walk node by node from head(). Not
 * synchronized: its users change and walk it on one thread.
 */
public class ListenerList<T> {

    /** One entry of the list: the listener and the entry after it. */
    public static final class Node<T> {
        private final T value;
        private Node<T> next;

        Node(T value) {
            this.value = value;
        }

        public T value() {
            return value;
        }

        public Node<T> next() {
            return next;
        }
    }

    private Node<T> head;

    /** The first entry, or null for an empty list. */
    public Node<T> head() {
        return head;
    }

    /** The entry holding the given listener (compared with equals), or null. */
    public Node<T> find(T value) {
        for (Node<T> node = head; node != null; node = node.next) {
            if (node.value == null ? value == null : node.value.equals(value)) {
                return node;
            }
        }
        return null;
    }

    /** Removes the first entry holding the given listener; false when there was none. */
    public boolean remove(T value) {
        Node<T> previous = null;
        for (Node<T> node = head; node != null; node = node.next) {
            if (node.value == null ? value == null : node.value.equals(value)) {
                if (previous == null) {
                    head = node.next;
                } else {
                    previous.next = node.next;
                }
                return true;
            }
            previous = node;
        }
        return false;
    }
}
