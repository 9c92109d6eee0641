/*
 * Two Kotlin suspend functions as Java sees them: each takes a Continuation and returns its result
 * or a suspension marker.
 */
package com.minonia.android.spacesaver.model;

import kotlin.coroutines.Continuation;

public interface SpaceSaverDataSource {
    Object updateSpaceSaverStatus(SpaceSaverUriResults spaceSaverStatus, Continuation<? super SpaceSaverResults> callback);
    Object getSpaceSaverStatus(Continuation<? super SpaceSaverUriResults> callback);
}
