package com.minonia.android.util;

import androidx.annotation.Nullable;

/**
 * A singly linked list of listeners, walked from {@link #head()} through {@link Node#next()}.
 */
public class ListenerList<L> {

    @Nullable
    private Node<L> head;

    /**
     * @return the first node, or null when the list is empty
     */
    @Nullable
    public Node<L> head() {
        return head;
    }

    /**
     * @return the node holding the given listener, or null when the list does not hold it
     */
    @Nullable
    public Node<L> find(L listener) {
        for (Node<L> node = head; node != null; node = node.next) {
            if (node.value == listener) {
                return node;
            }
        }
        return null;
    }

    /**
     * Unlinks the node holding the given listener.
     *
     * @return true when the listener was in the list
     */
    public boolean remove(L listener) {
        Node<L> previous = null;
        for (Node<L> node = head; node != null; previous = node, node = node.next) {
            if (node.value == listener) {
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

    public static final class Node<L> {

        private final L value;

        @Nullable
        private Node<L> next;

        Node(L value) {
            this.value = value;
        }

        public L value() {
            return value;
        }

        @Nullable
        public Node<L> next() {
            return next;
        }
    }
}
