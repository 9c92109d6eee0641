/*
 * Declares a member-less interface; it carries no behavior of its own.
 */
package com.minonia.android.search.glue;

public interface SearchGlueMarker {
}
