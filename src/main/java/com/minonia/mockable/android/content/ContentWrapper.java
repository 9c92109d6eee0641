package com.minonia.mockable.android.content;

/**
 * Has no members; the package-private constructor means only code in this package, such as the
 * factory, can create it.
 */
public final class ContentWrapper {
    ContentWrapper() {
    }
}
