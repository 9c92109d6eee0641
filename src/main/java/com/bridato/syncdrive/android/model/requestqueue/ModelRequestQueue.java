package com.bridato.syncdrive.android.model.requestqueue;

/**
 * A queue of model requests whose results are of type T, requested with parameters of type V.
 */
public interface ModelRequestQueue<T, V> {
}
