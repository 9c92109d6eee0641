/*
 * An empty final class; the factories in this package take instances of it.
 */
package com.minonia.android.di;

public final class AppModule {
}
