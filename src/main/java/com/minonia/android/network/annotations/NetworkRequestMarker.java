package com.minonia.android.network.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a Retrofit call as a network request; kept at runtime so it can be read reflectively.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkRequestMarker {
}
