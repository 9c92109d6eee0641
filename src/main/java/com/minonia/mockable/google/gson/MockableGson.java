package com.minonia.mockable.google.gson;

/**
 * Empty marker type that carries no state or behaviour.
 */
public final class MockableGson {
}
