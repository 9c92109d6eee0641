/*
 * Type with no fields or methods, so its instances carry no state.
 */
package com.minonia.android.hybridhux;

public final class HybridHuxSupport {
}
