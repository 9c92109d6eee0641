package com.minonia.android.features.printservice.util;

/**
 * Marker interface.
 */
public interface PrintServiceHandler {

}
