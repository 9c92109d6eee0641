package com.minonia.android.di;

/**
 * Has no members. It only serves as a type key.
 */
public final class NetworkModule {
}
