/*
 * Empty module type; the factories shown take it as a constructor argument but do not keep it.
 */
package com.minonia.android.di;

public final class DiModule {
}
