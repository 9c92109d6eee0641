package com.minonia.android.network.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a Retrofit method as an API call; kept at runtime so it can be read reflectively.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiCall {
}
