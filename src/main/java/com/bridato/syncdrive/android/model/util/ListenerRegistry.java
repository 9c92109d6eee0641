/*
 * Add and remove listeners in a list the implementer supplies, ignoring null and keeping each
 * listener at most once. Both methods lock on the object getListeners returns, so the implementer
 * must return the same list on every call for the lock to guard it.
 */
package com.bridato.syncdrive.android.model.util;

import java.util.ArrayList;

public interface ListenerRegistry<T> {
    ArrayList<T> getListeners();

    default void register(T listener) {
        if (listener != null) {
            synchronized (getListeners()) {
                if (!getListeners().contains(listener)) {
                    getListeners().add(listener);
                }
            }
        }
    }

    default void unregister(T listener) {
        if (listener != null) {
            synchronized (getListeners()) {
                if (getListeners().contains(listener)) {
                    getListeners().remove(listener);
                }
            }
        }
    }
}
