package com.minonia.android.di;

/**
 * Has no members. Factories receive it but never use it.
 */
public final class UxRefreshModule {
}
