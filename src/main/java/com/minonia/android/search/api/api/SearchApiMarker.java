/*
 * Empty interface with no members, so implementers take on no methods.
 */
package com.minonia.android.search.api.api;

public interface SearchApiMarker {
}
