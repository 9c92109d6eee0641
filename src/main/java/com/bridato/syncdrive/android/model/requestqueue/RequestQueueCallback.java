/*
 * Generic callback type with two type parameters that declares no methods.
 */
package com.bridato.syncdrive.android.model.requestqueue;

public interface RequestQueueCallback<T, V> {
}
