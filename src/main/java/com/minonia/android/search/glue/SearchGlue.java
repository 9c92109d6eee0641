/*
 * Final class with no members that implements SearchGlueMarker.
 */
package com.minonia.android.search.glue;

public final class SearchGlue implements SearchGlueMarker {

}
