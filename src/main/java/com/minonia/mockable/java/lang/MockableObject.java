package com.minonia.mockable.java.lang;

/**
 * Empty marker type that carries no state or behaviour.
 */
public final class MockableObject {
}
