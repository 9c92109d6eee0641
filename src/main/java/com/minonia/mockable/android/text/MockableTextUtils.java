package com.minonia.mockable.android.text;

/**
 * {@link TextUtilsWrapper} under the name some of the app's classes use.
 */
public class MockableTextUtils extends TextUtilsWrapper {
}
