package com.minonia.mockable.android.view;

/**
 * Holds no state; stands for the static view helpers so that callers can replace them in tests.
 * Its users call none of them yet.
 */
public final class ViewWrapper {
}
