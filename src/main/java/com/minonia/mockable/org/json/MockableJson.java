/*
 * Empty final class whose package-private constructor lets only this package, such as its factory,
 * create it.
 */
package com.minonia.mockable.org.json;

public final class MockableJson {

    MockableJson() {
    }
}
