package com.minonia.android.util;

/**
 * A singly linked list of listeners, walked from head() through Node.next(). Not synchronized:
 * callers use it from one thread.
 */
public class ListenerList<T> {

    /** One entry of the list. */
    public static final class Node<T> {
        private final T value;
        private Node<T> next;

        Node(T value) {
            this.value = value;
        }

        public T value() {
            return value;
        }

        /** The following node, or null at the end of the list. */
        public Node<T> next() {
            return next;
        }
    }

    private Node<T> head;

    /** The first node, or null when the list is empty. */
    public Node<T> head() {
        return head;
    }

    /** The node holding the given listener (compared with equals), or null. */
    public Node<T> find(T value) {
        for (Node<T> node = head; node != null; node = node.next) {
            if (node.value == null ? value == null : node.value.equals(value)) {
                return node;
            }
        }
        return null;
    }

    /** Unlinks the first node holding the listener; returns whether one was found. */
    public boolean remove(T value) {
        Node<T> previous = null;
        for (Node<T> node = head; node != null; previous = node, node = node.next) {
            if (node.value == null ? value == null : node.value.equals(value)) {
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
