package com.minonia.android.nabretrofit.interfaces;

/**
 * Retrofit service of the NAB REST API, handed on to the sync operations.
 */
public interface NabApi {
}
