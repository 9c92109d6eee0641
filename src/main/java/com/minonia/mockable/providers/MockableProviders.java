/*
 * Empty final class with no fields or methods, so it holds no state.
 */
package com.minonia.mockable.providers;

public final class MockableProviders {
}
