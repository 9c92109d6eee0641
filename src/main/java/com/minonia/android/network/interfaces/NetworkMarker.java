/*
 * Empty marker interface that declares no methods.
 */
package com.minonia.android.network.interfaces;

public interface NetworkMarker {
}
